package app.rx;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class RxSchedulers {
    public static Object lock = new Object();

    public static Single<Object> ioScheduler() {
        return Single.just(lock).observeOn(ioScheduler2());
    }

    public static Disposable runInBackground(Runnable runnable) {
        return Single.just(lock).observeOn(ioScheduler2()).subscribe(ignored -> runRunnable(runnable, ignored));
    }

    private static void runRunnable(Runnable runnable, Object ignored) throws Exception {
        runnable.run();
    }

    public static Observable<Object> backgroundScheduler() {
        return Observable.just(lock).observeOn(ioScheduler2());
    }

    public static Single<Object> mainScheduler() {
        return Single.just(lock).observeOn(mainScheduler2());
    }

    public static Disposable runOnMainThread(Runnable runnable) {
        return Single.just(lock).observeOn(mainScheduler2()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ignored) throws Exception {
                runnable.run();
            }
        });
    }


    public static Scheduler ioScheduler2() {
        return io.reactivex.schedulers.Schedulers.io();
    }

    public static Scheduler mainScheduler2() {
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
