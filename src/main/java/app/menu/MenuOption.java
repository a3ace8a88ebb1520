package app.menu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.function.Consumer;

/**
 * One entry of a screen's options menu: the menu item id, what a click on it does, and how the
 * item is set up (icon, enabled, visible) each time the menu is prepared.
 */
public final class MenuOption {
    private final int menuItemId;
    private final Consumer<MenuItem> onClick;
    private final Consumer<MenuItem> onPrepare;

    public MenuOption(int menuItemId, Consumer<MenuItem> onClick, Consumer<MenuItem> onPrepare) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onPrepare, "onPrepare");
        this.menuItemId = menuItemId;
        this.onClick = onClick;
        this.onPrepare = onPrepare;
    }

    public final int getMenuItemId() {
        return this.menuItemId;
    }

    /** Runs the click action for the given item. */
    public final void select(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        this.onClick.accept(item);
    }

    /** Sets up this option's item of the menu; the item is null when the menu lacks it. */
    public final void prepare(Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        this.onPrepare.accept(menu.findItem(this.menuItemId));
    }
}
