/*
 * Base view model for list screens: it exposes the repository's result stream alongside its own
 * loading, error, refresh and list-mode subjects, and routes user actions to the repository.
 * Setting items, deleting and reset call the repository's default-argument helpers, onResume asks
 * the repository to refresh, and onCleared disposes both the model's and the repository's
 * subscriptions. Three menu options are appended to the parent's, each pairing a click handler
 * with a callback that styles the MenuItem. Singles started through subscribeTo are observed on
 * the IO scheduler, and their errors go to the repository through OnErrorReference.
 */
package com.fenvolia.common.viewmodel;

import app.menu.MenuOption;
import app.ui.BottomSheetOption;
import app.ui.BottomSheetOptionList;
import app.ui.ItemListActions;
import app.ui.ListScreen;
import app.ui.ListViewModelBase;
import app.ui.PersistentItemList;
import app.ui.Result;
import app.ui.SavedPosition;
import app.ui.ScreenViewModel;
import app.rx.RxUtilsKt;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.fenvolia.common.IconIds;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.MenuResourceIds;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.MiscUtilsKt;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public abstract class ModelBaseAdapterImpl<
        TDataSourceCache extends ItemListActions<TItem, TItems>,
TDataSourceRefresher extends ItemListActions<TItem, TItems>,
        TRepository extends RepositoryBaseList<? extends TDataSourceCache, ? extends TDataSourceRefresher, TItem, TItems>,
        TItems extends PersistentItemList<TItem>,
        TItem,
        TViewState extends ListViewModelBase>
        extends ModelBaseImpl<TRepository, TViewState>
        implements ListScreen<TItems, TItem, TViewState> {


    /**
     * Loading, error and refresh subjects come from the shared ScreenViewModel factory; list mode
     * uses a plain PublishSubject, so its late subscribers miss earlier modes.
     */
    private final PublishSubject<Boolean> loadingSubject = ScreenViewModel.Companion.createBooleanSubject();
    private final PublishSubject<ListMode> listModeSubject = PublishSubject.create();
    /**
     * Fixed feature flags: filtering on, multi-select off, action icon shown; being final, they
     * are read through getters and never reassigned.
     */
    private final boolean filterable = true;
    private final boolean multiSelect = false;
    private final boolean actionEnabled = true;
    private final int iconRes = IconIds.actionIcon;
    private final int menuRes = MenuResourceIds.LIST_MENU;
    private final PublishSubject<Boolean> errorSubject = ScreenViewModel.Companion.createBooleanSubject();
    private final boolean showsInfoOnStart = true;
    private final boolean hasDividers = false;
    private final PublishSubject<Boolean> refreshSubject = ScreenViewModel.Companion.createBooleanSubject();
    /**
     * Backs isReady; as a final false constant, the base implementation reports false.
     */
    private final boolean loading = false;

    public ModelBaseAdapterImpl(Application app) {
        super(app);
    }

    @Override
    public void setSavedPosition(SavedPosition savedPosition) {
        getState().setSavedPosition(savedPosition);
    }

    /**
     * Schedules the Single with observeOnIo and subscribes both the observer and an
     * OnErrorReference, which passes errors to the repository's notifyError. The subscription
     * joins this model's disposables, so onCleared cancels it. A null Single produces no
     * subscription, and addIfNotNull then receives null.
     */
    protected final <T> CompositeDisposable subscribeTo(Single<T> observable, final Function1<? super T, Unit> observer) {
        CompositeDisposable disposables = getDisposables();
        Single<T> scheduled = observable == null ? null : RxUtilsKt.observeOnIo(observable);
        return MiscUtilsKt.addIfNotNull(disposables, scheduled == null ? null : scheduled.subscribe(observer::invoke, new OnErrorReference(this)::invoke));
    }

    /**
     * Only pushes true to the refresh subject; the repository is not called here, so observers of
     * the subject decide what refreshing does.
     */
    public void triggerRefresh() {
        getRefreshObservable().onNext(true);
    }

    @Override
    public boolean isReady() {
        return loading;
    }

    @Override
    public void onPause() {
        // Pushes the loading subject through applyLoading, the same step reset takes before
        // reloading.
        updateLoadingState();
    }

    @Override
    public void onResume() {
        // Every resume asks the repository to refresh, so returning to the screen requests new
        // data.
        getRepository().refresh();
    }

    @Override
    protected void onCleared() {
        // Disposes the model's own subscriptions first, then the repository's. If the repository
        // was never used, getRepository creates it here just to dispose its container.
        super.onCleared();
        getRepository().clearDisposables();
    }

    @Override
    public void reset() {
        // Signals loading first, then requests a fresh item load from the repository.
        updateLoadingState();
        // Kotlin default-argument call: mask 1 leaves the flag at its default value
        RepositoryBaseList.refreshItemsWithDefaults(getRepository(), false, 1, null);
    }

    @Override
    public void setCurrentScale(float scale) {
        // Scaling is multiplicative: a pinch factor of 1.5 on a stored 2.0 gives 3.0. The next
        // line clamps the result to 0.1..5.0, so 4.0 × 1.5 = 6.0 is stored as 5.0.
        getState().setCurrentScale(getState().getCurrentScale() * scale);
        getState().setCurrentScale(Math.max(0.1f, Math.min(getState().getCurrentScale(), 5.0f)));
        // Subclasses only ever receive the clamped value.
        onZoomChanged(getState().getCurrentScale());
    }

    /**
     * Hook for subclasses to react to zoom; empty here.
     */
    protected void onZoomChanged(float scale) {

    }

    @Override
    public void populateMenuOptions(ArrayList<MenuOption> options) {
        // Keeps the parent's options first and appends three. Each MenuOption pairs a menu id with
        // a click handler and a callback that styles the MenuItem.
        super.populateMenuOptions(options);
        final ModelBaseAdapterImpl adapter = this;
        // Clicking the multi-select entry pushes false to the error subject; its styler hides the
        // item while multiSelect is false.
        CollectionsKt.addAll(options,
                new MenuOption[]{new MenuOption(MenuIds.listModeItem, (item) -> cycleListMode(adapter, item), (item) -> applyListModeIcon(adapter, item)),
                        new MenuOption(MenuIds.actionItem, (item) -> refreshOnClick(adapter, item), (item) -> applyActionIcon(adapter, item)),
                        new MenuOption(MenuIds.multiSelectItem, (item) -> dismissErrorItem(adapter, item), (item) -> applyMultiSelectMenuItem(adapter, item)),
                }

        );
    }

    /**
     * Shared by onPause and reset.
     */
    private void updateLoadingState() {
        applyLoading(getLoadingObservable());
    }

    @Override
    public int getMenuResId() {
        // Overrides the parent's 0 with the list menu resource.
        return menuRes;
    }

    @Override
    public BottomSheetOptionList<TItem> getItemOptions() {
        return ListScreen.ListScreenHelpers.collectOptions(this);
    }

    /**
     * The model keeps no copy; the repository owns the replaced contents.
     */
    @Override
    public void setItems(Collection<? extends TItem> items) {
        // Kotlin default-argument call: mask 2 leaves the flag at its default value
        RepositoryBaseList.replaceWithDefaults(getRepository(), items, false, 2, null);
    }

    public boolean getMultiSelect() {
        return multiSelect;
    }

    public boolean getFilterable() {
        return filterable;
    }

    public boolean getActionEnabled() {
        return actionEnabled;
    }

    @Override
    public void populateItemOptions(BottomSheetOptionList<TItem> option) {
        // Click action for the delete option: removes the tapped item through deleteItem. It is a
        // raw Kotlin Function1, so invoke casts its argument back to TItem and returns Unit.
        class ItemClickHandler extends Lambda implements Function1 {
            ItemClickHandler() {
                super(1);
            }

            public final void handleClick(TItem item) {
                deleteItem(item);
            }

            @Override
            public Object invoke(Object item) {
                handleClick((TItem) item);
                return Unit.INSTANCE;
            }
        }
        // Visibility test for the delete option: it ignores the item and returns getFilterable, so
        // with the base flag the option shows for every item.
        class ItemVisibilityChecker extends Lambda<Boolean> implements Function1<TItem, Boolean> {
            ItemVisibilityChecker() {
                super(1);
            }

            @Override
            public final Boolean invoke(TItem item) {
                return getFilterable();
            }
        }
        // Registers the delete entry with its icon, label key, click handler and visibility check.
        option.add(new BottomSheetOption<>(IconIds.deleteIcon, PreferenceKeys.deleteOption, new ItemClickHandler(), new ItemVisibilityChecker()));
    }

    @Override
    public boolean showsInfoOnStart() {
        return showsInfoOnStart;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        // Swipe-to-refresh is offered only when the repository has a refresher source.
        return getRepository().hasRefresher();
    }

    @Override
    public boolean hasDividers() {
        return hasDividers;
    }

    public PublishSubject<Boolean> getErrorSubject() {
        return errorSubject;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public PublishSubject<Boolean> getRefreshObservable() {
        return refreshSubject;
    }

    @Override
    public ReplaySubject<Result<TItems>> getResultObservable() {
        // Results come straight from the repository's ReplaySubject, so a new subscriber also
        // receives results emitted before it subscribed.
        return getRepository().getObservable();
    }

    @Override
    public PublishSubject<Boolean> getLoadingObservable() {
        return loadingSubject;
    }

    @Override
    public PublishSubject<ListMode> getListModeObservable() {
        return listModeSubject;
    }

    /**
     * Also the click action of the delete option in populateItemOptions.
     */
    public void deleteItem(TItem item) {
        // Kotlin default-argument call: mask 2 leaves the flag at its default value
        RepositoryBaseList.deleteWithDefaults(getRepository(), item, false, 2, null);
    }


    /**
     * Advances by ordinal and wraps: from List (ordinal 1), 1 + 1 = 2 and 2 % 2 = 0, which gives
     * Grid. The new mode is stored in the state first and then emitted, so observers read a state
     * that already matches.
     */
    private static void cycleListMode(ModelBaseAdapterImpl adapter, MenuItem item) {
        PublishSubject<ListMode> subject = adapter.getListModeObservable();
        ListViewModelBase state = (ListViewModelBase) adapter.getState();
        state.setListMode(ListMode.values()[(state.getListMode().ordinal() + 1) % ListMode.values().length]);
        subject.onNext(state.getListMode());
    }

    /**
     * Does nothing for a null item; otherwise it sets the icon for the current mode. The default
     * branch throws NoWhenBranchMatchedException for any mode without an icon case.
     */
    private static void applyListModeIcon(ModelBaseAdapterImpl adapter, MenuItem item) {
        if (item == null) {
            return;
        }

        final ListMode listMode = ((ListViewModelBase) adapter.getState()).getListMode();
        final Drawable drawable;
        switch (listMode) {
            case List:
                drawable = MiscUtilsKt.getDrawableCompatWithDefaults(IconIds.listModeListIcon, null, 1, null);
                break;
            case Grid:
                drawable = MiscUtilsKt.getDrawableCompatWithDefaults(IconIds.listModeGridIcon, null, 1, null);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        item.setIcon(drawable);
    }

    /**
     * With actionEnabled true, the item gets iconRes and is enabled; otherwise it is hidden rather
     * than shown disabled.
     */
    private static void applyActionIcon(ModelBaseAdapterImpl adapter, MenuItem item) {
        if (item == null) {
            return;
        }
        if (adapter.getActionEnabled()) {
            item.setIcon(adapter.getIconRes());
            item.setEnabled(adapter.getActionEnabled());
        } else {
            item.setVisible(false);
        }
    }

    private static void dismissErrorItem(ModelBaseAdapterImpl adapter, MenuItem item) {
        adapter.getErrorSubject().onNext(false);
    }

    private static void refreshOnClick(ModelBaseAdapterImpl adapter, MenuItem item) {
        adapter.triggerRefresh();
    }

    /**
     * Shows and enables the multi-select icon only when getMultiSelect is true; with the base flag
     * false, the item is hidden.
     */
    private static void applyMultiSelectMenuItem(ModelBaseAdapterImpl adapter, MenuItem item) {
        if (item == null) {
            return;
        }
        if (adapter.getMultiSelect()) {
            item.setIcon(IconIds.multiSelectIcon);
            item.setEnabled(true);
        } else {
            item.setVisible(false);
        }
    }

    /**
     * Static bridge that OnErrorReference uses to reach the private onError.
     */
    public static void handleError(ModelBaseAdapterImpl adapter, Throwable throwable) {
        adapter.onError(throwable);
    }

    /**
     * Errors are not handled in the model; they are passed to the repository's notifyError.
     */
    private void onError(Throwable throwable) {
        getRepository().notifyError(throwable);
    }
}
