/*
 * Shows a view model's item list in a RecyclerView, with grid or list layout, pinch scaling,
 * optional swipe-to-refresh and a bottom sheet of per-item actions. observeModelState wires four
 * model streams. Refresh values call loadItems, whose result goes back to the model through
 * setItems. Result values bind the items with a new adapter, restore scroll and stop the refresh
 * spinner. Loading values snapshot the scroll position into the model, and list-mode changes
 * rebuild the menu and layout manager. The layout manager is cached in a LazyProvider and rebuilt
 * from createLayoutManager whenever resetLayoutManager clears it.
 */
package app.ui

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.LifecycleObserver
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView
import app.rx.RxUtilsKt
import com.fenvolia.common.LazyProvider
import com.fenvolia.common.LayoutIds
import com.fenvolia.common.MenuIds
import com.fenvolia.common.Util
import com.fenvolia.common.MiscUtilsKt
import com.fenvolia.common.viewmodel.ListMode
import com.fenvolia.reactive.rx.util.DialogRx
import app.notification.SimpleDialogs
import app.notification.InfoDialog
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subclasses supply loadItems and createAdapter; reverseLayout is copied onto every layout manager
 * that createLayoutManager returns, including each one rebuilt after a reset.
 */
abstract class BaseListActivity<
        TDataBindingActivity : ViewDataBinding,
        TDataBindingItems : ViewDataBinding,
        TViewModelState : ListViewModelBase,
        TViewModel: ViewModel, TItems, TItem, TAdapter : ListAdapter<TDataBindingItems, out TViewModel, TItems, TItem>>(
        val reverseLayout: Boolean = true)
    : ViewModelActivity<TViewModel, TDataBindingActivity, TViewModelState>()
        where TViewModel : ListScreen<TItems, TItem, TViewModelState>,
              TViewModel : LifecycleObserver,
              TItems : PersistentItemList<TItem> {

    /**
     * Called by ItemsFetcher on each refreshObservable value, with that value as forceRefresh; the
     * loaded list is handed to the model's setItems rather than bound here.
     */
    abstract fun loadItems(forceRefresh: Boolean): Single<TItems>

    /**
     * Items are bound only from these Result values: a non-null value is cast to TItems and bound,
     * and its savedPosition is restored; the spinner is stopped only for SuccessResult or
     * ErrorResult, so any other result leaves it running.
     */
    private inner class ItemsStateHandler(private val activity: BaseListActivity<*, *, *, *, *, *, *>) {
        fun handle(state: Result<*>) {
            val items = state.value as TItems?
            if (items != null) {
                bindItems(items)
                restoreScrollPosition(items.savedPosition)
            }
            // Any message is shown in a confirm dialog whose answer is ignored.
            state.message?.let { RxUtilsKt.subscribeNullSafe(DialogRx.showConfirm(activity.self, "Message", it)) {} }
            if (state is Result.SuccessResult || state is Result.ErrorResult) {
                activity.setRefreshing(false)
            }
        }
    }

    /**
     * Whatever value loadingObservable emits, the current first visible item and its offset are
     * stored in the model.
     */
    private inner class ScrollPositionSaver(private val viewModel: TViewModel, private val activity: BaseListActivity<*, *, *, *, *, *, *>) {
        fun handle(loading: Boolean) {
            viewModel.setSavedPosition(activity.captureScrollPosition())
        }
    }

    private inner class ItemsFetcher(private val activity: BaseListActivity<*, *, *, *, *, *, *>, private val viewModel: TViewModel) {
        fun handle(refresh: Boolean) {
            RxUtilsKt.subscribeNullSafe(loadItems(refresh), ItemsUpdateHandler(viewModel)::handle)
        }

        inner class ItemsUpdateHandler(private val viewModel: TViewModel) {
            fun handle(items: TItems) {
                viewModel.setItems(items)
            }
        }
    }

    /**
     * Rebuilds the options menu and swaps in a fresh layout manager, so createLayoutManager sees
     * the new listMode.
     */
    private inner class ListModeChangeHandler(private val activity: BaseListActivity<*, *, *, *, *, *, *>) {
        fun handle(listMode: ListMode) {
            activity.invalidateOptionsMenu()
            activity.resetLayoutManager()
        }
    }

    private lateinit var adapter: TAdapter

    /**
     * Reads model.state.listMode at call time. GridLayoutManager extends LinearLayoutManager, so
     * both branches satisfy the return type and the casts in the scroll helpers.
     */
    open protected fun createLayoutManager(): LinearLayoutManager {
        return when (model.state.listMode) {
            ListMode.Grid -> GridLayoutManager(this, spanCount)
            ListMode.List -> LinearLayoutManager(self)
        }
    }

    override val viewLayoutResId: Int = LayoutIds.activityList
    open val recyclerViewId: Int = MenuIds.recyclerView
    private val bottomSheetContainer by lazy { findViewById<View>(MenuIds.bottomSheet) }
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy { BottomSheetBehavior.from(bottomSheetContainer) }
    /**
     * Number of grid columns; used only when listMode is Grid.
     */
    open val spanCount: Int = 5
    /**
     * Cached until resetLayoutManager clears its computed flag; the next read of value then calls
     * createLayoutManager again.
     */
    private val layoutManagerForRecyclerView by LazyProvider {
        createLayoutManager().apply {
            reverseLayout = this@BaseListActivity.reverseLayout
        }
    }
    /**
     * First access looks up the view and attaches the layout manager and pinch listener; onCreate
     * triggers this only when dividers are on, otherwise the first bind does.
     */
    private val recyclerView: RecyclerView by lazy {
        findViewById<RecyclerView>(recyclerViewId).apply {
            layoutManager = layoutManagerForRecyclerView.value
            setOnTouchListener(PinchZoomTouchListener(this@BaseListActivity))
        }
    }
    private val swipeRefreshLayout: SwipeRefreshLayout? by lazy { findViewById<SwipeRefreshLayout>(MenuIds.swipeRefresh) }

    /**
     * Read from the model once, on the first showItemActions call.
     */
    private val bottomOptions: BottomSheetOptionList<TItem> by lazy { model.itemOptions }

    val scaleGestureDetector: ScaleGestureDetector by lazy { ScaleGestureDetector(self, ScaleListener()) }
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Returning true marks each event handled, so scaleFactor is relative to the previous
         * event; a pinch of two frames at 1.05 passes 1.05 twice rather than 1.1025.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            model.setCurrentScale(detector.scaleFactor)
            return true
        }
    }
    // Only multi-touch events are passed to the scale detector.
    private inner class PinchZoomTouchListener(private val activity: BaseListActivity<*,*,*,*,*,*,*>) : View.OnTouchListener {
        override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
            // Returning false lets the RecyclerView handle single-finger touches itself, so normal
            // scrolling still works; multi-touch events go to the detector instead.
            return if (motionEvent.pointerCount < 2) {
                false
            } else activity.scaleGestureDetector.onTouchEvent(motionEvent)
        }
    }

    /**
     * Each stream gets its own handler instance bound to this activity and the given model.
     */
    override fun observeModelState(model: TViewModel) {
        super.observeModelState(model)
        MiscUtilsKt.alsoWith(model) {
            it.resultObservable.observe(ItemsStateHandler(this@BaseListActivity)::handle)
            it.loadingObservable.observe(ScrollPositionSaver(model, this@BaseListActivity)::handle)
            it.refreshObservable.observe(ItemsFetcher(this@BaseListActivity, model)::handle)
            it.listModeObservable.observe(ListModeChangeHandler(this@BaseListActivity)::handle)
        }
    }

    /**
     * Passed to InfoDialog as its last argument; subclasses may supply another object.
     */
    open val hostContext: Any
        get() = this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout may lack a SwipeRefreshLayout; then this block is skipped. When refresh is
        // enabled, a pull calls model.reset().
        swipeRefreshLayout?.apply {
            if (model.isSwipeRefreshEnabled) {
                isEnabled = true
                setOnRefreshListener { model.reset() }
            } else {
                isEnabled = false
            }
        }
        if (model.showsInfoOnStart()) {
            // The key contains the concrete class name, so each list screen shows its start-up
            // info at most once.
            Util.doOnce(self, showInfoKey) {
                showInfoDialog(true)
            }
        }
        if (model.hasDividers()) {
            // The divider takes the orientation of the layout manager current at creation and is
            // added only once.
            recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, layoutManager.orientation))
        }
    }

    /**
     * Bridges adapter clicks to the bottom sheet. The untyped item is cast to TItem, and the sheet
     * title comes from model.getItemTitle.
     */
    protected inner class ItemActionHandler(private val activity: BaseListActivity<TDataBindingActivity, TDataBindingItems, TViewModelState, TViewModel, TItems, TItem, TAdapter>) {
        inner class ActionDismissHandler(private val item: TItem, private val dialog: BottomSheetDialog) {
            /**
             * Runs the chosen option on the item the sheet was opened for, then closes the sheet.
             */
            fun handle(it: BottomSheetOption<TItem>) {
                it.action.invoke(item)
                dialog.dismiss()
            }
        }

        fun handle(item: Any?) {
            activity.showItemActions(item as TItem, "Actions for ${activity.model.getItemTitle(item)}...")
        }
    }

    /**
     * Builds a new dialog on each call. Only options whose shouldShow accepts this item are
     * listed; if none pass, the sheet shows just the title.
     */
    fun showItemActions(item: TItem, title: String) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(LayoutIds.bottomSheetActions, null)
        view.findViewById<TextView>(MenuIds.bottomSheetTitle).text = title
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        // This local recyclerView shadows the activity's list view.
        val recyclerView = view.findViewById<View>(MenuIds.bottomSheetRecyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(self)
        val options = BottomSheetOptionList(bottomOptions.filter { it.shouldShow.invoke(item) })
        recyclerView.adapter = BottomSheetOptionsAdapter(self, options, recyclerView, ItemActionHandler(this).ActionDismissHandler(item, dialog)::handle)
        dialog.show()
    }

    private val layoutManager
        get() = layoutManagerForRecyclerView.value

    protected abstract fun createAdapter(activity: BaseListActivity<TDataBindingActivity,
            TDataBindingItems,
            TViewModelState,
            TViewModel,
            TItems,
            TItem,
            TAdapter>, items: TItems, recyclerView: RecyclerView, actionHandler: (TItem) -> Unit): TAdapter

    /**
     * Runs on the main thread and replaces the adapter with a new one built from the full list,
     * rather than updating the old one.
     */
    protected fun bindItems(allItems: TItems) {
        RxUtilsKt.runOnMainThread {
            adapter = createAdapter(this, allItems, recyclerView) {
                ItemActionHandler(this@BaseListActivity).handle(it)
            }
            recyclerView.adapter = adapter
            resetLayoutManager()
        }
    }

    /**
     * Clearing the cached value and then reading layoutManager attaches a newly created manager
     * that reflects the current list mode and reverseLayout.
     */
    private fun resetLayoutManager() {
        layoutManagerForRecyclerView.setComputed(false)
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Records the adapter position of the first visible item and its top edge minus the list's top
     * padding. For example, item 12 at top 40 with padding 16 gives SavedPosition(12, 24). With no
     * children the offset is 0.
     */
    private fun captureScrollPosition(): SavedPosition {
        val layoutManager = layoutManager as LinearLayoutManager
        val firstVisibleItemScrollPosition: Int = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleItem: View? = recyclerView.getChildAt(0)
        val firstVisibleItemTop = firstVisibleItem?.top?.minus(recyclerView.paddingTop) ?: 0
        return SavedPosition(firstVisibleItemScrollPosition, firstVisibleItemTop)
    }

    /**
     * scrollToPositionWithOffset brings the saved index back with the saved pixel offset.
     */
    private fun restoreScrollPosition(savedPosition: SavedPosition) {
        val index = savedPosition.index
        val top = savedPosition.top
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, top)
    }

    /**
     * Posts the change to the main thread; does nothing when the layout has no SwipeRefreshLayout.
     */
    protected fun setRefreshing(refreshing: Boolean): Disposable {
        return RxUtilsKt.runOnMainThread{ swipeRefreshLayout?.isRefreshing = refreshing }
    }

    /**
     * When confirmNextTime is true, closing the dialog shows a one-time reminder about the (i)
     * icon. That reminder's key is a fixed string, unlike showInfoKey, so it is shared by all
     * subclasses.
     */
    private fun showInfoDialog(confirmNextTime: Boolean) {
        val alertDialog = InfoDialog(this, "About this Screen", null, hostContext)
        if (confirmNextTime)
            alertDialog.setOnDismissListener {
                Util.doOnce(self, "reminduserthathecancheckdialoginfoadatotedr") {
                    SimpleDialogs.showMessage(
                        self,
                        "Info Always Available",
                        "You can always click the (i) icon on the top right over there to find out more about this screen.\n\nJust FYI ;)"
                    )
                }
            }
        alertDialog.show()
    }

    /**
     * Includes the runtime class name, so each subclass keeps its own once-only flag.
     */
    private val showInfoKey get() = "showinfoonstartr${javaClass.name}"
}
