/*
 * Keeps a list of items in a cache data source, optionally mirrored to a second refresher source,
 * and publishes each outcome as a Result on the shared observable. Reads go through get or
 * refresh. Writes (insert, replace, update, delete) all funnel into applyToDataSources, which runs
 * the change on the refresher first, then on the cache, then re-reads the cache and emits it.
 * Every subscription is added to the container from getDisposables, and any failure along a chain
 * becomes an ErrorResult on the same observable.
 */
package com.fenvolia.common.viewmodel;

import app.ui.ItemListActions;
import app.ui.ItemsProvider;
import app.ui.PersistentItemList;
import app.ui.Result;

import io.reactivex.subjects.ReplaySubject;

import kotlin.Unit;

import com.fenvolia.common.FirstRunFlag;
import com.fenvolia.common.MiscUtilsKt;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import kotlin.reflect.KProperty;

public abstract class RepositoryBaseList<TDataSourceCache extends ItemListActions<TItem, TItems>, TDataSourceRefresher extends ItemListActions<TItem, TItems>, TItem, TItems extends PersistentItemList<TItem>> extends RepositoryBase {
    /**
     * Holds the refreshFirstTime property reference that getRefreshFirstTime hands to tryOnce
     * along with this repository.
     */
    static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(RepositoryBaseList.class, "refreshFirstTime", "getRefreshFirstTime()Z", 0))};
    /**
     * Single channel for every Result this repository emits: successes come only from refresh
     * through the Refresh handler, and errors come from notifyError, the catch in
     * applyToDataSources and both error handlers.
     */
    private final ReplaySubject<Result<TItems>> observable;
    private final FirstRunFlag refreshFirstTimePreference;

    public abstract TDataSourceCache getDataSourceCache();

    public abstract TDataSourceRefresher getDataSourceRefresher();

    protected abstract TItems getInitialItems();

    public RepositoryBaseList() {
        this.observable = ReplaySubject.create();
        // The key includes the runtime class name, so each concrete subclass keeps its own flag;
        // for example, a subclass com.example.Foo gives "repository com.example.Foo".
        this.refreshFirstTimePreference = new FirstRunFlag("repository " + getClass().getName(), "refreshFirstTime");
    }

    public final boolean hasRefresher() {
        return getDataSourceRefresher() != null;
    }

    public final ReplaySubject<Result<TItems>> getObservable() {
        return this.observable;
    }

    public final boolean getRefreshFirstTime() {
        return this.refreshFirstTimePreference.tryOnce(this, delegatedProperties[0]);
    }

    public final void refreshItems(boolean refresh) {
        // With a refresher present, the refresh argument makes no difference and a refresh always
        // happens. Without one, refresh=true still calls refreshFrom(null), which subscribes
        // nothing.
        if (hasRefresher() || refresh) {
            refreshFrom(getDataSourceRefresher());
        }
    }

    public final Single<TItems> get(boolean refresh) {
        Single<TItems> resultSingle;
        final TDataSourceRefresher refresher = getDataSourceRefresher();
        // Short-circuit order matters: when refresh is true the first-run flag is not consulted at
        // all. When refresh is false it is consulted even if refresher is null.
        boolean useRefresher = refresh || getRefreshFirstTime();
        // Cache path is taken when there is no refresher, or when neither a forced refresh nor the
        // first-run flag asks for one.
        if (refresher == null || !useRefresher) {
            resultSingle = getDataSourceCache().get();
        } else {
            Function1 onRefresh = new ReplaceOnRefresh();
            // Items read from the refresher are also handed to ReplaceOnRefresh, which replaces
            // the cache contents with them without writing them back to the refresher they came
            // from.
            Single<TItems> refreshed = refresher.get().doOnSuccess(refreshedItems -> invokeOnUpdate(onRefresh, refreshedItems));
            Intrinsics.checkNotNullExpressionValue(refreshed, "fun get(refresh: Boolean\u2026taSourceCache.get()\n    }");
            resultSingle = refreshed;
        }
        return resultSingle;
    }

    private static final void invokeOnUpdate(Function1 onUpdate, Object value) {
        Intrinsics.checkNotNullParameter(onUpdate, "$tmp0");
        onUpdate.invoke(value);
    }

    public final void insert(Collection<? extends TItem> items, boolean refreshIfAble) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Each source gets addAll with the same items; the refresher goes first, as laid out in
        // applyToDataSources.
        applyToDataSources(items, refreshIfAble, AddItemsUpdater.INSTANCE);
    }

    public final void replace(Collection<? extends TItem> items, boolean refreshIfAble) {
        Intrinsics.checkNotNullParameter(items, "items");
        applyToDataSources(items, refreshIfAble, ReplaceItemsUpdater.INSTANCE);
    }

    public final void update(TItem item, boolean refreshIfAble) {
        // The single item is wrapped in a one-element list so it goes through updateAll like the
        // bulk operations.
        applyToDataSources(CollectionsKt.listOf(item), refreshIfAble, UpdateItemUpdater.INSTANCE);
    }

    public final void delete(TItem item, boolean refreshIfAble) {
        // The one-element list is only passed along; DeleteItemUpdater ignores it and removes the
        // item it captured through remove.
        applyToDataSources(CollectionsKt.listOf(item), refreshIfAble, new DeleteItemUpdater( item));
    }

    /**
     * Reads all items from the given source and, on success, replaces the cache contents with them
     * through RefreshFrom. A null source leaves resultSingle null, so nothing is subscribed.
     */
    private final void refreshFrom(ItemsProvider<TItem, TItems> dataSourceRefresher) {
        Single<TItems> resultSingle;
        if (dataSourceRefresher == null) {
            resultSingle = null;
        } else {
            resultSingle = dataSourceRefresher.get();
        }
        subscribeSingle(resultSingle, new RefreshFrom());
    }

    /**
     * Steps run in a fixed order. First, block runs on the refresher, but only if refreshIfAble is
     * true and a refresher exists. Once that completes, ApplyUpdate runs block on the cache, and
     * once that completes, refresh re-reads the cache and emits it. A failure in the refresher
     * step ends the chain before the cache is touched.
     */
    protected final void applyToDataSources(Collection<? extends TItem> items, boolean refreshIfAble, Function2<? super ItemListActions<TItem, TItems>, ? super Collection<? extends TItem>, ? extends Completable> block) {
        Intrinsics.checkNotNullParameter(items, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        try {
            // Anything thrown while building the chain, such as by block when BlockUpdater calls
            // it on the refresher, is emitted as an ErrorResult instead of reaching the caller.
            subscribeCompletable(selectRefreshCompletable(refreshIfAble, new BlockUpdater( block, items)), new ApplyUpdate(items, block));
        } catch (Throwable e) {
            ReplaySubject<Result<TItems>> subject = this.observable;
            Intrinsics.checkNotNullExpressionValue(subject, "observable");
            emitError(subject, e);
        }
    }

    /**
     * Returns block's Completable for the refresher. It returns Completable.complete() instead
     * when refreshIfAble is false, when there is no refresher, or when block returns null, so the
     * cache step follows at once.
     */
    protected final Completable selectRefreshCompletable(boolean refreshIfAble, Function1<? super ItemListActions<TItem, TItems>, ? extends Completable> block) {
        Completable completable;
        Intrinsics.checkNotNullParameter(block, "block");
        if (refreshIfAble) {
            TDataSourceRefresher dataSourceRefresher = getDataSourceRefresher();
            if (dataSourceRefresher != null && (completable = block.invoke(dataSourceRefresher)) != null) {
                return completable;
            }
        }
        return Completable.complete();
    }

    /**
     * A null receiver subscribes nothing and hands null to addIfNotNull. Otherwise, completion
     * runs observer and an error goes through CompletableErrorHandler to the observable.
     */
    protected final CompositeDisposable subscribeCompletable(Completable completable, Function0<Unit> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        CompositeDisposable disposables = getDisposables();
        Disposable disposable;
        if (completable != null) {
            Action onComplete = () -> invokeAction(observer);
            Function1 errorHandler = new CompletableErrorHandler();
            disposable = completable.subscribe(onComplete, error -> invokeCompletableErrorHandler(errorHandler, error));
        } else {
            disposable = null;
        }
        return MiscUtilsKt.addIfNotNull(disposables, disposable);
    }

    /**
     * Mirrors subscribeCompletable: a null receiver subscribes nothing, a success value is passed
     * to observer, and an error goes through SingleErrorHandler to the observable.
     */
    protected final <T> CompositeDisposable subscribeSingle(Single<T> single, Function1<? super T, Unit> observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
        CompositeDisposable disposables = getDisposables();
        Disposable disposable;
        if (single != null) {
            Consumer onSuccess = value -> invokeObserver(observer, value);
            Function1 errorHandler = new SingleErrorHandler();
            disposable = single.subscribe(onSuccess, error -> invokeSingleErrorHandler(errorHandler, error));
        } else {
            disposable = null;
        }
        return MiscUtilsKt.addIfNotNull(disposables, disposable);
    }

    private final void emitError(ReplaySubject<Result<TItems>> subject, Throwable throwable) {
        subject.onNext(new Result.ErrorResult<>(throwable, null, null, 6, null));
    }

    /**
     * Lets outside code push an error onto the same observable that the repository's own failures
     * use.
     */
    public final void notifyError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        ReplaySubject<Result<TItems>> subject = this.observable;
        Intrinsics.checkNotNullExpressionValue(subject, "observable");
        emitError(subject, throwable);
    }

    private final void emitSuccess(ReplaySubject<Result<TItems>> subject, TItems tItems) {
        subject.onNext(new Result.SuccessResult<>(tItems, null, 2, null));
    }

    /**
     * Re-reads only the cache, never the refresher, and emits the items as a SuccessResult. Every
     * write through applyToDataSources ends with this call.
     */
    public final CompositeDisposable refresh() {
        return subscribeSingle(getDataSourceCache().get(), new Refresh());
    }

    // Default-argument entry points: a set bit in defaults makes the matching argument take its default value.
    public static Single getWithDefaults(RepositoryBaseList repository, boolean refresh, int defaults, Object marker) {
        // A non-null marker is rejected. Bit 1 stands for refresh, the first argument, whose
        // default is false.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
        } else if ((defaults & 1) != 0) {
            refresh = false;
        }
        return repository.get(refresh);
    }

    public static void insertWithDefaults(RepositoryBaseList repository, Collection items, boolean refreshIfAble, int defaults, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: insert");
        }
        // Bit 2 stands for refreshIfAble, the second argument. For example, defaults = 2 forces
        // false whatever value was passed, while defaults = 0 keeps it.
        repository.insert(items, (defaults & 2) != 0 ? false : refreshIfAble);
    }

    public static void refreshItemsWithDefaults(RepositoryBaseList repository, boolean refresh, int defaults, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshItems");
        }
        repository.refreshItems((defaults & 1) != 0 ? false : refresh);
    }

    public static void replaceWithDefaults(RepositoryBaseList repository, Collection items, boolean refreshIfAble, int defaults, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replace");
        }
        repository.replace(items, (defaults & 2) != 0 ? false : refreshIfAble);
    }

    public static void updateWithDefaults(RepositoryBaseList repository, Object item, boolean refreshIfAble, int defaults, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: update");
        }
        repository.update(item, (defaults & 2) != 0 ? false : refreshIfAble);
    }

    public static void deleteWithDefaults(RepositoryBaseList repository, Object item, boolean refreshIfAble, int defaults, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: delete");
        }
        repository.delete(item, (defaults & 2) != 0 ? false : refreshIfAble);
    }

    /**
     * Static routes to the private emit methods: Refresh uses dispatchSuccess, and both error
     * handlers use dispatchError.
     */
    public static final void dispatchSuccess(RepositoryBaseList repository, ReplaySubject subject, PersistentItemList items) {
        repository.emitSuccess(subject, items);
    }

    public static final void dispatchError(RepositoryBaseList repository, ReplaySubject subject, Throwable throwable) {
        repository.emitError(subject, throwable);
    }

    /**
     * These helpers back the lambdas in subscribeSingle and subscribeCompletable, forwarding each
     * callback to the wrapped function object.
     */
    private static final void invokeObserver(Function1 observer, Object value) {
        Intrinsics.checkNotNullParameter(observer, "$tmp0");
        observer.invoke(value);
    }

    private static final void invokeSingleErrorHandler(Function1 errorHandler, Object error) {
        Intrinsics.checkNotNullParameter(errorHandler, "$tmp0");
        errorHandler.invoke(error);
    }

    private static final void invokeAction(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "$tmp0");
        action.invoke();
    }

    private static final void invokeCompletableErrorHandler(Function1 errorHandler, Object error) {
        Intrinsics.checkNotNullParameter(errorHandler, "$tmp0");
        errorHandler.invoke(error);
    }

    /**
     * Callback for the refresher path of get: it stores the refreshed items as a replace, so the
     * cache ends up holding exactly what the refresher returned.
     */
    private final class ReplaceOnRefresh extends Lambda implements Function1 {
        ReplaceOnRefresh() {
            super(1);
        }

        public final void replaceWith(TItems it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Bit 2 makes refreshIfAble take its default of false. The refresher is therefore
            // skipped, and only the cache is replaced, then re-read and emitted.
            RepositoryBaseList.replaceWithDefaults(RepositoryBaseList.this, it, false, 2, null);
        }

        @Override
        public Object invoke(Object o) {
            replaceWith((TItems) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same replacement as ReplaceOnRefresh, used by refreshFrom once the refresher's read
     * succeeds.
     */
    private final class RefreshFrom extends Lambda implements Function1 {
        RefreshFrom() {
            super(1);
        }

        public final void replaceWith(TItems refreshedItems) {
            Intrinsics.checkNotNullParameter(refreshedItems, "refreshedItems");
            RepositoryBaseList.replaceWithDefaults(RepositoryBaseList.this, refreshedItems, false, 2, null);
        }

        @Override
        public Object invoke(Object o) {
            replaceWith((TItems) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Second step of applyToDataSources. It runs only after the refresher step completes, applies
     * the same block and items to the cache, and on completion starts refresh through
     * RefreshRunner.
     */
    private final class ApplyUpdate extends Lambda implements Function0 {
        private final Collection<? extends TItem> items;
        private final Function2<? super ItemListActions<TItem, TItems>, ? super Collection<? extends TItem>, ? extends Completable> block;

        ApplyUpdate(Collection<? extends TItem> items, Function2<? super ItemListActions<TItem, TItems>, ? super Collection<? extends TItem>, ? extends Completable> block) {
            super(0);
            this.items = items;
            this.block = block;
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            RepositoryBaseList<TDataSourceCache, TDataSourceRefresher, TItem, TItems> list = RepositoryBaseList.this;
            list.subscribeCompletable(block.invoke(list.getDataSourceCache(), items), new RefreshRunner(RepositoryBaseList.this));
        }
    }

    /**
     * Turns a failure of any Completable step into an ErrorResult. The step that would have
     * followed completion is not run.
     */
    private final class CompletableErrorHandler extends Lambda implements Function1 {
        CompletableErrorHandler() {
            super(1);
        }

        public final void handle(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RepositoryBaseList<TDataSourceCache, TDataSourceRefresher, TItem, TItems> list = RepositoryBaseList.this;
            ReplaySubject<Result<TItems>> subject = list.getObservable();
            Intrinsics.checkNotNullExpressionValue(subject, "observable");
            RepositoryBaseList.dispatchError(list, subject, it);
        }

        @Override
        public Object invoke(Object o) {
            handle((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same handling for read failures in subscribeSingle, for example a failed refresher read in
     * refreshFrom or a failed cache read in refresh.
     */
    private final class SingleErrorHandler extends Lambda implements Function1 {
        SingleErrorHandler() {
            super(1);
        }

        public final void handle(Throwable it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RepositoryBaseList<TDataSourceCache, TDataSourceRefresher, TItem, TItems> list = RepositoryBaseList.this;
            ReplaySubject<Result<TItems>> subject = list.getObservable();
            Intrinsics.checkNotNullExpressionValue(subject, "observable");
            RepositoryBaseList.dispatchError(list, subject, it);
        }

        @Override
        public Object invoke(Object o) {
            handle((Throwable) o);
            return Unit.INSTANCE;
        }
    }

    /**
     * The only place a SuccessResult is produced; it emits whatever the cache read returned.
     */
    private final class Refresh extends Lambda implements Function1 {
        Refresh() {
            super(1);
        }

        public final void emit(TItems it) {
            Intrinsics.checkNotNullParameter(it, "it");
            RepositoryBaseList<TDataSourceCache, TDataSourceRefresher, TItem, TItems> list = RepositoryBaseList.this;
            ReplaySubject<Result<TItems>> subject = list.getObservable();
            Intrinsics.checkNotNullExpressionValue(subject, "observable");
            RepositoryBaseList.dispatchSuccess(list, subject, it);
        }

        @Override
        public Object invoke(Object o) {
            emit((TItems) o);
            return Unit.INSTANCE;
        }
    }
}
