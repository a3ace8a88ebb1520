package app.activity;

import android.content.Intent;

import k4.l_2;

import l4.g_2;

/**
 * Arguments for StartActivityObservable::class
 *
 */
public final class ActivityRequest<TResult> {
    private final ActivityStarter starter;
    private final l_2<Intent, TResult> convertResults;
    private final TResult defaultResult;
    private final int requestCode;

    public final ActivityStarter getStarter() {
        return this.starter;
    }

    public final l_2<Intent, TResult> getConvertResults() {
        return this.convertResults;
    }

    public final TResult getDefaultResult() {
        return this.defaultResult;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, l_2<? super Intent, ? extends TResult> convertResults, TResult defaultResult) {
        this.requestCode = requestCode;
        this.starter = activityStarter;
        this.convertResults = (l_2<Intent, TResult>) convertResults;
        this.defaultResult = defaultResult;
    }

    public ActivityRequest(int requestCode, ActivityStarter activityStarter, l_2 convertResults, Object defaultResult, int mask, g_2 marker) {

        this(requestCode, activityStarter, convertResults, (TResult) ((mask & 8) != 0 ? (Object) null : defaultResult));
    }

    public ActivityRequest(int requestCode, Intent intent, l_2<? super Intent, ? extends TResult> convertResults, TResult defaultResult) {
        this((int) requestCode, (ActivityStarter) (new IntentStarter(intent)), convertResults, (TResult) defaultResult);
    }
}
