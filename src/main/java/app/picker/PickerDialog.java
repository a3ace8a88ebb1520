/*
 * Base for picker dialogs that show an ItemList in an AlertDialog and hand the chosen TagItem to a
 * callback. The static entry points get an Activity, launching a blank one for a plain Context,
 * and use a factory to build the concrete subclass. loadItems posts DialogRunnable to the main
 * thread, which builds the dialog and wires search, cancel and clicks. showItems and populateList
 * rebind the adapter whenever the visible list changes. The items field tracks the list last
 * shown, so click positions resolve against filtered results.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.CommonApplication;
import com.fenvolia.common.ListPredicates;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.ThemeIds;
import com.fenvolia.common.Util;
import com.fenvolia.common.ViewIds;
import com.fenvolia.common.activity.ActivityBlank;

import java.util.Collection;

import callbacks.AppFilter;
import callbacks.Callback;

@SuppressWarnings("unchecked")
abstract public class PickerDialog<TListView extends AbsListView> {

    private boolean multiSelect = false;

    public boolean isMultiSelect() {
        return multiSelect;
    }

    private Integer themeOverride;

    public Integer getThemeOverride() {
        return themeOverride;
    }

    public void setThemeOverride(Integer themeOverride) {
        this.themeOverride = themeOverride;
    }

    protected PickerDialog(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;

    /**
     * Wraps the activity in the list theme when that theme is set and non-zero. Null or zero keeps
     * the activity's own theme.
     */
    final Context createContext() {
        Context context = activity;
        Integer dialogTheme = getSettings().getListTheme();
        if (dialogTheme != null && dialogTheme != 0) {
            context = new ContextThemeWrapper(activity, dialogTheme);
        }
        return context;
    }

    /**
     * Used when show had to launch a blank activity. Any result through the wrapping callback,
     * including null on cancel, finishes that activity before the caller's callback runs.
     */
    private static void showOnActivity(final AppFilter<Activity, PickerDialog> dialogGenerator, String title, ItemList items, final boolean finalIsActivity, final Callback<TagItem> callback, final Activity newActivity) {
        try {
            PickerDialog pickerDialog = dialogGenerator.call(newActivity);
            pickerDialog.loadItems(title, items, new Callback<TagItem>() {
                @Override
                public void run(TagItem selectedTagItem) {
                    // show passes false on this path, so the blank activity is always finished.
                    if (!finalIsActivity) {
                        newActivity.finish();
                    }
                    if (callback != null) {
                        callback.run(selectedTagItem);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getDefaultLayout();

    protected abstract int getDialogLayout();

    /**
     * Shared between the static DialogRunnable and populateList. items is the list currently
     * bound, while listView and searchBox are set only once the dialog view is inflated.
     */
    ItemList items;
    TListView listView;
    EditText searchBox;

    /**
     * Static, so it reaches its dialog only through owner. It touches views, and loadItems posts
     * it to the main thread.
     */
    static class DialogRunnable implements Runnable {
        final PickerDialog owner;
        final String title;
        final ItemList items;
        final Callback callback;

        DialogRunnable(PickerDialog owner, String title, ItemList items, Callback callback) {
            this.owner = owner;
            this.title = title;
            this.items = items;
            this.callback = callback;
        }

        @SuppressLint("WrongViewCast")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void run() {
            Context newContext = owner.createContext();

            final AlertDialog.Builder builder = new AlertDialog.Builder(newContext);
            builder.setTitle(title);
            LayoutInflater inflater = LayoutInflater.from(newContext);
            View view = inflater.inflate(owner.getDialogLayout(), null, false);
            owner.listView = (AbsListView) view.findViewById(ViewIds.list);
            // The search box is optional in the layout, and without it no search is offered even
            // for a searchable list.
            owner.searchBox = view.findViewById(ViewIds.search);
            if (owner.searchBox != null) {
                if (items.isSearchable()) {
                    owner.searchBox.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String searchText = null;
                            if (s != null) {
                                searchText = s.toString();
                            }
                            // Null or empty text restores the full list.
                            if (Util.isEmpty(searchText)) {
                                owner.showItems(items);
                            } else {
                                // Filtering is a case-insensitive substring match on the subtitle,
                                // after which items with a duplicate key are dropped. For example,
                                // typing "Map" keeps every item whose subtitle contains "map" in
                                // any case.
                                final String lowerSearchText = searchText.toLowerCase();
                                ItemList itemsFiltered = new ItemList(ListPredicates.distinctBySafe(CommonApplication.getInstance(), ListPredicates.filterQuietly(items, new AppFilter<TagItem, Boolean>() {
                                    @Override
                                    public Boolean call(TagItem item) throws Exception {
                                        return item.getSubtitle().toLowerCase().contains(lowerSearchText);
                                    }
                                }), new AppFilter<TagItem, String>() {
                                    @Override
                                    public String call(TagItem item) throws Exception {
                                        return item.getKey();
                                    }
                                }));
                                // showItems replaces owner.items, which the click listener reads,
                                // so a click position maps into the filtered list.
                                owner.showItems(itemsFiltered);
                            }
                        }
                    });
                } else {
                    owner.searchBox.setVisibility(View.GONE);
                }

            }
            owner.onItemsLoaded(this.items);
            // showItems only posts populateList, so the adapter is bound on a later main-thread
            // pass, after configureListView and after the dialog is shown.
            owner.showItems(items);
            owner.configureListView(owner.listView);
            builder.setView(view);
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            // Cancelling the dialog, with the Cancel button or e.g. the back key, reports a null
            // selection to the callback.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (callback != null) {
                        callback.run(null);
                    }
                }
            });
            final AlertDialog alertDialog;
            try {
                alertDialog = builder.show();
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.run(null);
                }
                return;
            }
            // Set after show so the listener can dismiss alertDialog.
            owner.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    Object object = owner.items.get(position);
                    if (callback != null) {
                        callback.run((TagItem) object);
                    }
                    Util.dismissDialog(alertDialog);
                }
            });
        }
    }

    private void populateList(final ItemList items) {
        // The item layout is the subclass default unless the theme override, or failing that the
        // settings dialog theme, is non-zero. In that case that value is used as the item layout
        // resource.
        int dialogLayout = getDefaultLayout();
        Integer dialogTheme = getThemeOverride();
        if (dialogTheme == null) {
            dialogTheme = getSettings().getDialogTheme();
        }
        if (dialogTheme != null && dialogTheme != 0) {
            dialogLayout = dialogTheme;
        }
        // isMultiSelect is passed in ItemAdapter's useHtml position.
        ItemAdapter adapter = new ItemAdapter(createContext(), items, dialogLayout, isMultiSelect());
        // listView is null until DialogRunnable has inflated the dialog, or when the layout has no
        // list view, and binding is then skipped.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Converts the caller's items to TagItems, skipping and reporting any that fail, then blocks
     * for a choice. It returns the first original item whose key equals the chosen key, so with
     * keys a, b, b, choosing the second b returns the item of the first b.
     */
    public static <TItem, TCollection extends Collection<TItem>> TItem pickFrom(Context context, String title, TCollection items, AppFilter<TItem, TagItem> itemToPickerTagItem, AppFilter<TItem, String> getKey, AppFilter<Activity, PickerDialog> activityFactory) {
        ItemList tagItems = new ItemList();
        for (TItem item : items) {
            try {
                TagItem tagItem = itemToPickerTagItem.call(item);
                tagItems.add(tagItem);
            } catch (Exception e) {
                e.printStackTrace();
                Util.handleException(context, e);
            }
        }
        TagItem selected = pick(context, title, tagItems, activityFactory);
        if (selected == null) {
            return null;
        }
        for (TItem item : items) {
            try {
                String key = getKey.call(item);
                // A null key from getKey throws here, is reported, and the search moves on to the
                // next item.
                if (key.equals(selected.getKey())) {
                    return item;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Util.handleException(context, e);
            }
        }
        return null;
    }

    /**
     * Returns null for a null context, on cancel or timeout, or when building the dialog fails. A
     * null settings is allowed, and getSettings then supplies empty ThemeOptions.
     */
    public static TagItem pickBlocking(Context context, final String title, final ItemList items, final AppFilter<Activity, PickerDialog> dialogElementGenerator, final ThemeOptions settings) {
        if (context == null) {
            return null;
        }

        // A non-Activity context gets a blank activity to host the dialog, which is finished once
        // the wait ends.
        final boolean finalIsActivity = Activity.class.isAssignableFrom(context.getClass());
        Activity newActivity;
        if (finalIsActivity) {
            newActivity = (Activity) context;
        } else {
            newActivity = ActivityBlank.launch(context, ThemeIds.blankActivity);
        }
        final Activity finalActivity = newActivity;
        // Waits up to 30000 ms. The worker's result comes from the selection callback, and is null
        // on cancel.
        TagItem selected = (TagItem) CallbackFuture.getNoExceptionsStatic(30000, new Callback<CallbackFuture.FuncTask.FuncWorker>() {
            @Override
            public void run(final CallbackFuture.FuncTask.FuncWorker worker) {
                try {
                    PickerDialog pickerDialogElement = dialogElementGenerator.call(finalActivity);
                    pickerDialogElement.setSettings(settings);
                    pickerDialogElement.loadItems(title, items, new Callback<TagItem>() {
                        @Override
                        public void run(TagItem selectedTagItem) {
                            worker.setResult(selectedTagItem);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // the placeholder activity was only started to host the dialog
        if (!finalIsActivity) {
            finalActivity.finish();
        }
        return selected;

    }

    /**
     * Returns at once and delivers the selection to the callback later. A null or empty list calls
     * the callback with null immediately and without a null check, so callback must be non-null
     * here.
     */
    public static void show(Context context, final String title, final ItemList items, final Callback<TagItem> callback, final AppFilter<Activity, PickerDialog> dialogElementGenerator, final boolean multiSelect, final Integer themeOverride) {
        if (items == null || items.size() == 0) {
            callback.run(null);
            return;
        }

        final boolean finalIsActivity = Activity.class.isAssignableFrom(context.getClass());
        // From a plain context the dialog goes through showOnActivity on a blank activity launched
        // in the background. multiSelect and themeOverride are applied only on the Activity
        // branch.
        if (!finalIsActivity) {
            ActivityBlank.launchInBackground(context, ThemeIds.blankActivity, new Callback<Activity>() {
                @Override
                public void run(Activity activity) {
                    showOnActivity(dialogElementGenerator, title, items, finalIsActivity, callback, activity);
                }
            });
        } else {
            Activity activity = (Activity) context;
            try {
                PickerDialog pickerDialogElement = dialogElementGenerator.call(activity);
                pickerDialogElement.setMultiSelect(multiSelect);
                pickerDialogElement.setThemeOverride(themeOverride);

                pickerDialogElement.loadItems(title, items, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public ThemeOptions getSettings() {
        // Created on first use, so a dialog without setSettings gets ThemeOptions with both themes
        // null, meaning no override.
        if (this.settings == null) {
            settings = new ThemeOptions();
        }
        return this.settings;
    }

    public static class ThemeOptions {
        /**
         * In createContext and populateList, a null or zero value means no override.
         */
        private Integer listTheme, dialogTheme;

        public Integer getDialogTheme() {
            return dialogTheme;
        }

        public Integer getListTheme() {
            return listTheme;
        }

    }

    private ThemeOptions settings;

    /**
     * Hook run on the main thread just before the first list is shown. The base does nothing.
     */
    protected void onItemsLoaded(ItemList items) {
    }

    public void loadItems(final String title, final ItemList items, final Callback<TagItem> callback) {
        // Stored before posting, so the field is set even before the dialog is built.
        this.items = items;
        new MainThreadPoster().post(new PickerDialog.DialogRunnable(PickerDialog.this, title, items, callback));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showItems(final ItemList items) {
        // Assigned right away while the adapter is bound later on the main thread. The click
        // listener indexes this field, so it must hold the list about to be displayed.
        this.items = items;
        new MainThreadPoster().post(() -> populateList(items));
    }

    abstract protected void configureListView(TListView listViewTyped);

    public static TagItem pick(Context context, String title, ItemList items, AppFilter<Activity, PickerDialog> activityFactory) {
        // Passes no theme settings, so the blocking pick uses the defaults.
        return pickBlocking(context, title, items, activityFactory, null);
    }

    public void setSettings(final ThemeOptions settings) {
        this.settings = settings;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
