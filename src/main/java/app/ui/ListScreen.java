/*
 * Contract for a view model behind a list screen. It exposes streams for results, refresh, loading
 * and list mode, per-item bottom-sheet options, and hooks for items, saved scroll position, zoom
 * scale and reset.
 */
package app.ui;

import com.fenvolia.common.viewmodel.ListMode;

import java.util.Collection;

public interface ListScreen<TItems extends PersistentItemList<TItem>, TItem, TViewState extends ListViewModelBase> extends ScreenViewModel<TViewState> {
  io.reactivex.Observable<Result<TItems>> getResultObservable();

  io.reactivex.Observable<Boolean> getRefreshObservable();

  io.reactivex.Observable<ListMode> getListModeObservable();

  boolean isSwipeRefreshEnabled();

  void setCurrentScale(float scale);

  io.reactivex.Observable<Boolean> getLoadingObservable();

  BottomSheetOptionList<TItem> getItemOptions();

  void populateItemOptions(BottomSheetOptionList<TItem> options);

  boolean showsInfoOnStart();

  void setItems(Collection<? extends TItem> newItems);

  void setSavedPosition(SavedPosition position);

  boolean isReady();

  boolean hasDividers();

  String getItemTitle(TItem item);

  void reset();

  public static final class ListScreenHelpers {
    /**
     * Builds a new empty option list on each call and lets the screen fill it, so separate calls
     * never share a list.
     */
    public static <TItems extends PersistentItemList<TItem>, TItem, TViewState extends ListViewModelBase> BottomSheetOptionList<TItem> collectOptions(ListScreen<TItems, TItem, TViewState> screen) {
      BottomSheetOptionList<TItem> options = new BottomSheetOptionList<>();
      screen.populateItemOptions(options);
      return options;
    }
  }
}
