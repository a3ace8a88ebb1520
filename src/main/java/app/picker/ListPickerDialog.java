/*
 * Picker dialog variant that shows items in a ListView. showList and showWithFlag show it and
 * return at once, delivering the choice to a callback. selectItem blocks until a TagItem is chosen
 * and maps it back to one of the caller's own objects.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.fenvolia.common.LayoutIds;

import java.util.Collection;

import callbacks.AppFilter;
import callbacks.Callback;

public class ListPickerDialog extends PickerDialog<ListView> {


    @Override
    protected int getDefaultLayout() {
        return LayoutIds.listItem;
    }

    @Override
    protected int getDialogLayout() {
        return LayoutIds.listDialog;
    }

    @Override
    protected void onItemsLoaded(ItemList items) {
        super.onItemsLoaded(items);
    }

    @Override
    protected void configureListView(ListView listview) {
    }

    public ListPickerDialog(Activity activity) {
        super(activity);
    }

    public static void showList(Context context, String title, ItemList items, Callback<TagItem> callback) {
        showWithFlag(context, title, items, callback, false);
    }

    public static void showWithFlag(Context context, String title, ItemList items, Callback<TagItem> callback, boolean multiSelect) {
        // The flag becomes PickerDialog.multiSelect, but only when context is an Activity. No
        // theme override is passed.
        show(context, title, items, callback, createActivityFactory(), multiSelect, null);
    }

    private static AppFilter<Activity, PickerDialog> createActivityFactory() {
        return new AppFilter<Activity, PickerDialog>() {

            @Override
            public PickerDialog call(Activity activity) throws Exception {
                return new ListPickerDialog(activity);
            }
        };

    }

    /**
     * Waits for PickerDialog's 30-second blocking pick. It returns null on cancel, on timeout, or
     * when no item's key matches the chosen one.
     */
    public static <TItem, TCollection extends Collection<TItem>> TItem selectItem(Context context, String title, TCollection items, AppFilter<TItem, TagItem> itemToPickerItemConverter, AppFilter<TItem, String> getItemKey) {
        return pickFrom(context, title, items, itemToPickerItemConverter, getItemKey, createActivityFactory());
    }


}
