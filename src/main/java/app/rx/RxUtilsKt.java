package app.rx;

import b4.r_2;

import j3.g_2;
import j3.h_2;
import j3.j_2;
import j3.o_2;

import k4.l_2;

import m3.b_2;

import o3.f_2;

public final class RxUtilsKt {
   private static final j_2 ioScheduler = z3.a_2.b();
   private static Object lock = new Object();

   // Each item is re-emitted with errors reported to DialogRx, then passed to the runnable
   public static final <T> b_2 subscribeSafely(g_2<T> observable, l_2<? super T, r_2> runnable) {
      l_2 identityMapper = IdentityMapper.instance;
      g_2 mapped = observable.l(it -> applyMapper(identityMapper, it));
      final class Action extends l4.l_2 implements l_2 {
         Action() {
            super(1);
         }

         public final void accept(T it) {
            runnable.invoke(it);
         }

         @Override
         public Object invoke(Object it) {
            accept((T) it);
            return r_2.a;
         }
      }
      l_2 action = new Action();
      f_2 consumer = it -> invokeAction(action, it);
      l_2 errorLogger = ErrorLogger.instance;
      return mapped.v(consumer, it -> invokeErrorLogger(errorLogger, it));
   }

   private static final void invokeErrorLogger(l_2 errorLogger, Object error) {
      errorLogger.invoke(error);
   }

   // The runnable may be null; errors are always reported to DialogRx
   public static final <T> b_2 subscribeNullSafe(j3.k_2<T> single, l_2<? super T, r_2> runnable) {
      final class NullableAction extends l4.l_2 implements l_2 {
         NullableAction() {
            super(1);
         }

         public final void accept(T it) {
            l_2<? super T, r_2> action = runnable;
            if (action != null) {
               action.invoke(it);
            }
         }

         @Override
         public Object invoke(Object it) {
            accept((T) it);
            return r_2.a;
         }
      }
      l_2 nullableAction = new NullableAction();
      f_2 consumer = it -> invokeNullableAction(nullableAction, it);
      l_2 errorLogger = ErrorLogger2.instance;
      return single.p(consumer, it -> invokeErrorLogger2(errorLogger, it));
   }

   public static b_2 subscribeNullSafe$default(j3.k_2 single, l_2 runnable, int mask, Object marker) {
      return subscribeNullSafe(single, (mask & 1) != 0 ? null : runnable);
   }

   private static final void invokeNullableAction(l_2 action, Object value) {
      action.invoke(value);
   }

   private static final void invokeErrorLogger2(l_2 errorLogger, Object error) {
      errorLogger.invoke(error);
   }

   public static final b_2 runInBackground(k4.a_2<r_2> getter) {
      return RxSchedulers.runInBackground(() -> invokeBackgroundGetter(getter));
   }

   private static final void invokeBackgroundGetter(k4.a_2 getter) {
      getter.invoke();
   }

   public static final b_2 runOnMainThread(k4.a_2<r_2> getter) {
      return RxSchedulers.runOnMainThread(() -> invokeMainGetter(getter));
   }

   private static final void invokeMainGetter(k4.a_2 getter) {
      getter.invoke();
   }

   public static final <T> j3.k_2<T> flatMapBackground(k4.a_2<? extends j3.k_2<T>> runnable) {
      j3.k_2 single = RxSchedulers.ioScheduler().h(it -> invokeBackgroundRunnable(runnable, it));
      return single;
   }

   private static final o_2 invokeBackgroundRunnable(k4.a_2 runnable, Object ignored) {
      return (o_2) runnable.invoke();
   }

   public static final <T> j3.k_2<T> flatMapMain(k4.a_2<? extends j3.k_2<T>> runnable) {
      j3.k_2 single = RxSchedulers.mainScheduler().h(it -> invokeMainRunnable(runnable, it));
      return single;
   }

   private static final o_2 invokeMainRunnable(k4.a_2 runnable, Object ignored) {
      return (o_2) runnable.invoke();
   }

   public static final <T> j3.k_2<T> fromCallableBackground(k4.a_2<? extends T> runnable) {
      j3.k_2 single = j3.k_2.i(() -> invokeCallable(runnable));
      j3.k_2 result = subscribeOnIo(single).r(RxSchedulers.ioScheduler2());
      return result;
   }

   private static final Object invokeCallable(k4.a_2 runnable) {
      return runnable.invoke();
   }

   public static final <T> T getBlocking(j3.k_2<T> single) {
      return single.b();
   }

   public static final <T> j3.k_2<T> subscribeOnIo(j3.k_2<T> single) {
      return single.l(RxSchedulers.ioScheduler2());
   }

   public static final <T> g_2<T> subscribeOnMain(g_2<T> observable) {
      return observable.s(RxSchedulers.mainScheduler2());
   }

   private static final h_2 applyMapper(l_2 mapper, Object value) {
      return (h_2) mapper.invoke(value);
   }

   private static final void invokeAction(l_2 action, Object value) {
      action.invoke(value);
   }
}
