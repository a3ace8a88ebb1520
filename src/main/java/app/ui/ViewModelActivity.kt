/*
 * Base activity for a screen backed by a view model: it inflates the layout with data binding,
 * gets the view model from ViewModelProviders and subscribes to its state stream on the main
 * thread. Each state goes through applyState, which shows any error, calls renderState and, on the
 * first state only, onInitialStateLoaded. The options menu comes from an OptionsMenuHolder built
 * from the model's menu resource and menu options. Subscriptions made with observe last until
 * onDestroy, while stopDisposables is cleared in onStop.
 */
package app.ui

import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import app.rx.RxUtilsKt
import com.fenvolia.common.LazyValue
import com.fenvolia.common.LazyProvider
import com.fenvolia.common.Util
import com.fenvolia.common.MiscUtilsKt
import io.reactivex.disposables.CompositeDisposable
import menu.OptionsMenuHolder
import io.reactivex.Observable

abstract class ViewModelActivity<TViewModel, TDataBinding : ViewDataBinding, TViewModelState : BaseViewModel> :
    AppCompatActivity() where TViewModel : ViewModel,
                TViewModel : ScreenViewModel<TViewModelState>,
                TViewModel : LifecycleObserver {
    protected val self by lazy { this }
    protected lateinit var dataBinding: TDataBinding
    private var stateInitialized = false
    private var handlingState = false
    protected val destroyDisposables by lazy { CompositeDisposable() }

    /**
     * Created on first access, which is observeModelState in onCreate, so the model is added as a
     * lifecycle observer once per activity instance.
     */
    open val model by lazy {
        ViewModelProviders.of(this).get(viewModelClass).apply {
            lifecycle.addObserver(this)
        }
    }
    protected abstract val viewModelClass:Class<TViewModel>
    protected abstract fun renderState(state: TViewModelState)
    protected abstract fun onInitialStateLoaded()
    protected abstract val viewLayoutResId: Int

    /**
     * invalidateOptionsMenu marks this not computed with setComputed(false), so the next read
     * rebuilds the holder from the model's current menu resource and menu options.
     */
    private val optionsMenu: LazyValue<OptionsMenuHolder> by LazyProvider { createMenuHolder() }

    /**
     * handlingState is true only while a state is being applied, and stateInitialized makes
     * onInitialStateLoaded run once, after the first renderState.
     */
    private fun applyState(state: TViewModelState) {
        handlingState = true
        // Any error in the state is shown as a message before the state is rendered.
        state.error?.apply { Util.showMessage(this@ViewModelActivity, message) }
        renderState(state)
        if(!stateInitialized) onInitialStateLoaded()
        stateInitialized =true
        handlingState = false
    }

    protected fun createMenuHolder() =
        OptionsMenuHolder(model.getMenuResId()).apply {
            val selected = model.menuOptions
            setItems(*selected.toTypedArray())
        }

    override fun invalidateOptionsMenu() {
        optionsMenu.setComputed(false)
        super.invalidateOptionsMenu()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dataBinding is set before the state subscription, so renderState can use the binding.
        dataBinding = DataBindingUtil.setContentView(this, viewLayoutResId)
        observeModelState(model)
        // The intent is handled after the subscription, so states it produces reach applyState.
        model.handleIntent(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuResId = optionsMenu.value.menuResId()
        // A resource id of 0 means no menu; returning false shows none.
        return if (menuResId != 0) {
            menuInflater.inflate(menuResId, menu)
            optionsMenu.value.inflate(menu)
            true
        } else
            false
    }

    override fun onDestroy() {
        destroyDisposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        optionsMenu.value.selectItem(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        optionsMenu.value.items.forEach {
            it.prepare(menu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onStop() {
        stopDisposables.dispose()
        super.onStop()
    }

    /**
     * Delivers values on the main thread and keeps the subscription in destroyDisposables until
     * onDestroy; addIfNotNull skips a null result.
     */
    protected fun <T> Observable<T>.observe(observer: (T) -> Unit) = MiscUtilsKt.addIfNotNull(destroyDisposables,
        RxUtilsKt.subscribeSafely(RxUtilsKt.observeOnMain(this),
            observer)
    )

    protected val stopDisposables by lazy { CompositeDisposable() }

    protected open fun observeModelState(model: TViewModel) {
        model.stateObservable
            .observe {
                applyState(it)
            }
    }

    override fun onStart() {
        super.onStart()
    }
}
