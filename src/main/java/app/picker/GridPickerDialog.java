/*
 * Picker dialog variant that shows items in a four-column grid. showGrid passes PickerDialog.show
 * a factory that builds this class on whichever activity ends up hosting the dialog, as a
 * single-select picker with an optional theme override.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import com.fenvolia.common.LayoutIds;

import callbacks.AppFilter;
import callbacks.Callback;

public class GridPickerDialog extends PickerDialog<GridView> {

    @Override
    protected int getDefaultLayout() {
        return LayoutIds.gridItem;
    }

    @Override
    protected int getDialogLayout() {
        return LayoutIds.gridDialog;
    }

    @Override
    protected void configureListView(GridView listViewTyped) {
        // The column width is a fixed 100 pixels across four columns, applied in
        // DialogRunnable.run right after the list is first populated.
        listViewTyped.setColumnWidth(100);
        listViewTyped.setNumColumns(4);
    }

    public GridPickerDialog(Activity activity) {
        super(activity);
    }

    /**
     * Each call makes a fresh factory, which PickerDialog invokes with the hosting activity,
     * possibly a blank one launched just for the dialog.
     */
    private static AppFilter<Activity, PickerDialog> createActivityFactory() {
        return new AppFilter<Activity, PickerDialog>() {

            @Override
            public PickerDialog call(Activity activity) throws Exception {
                return new GridPickerDialog(activity);
            }
        };
    }

    public static void showGrid(Context context, String title, ItemList items, Integer dialogTheme, Callback<TagItem> callback) {
        show(context, title, items, callback, createActivityFactory(), false, dialogTheme);
    }


}
