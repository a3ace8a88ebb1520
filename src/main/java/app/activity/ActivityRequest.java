/*
 * Holds, in final fields, what StartActivityObservable needs to run one activity for a result: a
 * request code, an ActivityStarter that yields the Intent, a function turning the returned Intent
 * into a result, and a fallback result. The Intent-taking constructor wraps its Intent in an
 * IntentStarter.
 */
package app.activity;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Arguments for StartActivityObservable::class
 *
 */
public final class ActivityRequest<TResult> {
    private final ActivityStarter starter;
    private final Function1<Intent, TResult> convertResults;
    /**
     * Returned by StartActivityObservable.getResultFallback when the activity returns RESULT_OK
     * with null data; null means that case becomes an error.
     */
    private final TResult defaultResult;
    private final int requestCode;

    public final ActivityStarter getStarter() {
        return this.starter;
    }

    public final Function1<Intent, TResult> getConvertResults() {
        return this.convertResults;
    }

    public final TResult getDefaultResult() {
        return this.defaultResult;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, Function1<? super Intent, ? extends TResult> convertResults, TResult defaultResult) {
        this.requestCode = requestCode;
        this.starter = activityStarter;
        // Unchecked cast narrowing the wildcard type; the function is only read back through
        // getConvertResults and invoked with an Intent.
        this.convertResults = (Function1<Intent, TResult>) convertResults;
        this.defaultResult = defaultResult;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, Function1 convertResults, Object defaultResult, int mask, DefaultConstructorMarker marker) {

        // When bit 8 of mask is set the given defaultResult is ignored and null is stored: mask 8
        // gives null, mask 0 keeps the argument; marker is unused.
        this(requestCode, activityStarter, convertResults, (TResult) ((mask & 8) != 0 ? (Object) null : defaultResult));
    }

    public ActivityRequest(int requestCode, Intent intent, Function1<? super Intent, ? extends TResult> convertResults, TResult defaultResult) {
        this(requestCode, new IntentStarter(intent), convertResults, defaultResult);
    }
}
