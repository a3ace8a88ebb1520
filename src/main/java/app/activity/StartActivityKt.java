package app.activity;

import io.reactivex.Single;

import rxactivity.RxAndroid;

public final class StartActivityKt {
    public static final <TResult> Single<TResult> startActivityResult(final ActivityRequest<? extends TResult> args) {
        return RxAndroid.getWithActivity(activity -> {
            Single<TResult> result = (new StartActivityObservable(activity, args)).execute();
            return result;
        });
    }
}
