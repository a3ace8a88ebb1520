/*
 * Service that turns an incoming intent into a Tasker action plugin, runs it and reports the
 * result through ServiceLongRunningTaskerAction.signalFinish. Actions with a long-running activity
 * are forwarded to that activity instead, and any thrown error becomes a failed result.
 */
package com.fenvolia.common.tasker;

import android.content.Intent;

import io.reactivex.Single;

public abstract class IntentServiceFire extends IntentServiceTasker<IntentTaskerActionPlugin> {

    private final String foregroundTitle = "Tasker Action";

    public IntentServiceFire() {
        super("IntentServiceFire");
    }

    /**
     * A non-null result from fireBase() is used at once; null means the plugin completes through
     * the callback overload, wrapped in a Single that emits the first result.
     */
    private Single<ActionFireResult> fireTaskerIntent(IntentTaskerActionPlugin taskerIntent) {

        ActionFireResult actionFireResult = taskerIntent.fireBase();
        if (actionFireResult != null){
            return Single.just(actionFireResult);
        } else {
            // the plugin reports its result later through a callback
            return Single.create(emitter -> {
                taskerIntent.fireBase(actionFireResultIn -> {
                    emitter.onSuccess(actionFireResultIn);
                });
            });
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        IntentTaskerActionPlugin taskerIntent = getIntentFactoryNotNull().get(intent, true, false);
        if (taskerIntent == null) return;
        ActionFireResult response;
        try {
            // A false result from notifyMissingAndroid10OverlayPermission is treated as missing
            // permission.
            if (taskerIntent.needsOverlayPermission() && !UtilKt.notifyMissingAndroid10OverlayPermission(this)){
                 response = new ActionFireResult(new RuntimeException("Need overlay permission. Check notifications."));
            }else {
                Class<?> activityLongRunning = taskerIntent.getLongRunningActivityClass();
                if (activityLongRunning != null) {
                    intent.setClass(this, activityLongRunning);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (UtilKt.notifyMissingAndroid10OverlayPermission(this)) {
                        startActivity(intent);
                        // Once the activity starts, this returns without calling signalFinish.
                        return;
                    }else{
                        response = new ActionFireResult(new RuntimeException("Can´t run action. Check notifications."));
                    }
                } else {
                    // blockingGet waits on this thread until the plugin's result arrives.
                    response = fireTaskerIntent(taskerIntent).blockingGet();
                }
            }
        } catch (Throwable e) {
            // Errors are logged and reported as a failed result, so signalFinish still runs.
            com.fenvolia.common.Util.logException(e);
            response = new ActionFireResult(e);
        }
    	ServiceLongRunningTaskerAction.signalFinish(this, taskerIntent, response);
    }

    @Override
    protected String getForegroundTitle() {
        return foregroundTitle;
    }
}
