/*
 * Helpers that start a one-item stream carrying the shared lock object and move it onto the RxJava
 * io scheduler or the Android main thread. They either return that stream for chaining or run a
 * Runnable when the item arrives.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class RxSchedulers {
    /**
     * Serves as the single dummy item emitted so downstream work has something to react to; the
     * subscribers here ignore its value.
     */
    public static Object lock = new Object();

    public static Single<Object> singleOnIo() {
        return Single.just(lock).observeOn(ioThread());
    }

    public static Disposable runInBackground(Runnable runnable) {
        // The runnable runs when the item arrives on an io thread, and disposing the returned
        // Disposable before then skips it. An exception thrown by the runnable goes to
        // RxJavaPlugins.onError because no error callback is given.
        return Single.just(lock).observeOn(ioThread()).subscribe(ignored -> runRunnable(runnable, ignored));
    }

    private static void runRunnable(Runnable runnable, Object ignored) throws Exception {
        runnable.run();
    }

    public static Observable<Object> observableOnIo() {
        return Observable.just(lock).observeOn(ioThread());
    }

    public static Single<Object> singleOnMain() {
        return Single.just(lock).observeOn(mainThread());
    }

    public static Disposable runOnMainThread(Runnable runnable) {
        return Single.just(lock).observeOn(mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ignored) throws Exception {
                runnable.run();
            }
        });
    }


    public static Scheduler ioThread() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler mainThread() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
