/*
 * Describes one bottom-sheet option for an item of type TItem: a string-resource title, an
 * optional icon resource, the action to run on the item, and a predicate that decides whether the
 * option is offered for that item.
 */
package app.ui;

import kotlin.Unit;

public final class BottomSheetOption<TItem> {
    private final kotlin.jvm.functions.Function1<TItem, Unit> action;
    /**
     * Null means no icon; the options adapter then hides the icon view.
     */
    private final Integer icon;
    private final int title;
    private final kotlin.jvm.functions.Function1<TItem, Boolean> shouldShow;

    public BottomSheetOption(Integer icon, int title, kotlin.jvm.functions.Function1<? super TItem, Unit> actionToPerform, kotlin.jvm.functions.Function1<? super TItem, Boolean> shouldShow) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionToPerform, "actionToPerform");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shouldShow, "shouldShow");
        this.icon = icon;
        this.title = title;
        this.action = (kotlin.jvm.functions.Function1) actionToPerform;
        this.shouldShow = (kotlin.jvm.functions.Function1) shouldShow;
    }

    // Default-argument constructor: no icon and always shown unless given
    public BottomSheetOption(Integer icon, int title, kotlin.jvm.functions.Function1 actionToPerform, kotlin.jvm.functions.Function1 shouldShow, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Only the icon (mask bit 1) and shouldShow (mask bit 8) can fall back to defaults; title
        // and action are always taken as passed. With mask 9, for example, the icon becomes null
        // and the option is shown for every item.
        this((mask & 1) != 0 ? (Integer) null : icon, title, actionToPerform, (mask & 8) != 0 ? (kotlin.jvm.functions.Function1) BottomSheetOption.AlwaysShow.INSTANCE : shouldShow);
    }

    public final kotlin.jvm.functions.Function1<TItem, Unit> getAction() {
        return this.action;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final int getTitle() {
        return this.title;
    }

    public final kotlin.jvm.functions.Function1<TItem, Boolean> getShouldShow() {
        return this.shouldShow;
    }

    /**
     * Shared singleton predicate that returns true for any item; super(1) declares a function of
     * one argument.
     */
    static final class AlwaysShow extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final AlwaysShow INSTANCE = new AlwaysShow();

        AlwaysShow() {
            super(1);
        }

        @Override
        public final Boolean invoke(Object it) {
            return true;
        }
    }
}
