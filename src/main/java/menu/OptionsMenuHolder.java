package menu;

import android.view.Menu;
import android.view.MenuItem;

import app.menu.MenuOption;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The options menu of a view-model screen: the menu resource to inflate (0 for none) and the
 * options whose actions its items run.
 */
public final class OptionsMenuHolder {
    private final int menuResId;
    private final ArrayList<MenuOption> items = new ArrayList<>();

    public OptionsMenuHolder(int menuResId) {
        this.menuResId = menuResId;
    }

    public final int menuResId() {
        return this.menuResId;
    }

    public final ArrayList<MenuOption> getItems() {
        return this.items;
    }

    public final void setItems(MenuOption... options) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(options, "options");
        this.items.clear();
        Collections.addAll(this.items, options);
    }

    /** Sets up every option's item of a menu just inflated from menuResId. */
    public final void inflate(Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        for (MenuOption option : this.items) {
            option.prepare(menu);
        }
    }

    /** Runs the action of the option whose id is the item's id. */
    public final void selectItem(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        for (MenuOption option : this.items) {
            if (option.getMenuItemId() == item.getItemId()) {
                option.select(item);
            }
        }
    }
}
