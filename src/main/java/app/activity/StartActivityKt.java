/*
 * Runs an ActivityRequest inside the activity emitted by ActivityBlankRx.COMPANION.launch(null). A
 * StartActivityObservable executes the request there, and doFinally finishes that activity once
 * the result succeeds, fails or is disposed.
 */
package app.activity;

import io.reactivex.Single;

import com.fenvolia.reactive.ActivityBlankRx;

public final class StartActivityKt {
    public static final <TResult> Single<TResult> startActivityResult(final ActivityRequest<? extends TResult> args) {
        return ActivityBlankRx.COMPANION.launch(null).flatMap(activity -> {
            Single<TResult> result = (new StartActivityObservable(activity, args)).execute();
            return result.doFinally(activity::finish);
        });
    }
}
