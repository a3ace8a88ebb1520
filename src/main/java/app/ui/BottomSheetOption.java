package app.ui;

import b4.r_2;

public final class BottomSheetOption<TItem> {
    private final k4.l_2<TItem, r_2> action;
    private final Integer icon;
    private final int title;
    private final k4.l_2<TItem, Boolean> shouldShow;

    public BottomSheetOption(Integer icon, int title, k4.l_2<? super TItem, r_2> actionToPerform, k4.l_2<? super TItem, Boolean> shouldShow) {
        l4.k_2.f(actionToPerform, "actionToPerform");
        l4.k_2.f(shouldShow, "shouldShow");
        this.icon = icon;
        this.title = title;
        this.action = (k4.l_2) actionToPerform;
        this.shouldShow = (k4.l_2) shouldShow;
    }

    // Default-argument constructor: no icon and always shown unless given
    public BottomSheetOption(Integer icon, int title, k4.l_2 actionToPerform, k4.l_2 shouldShow, int mask, l4.g_2 marker) {
        this((mask & 1) != 0 ? (Integer) null : icon, title, actionToPerform, (mask & 8) != 0 ? (k4.l_2) BottomSheetOption.AlwaysShow.INSTANCE : shouldShow);
    }

    public final k4.l_2<TItem, r_2> getAction() {
        return this.action;
    }

    public final Integer getIcon() {
        return this.icon;
    }

    public final int getTitle() {
        return this.title;
    }

    public final k4.l_2<TItem, Boolean> getShouldShow() {
        return this.shouldShow;
    }

    static final class AlwaysShow extends l4.l_2 implements k4.l_2 {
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
