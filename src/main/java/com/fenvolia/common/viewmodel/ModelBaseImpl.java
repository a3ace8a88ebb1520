/*
 * Root view model that owns a repository, a view state and a CompositeDisposable, each built
 * lazily on first access. updateState mutates the single state object in place and then emits it
 * on stateSubject. The lifecycle-annotated hooks are empty so subclasses can override them, and
 * onCleared disposes the model's subscriptions.
 */
package com.fenvolia.common.viewmodel;

import app.menu.MenuOption;
import app.ui.BaseViewModel;
import app.ui.ScreenViewModel;

import io.reactivex.subjects.PublishSubject;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ModelBaseImpl<TRepository extends RepositoryBase, TViewState extends BaseViewModel> extends AndroidViewModel implements ScreenViewModel<TViewState>, LifecycleObserver {
    /**
     * Created from the shared factory on the first getDisposables call.
     */
    private final Lazy disposables = LazyKt.lazy(DisposablesFactory.INSTANCE);
    private final Lazy stateHolder;
    private final PublishSubject<TViewState> stateSubject;
    private final Lazy repositoryHolder;

    public ModelBaseImpl(Application app) {
        super(app);
        // createState and createRepository are abstract, so the lazy holders delay calling them
        // until first access. Running them in this constructor would happen before subclass fields
        // are set.
        stateHolder = LazyKt.lazy(() -> createState());
        stateSubject = PublishSubject.create();
        repositoryHolder = LazyKt.lazy(() -> createRepository());
    }

    protected abstract TRepository createRepository();

    protected final TRepository getRepository() {
        return (TRepository) repositoryHolder.getValue();
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public TViewState getState() {
        return (TViewState) stateHolder.getValue();
    }

    @Override
    public PublishSubject<TViewState> getStateObservable() {
        return stateSubject;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public ArrayList<MenuOption> getMenuOptions() {
        return ScreenViewModel.ScreenHelpers.collectMenuOptions(this);
    }

    @Override
    public void populateMenuOptions(ArrayList<MenuOption> options) {

    }

    /**
     * Mutation happens before emission, and the same state object is emitted each time, so
     * subscribers receive the already-changed instance rather than a copy.
     */
    public final void updateState(Function1<? super TViewState, Unit> stateChanger) {
        stateChanger.invoke(getState());
        getStateObservable().onNext(getState());
    }

    public void applyLoading(PublishSubject<Boolean> observable) {
        ScreenViewModel.ScreenHelpers.emitTrue(this, observable);
    }

    protected abstract TViewState createState();

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {

    }

    @Override
    protected void onCleared() {
        // Once disposed, a CompositeDisposable disposes anything added to it afterwards straight
        // away.
        getDisposables().dispose();
    }

    protected final CompositeDisposable getDisposables() {
        return (CompositeDisposable) disposables.getValue();
    }
}
