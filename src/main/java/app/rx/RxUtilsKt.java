/*
 * Kotlin-callable helpers over RxJava 2. subscribeSafely and subscribeNullSafe attach a consumer
 * plus ErrorLogger so that errors reach DialogRx.handleError. The rest move work onto the io
 * scheduler or the main thread through RxSchedulers. Each Function0 or Function1 is adapted to
 * RxJava's Function, Consumer or Callable by a small private static method that invokes it.
 */
package app.rx;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;

import kotlin.jvm.functions.Function1;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class RxUtilsKt {
   private static final Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
   private static Object lock = new Object();

   // Each item is re-emitted with errors reported to DialogRx, then passed to the runnable
   public static final <T> Disposable subscribeSafely(Observable<T> observable, Function1<? super T, Unit> runnable) {
      Function1 identityMapper = IdentityMapper.instance;
      // Each item is flatMapped through IdentityMapper, which returns an Observable of that same
      // item, so the runnable still sees every item once and unchanged.
      Observable mapped = observable.flatMap(it -> applyMapper(identityMapper, it));
      final class Action extends kotlin.jvm.internal.Lambda implements Function1 {
         Action() {
            super(1);
         }

         public final void accept(T it) {
            runnable.invoke(it);
         }

         @Override
         public Object invoke(Object it) {
            accept((T) it);
            return Unit.INSTANCE;
         }
      }
      Function1 action = new Action();
      Consumer consumer = it -> invokeAction(action, it);
      Function1 errorLogger = ErrorLogger.instance;
      // Upstream errors, and in RxJava 2 also an exception thrown by the runnable in onNext, end
      // the subscription and go to ErrorLogger.
      return mapped.subscribe(consumer, it -> invokeErrorLogger(errorLogger, it));
   }

   private static final void invokeErrorLogger(Function1 errorLogger, Object error) {
      errorLogger.invoke(error);
   }

   // The runnable may be null; errors are always reported to DialogRx
   public static final <T> Disposable subscribeNullSafe(io.reactivex.Single<T> single, Function1<? super T, Unit> runnable) {
      final class NullableAction extends kotlin.jvm.internal.Lambda implements Function1 {
         NullableAction() {
            super(1);
         }

         public final void accept(T it) {
            Function1<? super T, Unit> action = runnable;
            // A null runnable still subscribes, so the Single runs for its side effects and only
            // its error is reported.
            if (action != null) {
               action.invoke(it);
            }
         }

         @Override
         public Object invoke(Object it) {
            accept((T) it);
            return Unit.INSTANCE;
         }
      }
      Function1 nullableAction = new NullableAction();
      Consumer consumer = it -> invokeNullableAction(nullableAction, it);
      Function1 errorLogger = ErrorLogger.instance;
      return single.subscribe(consumer, it -> invokeErrorLogger(errorLogger, it));
   }

   public static Disposable subscribeNullSafe$default(io.reactivex.Single single, Function1 runnable, int mask, Object marker) {
      // Entry point for callers that may omit runnable: bit 0 of mask set means it was left out,
      // so null is passed. For example, mask 1 gives null and mask 0 keeps runnable.
      return subscribeNullSafe(single, (mask & 1) != 0 ? null : runnable);
   }

   private static final void invokeNullableAction(Function1 action, Object value) {
      action.invoke(value);
   }

   public static final Disposable runInBackground(kotlin.jvm.functions.Function0<Unit> action) {
      // The action runs on an io thread; see RxSchedulers.runInBackground for how disposal and
      // errors are handled.
      return RxSchedulers.runInBackground(() -> invokeBackgroundAction(action));
   }

   private static final void invokeBackgroundAction(kotlin.jvm.functions.Function0 action) {
      action.invoke();
   }

   public static final Disposable runOnMainThread(kotlin.jvm.functions.Function0<Unit> action) {
      return RxSchedulers.runOnMainThread(() -> invokeMainAction(action));
   }

   private static final void invokeMainAction(kotlin.jvm.functions.Function0 action) {
      action.invoke();
   }

   public static final <T> io.reactivex.Single<T> flatMapBackground(kotlin.jvm.functions.Function0<? extends io.reactivex.Single<T>> runnable) {
      // The Function0 is called on an io thread and the Single it returns is subscribed there, so
      // building it happens off the caller's thread.
      return RxSchedulers.singleOnIo().flatMap(it -> invokeBackgroundRunnable(runnable, it));
   }

   private static final SingleSource invokeBackgroundRunnable(kotlin.jvm.functions.Function0 runnable, Object ignored) {
      return (SingleSource) runnable.invoke();
   }

   public static final <T> io.reactivex.Single<T> flatMapMain(kotlin.jvm.functions.Function0<? extends io.reactivex.Single<T>> runnable) {
      // Same as flatMapBackground, except the Function0 is called, and its Single subscribed, on
      // the Android main thread.
      return RxSchedulers.singleOnMain().flatMap(it -> invokeMainRunnable(runnable, it));
   }

   private static final SingleSource invokeMainRunnable(kotlin.jvm.functions.Function0 runnable, Object ignored) {
      return (SingleSource) runnable.invoke();
   }

   public static final <T> io.reactivex.Single<T> fromCallableBackground(kotlin.jvm.functions.Function0<? extends T> runnable) {
      io.reactivex.Single single = io.reactivex.Single.fromCallable(() -> invokeCallable(runnable));
      // subscribeOn runs the callable on an io thread at subscription, and observeOn also delivers
      // the result on an io thread, so subscribers need their own observeOn to receive it
      // elsewhere.
      return observeOnIo(single).subscribeOn(RxSchedulers.ioThread());
   }

   private static final Object invokeCallable(kotlin.jvm.functions.Function0 runnable) {
      return runnable.invoke();
   }

   public static final <T> T getBlocking(io.reactivex.Single<T> single) {
      // Blocks the calling thread until the Single succeeds or fails, and a failure is rethrown;
      // calling this on the main thread freezes the UI until it finishes.
      return single.blockingGet();
   }

   public static final <T> io.reactivex.Single<T> observeOnIo(io.reactivex.Single<T> single) {
      return single.observeOn(RxSchedulers.ioThread());
   }

   public static final <T> Observable<T> observeOnMain(Observable<T> observable) {
      // Only items and terminal events after this point move to the main thread; upstream work
      // keeps its own threads.
      return observable.observeOn(RxSchedulers.mainThread());
   }

   private static final ObservableSource applyMapper(Function1 mapper, Object value) {
      return (ObservableSource) mapper.invoke(value);
   }

   private static final void invokeAction(Function1 action, Object value) {
      action.invoke(value);
   }
}
