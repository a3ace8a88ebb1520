package app.activity;

import j3.k_2;

import rxactivity.RxAndroid;

public final class StartActivityKt {
    public static final <TResult> k_2<TResult> startActivityResult(final ActivityRequest<? extends TResult> args) {
        return RxAndroid.getWithActivity(activity -> {
            k_2<TResult> result = (new StartActivityObservable(activity, args)).execute();
            return result;
        });
    }
}
