/*
 * Runs a long-running plugin action from an activity whose window is not dimmed. onCreate builds
 * the action through the subclass's factory and fires it once with a callback. When the callback
 * reports a result, the activity finishes and ServiceLongRunningTaskerAction is notified. Activity
 * results and resumes are passed on to the action. A restore after a state save only reattaches
 * the callback, so the action is not fired twice.
 */
package com.fenvolia.common.tasker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common8.SdkVersion;

import callbacks.Callback;

public abstract class ActivityLongRunningTaskerAction extends Activity {
    /**
     * Bundle key written into every saved state.
     */
    private static final String hasDoneAction = "HAS_DONE_ACTION";
    private IntentTaskerPluginFactory<IntentTaskerActionPlugin> factory;

    /**
     * Creates the factory on first use and reuses it afterwards.
     */
    private IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactoryNotNull() {
        if (factory == null) factory = getIntentFactory(this);
        return factory;
    }
    protected IntentTaskerActionPlugin taskerIntent;
    private Intent originalIntent;
    protected Context context;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        taskerIntent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The dim amount is only set on API level 16 and above.
        if (SdkVersion.isAtLeast(16)) {
            getWindow().setDimAmount(0.0f);
        }
        originalIntent = getIntent();
        taskerIntent = instantiateTaskerIntent(originalIntent);
        Callback<ActionFireResult> callback = result -> signalFinish(taskerIntent, result);
        // When restored after the action already fired, only reattach the callback
        if (savedInstanceState != null && savedInstanceState.getBoolean(hasDoneAction))
            taskerIntent.setCallback(callback);
        else {
            try {
                taskerIntent.setCallback(callback);
                taskerIntent.fireBase(callback);
            } catch (Exception e) {
                notifyException(e);
                signalFinish(taskerIntent, new ActionFireResult(false));
            }
        }

    }

    protected IntentTaskerActionPlugin instantiateTaskerIntent(Intent intent) {
        return getIntentFactoryNotNull().get(intent);
    }

    protected abstract IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactory(Context context);

    /**
     * Finishes this activity first, then passes the action and its result to
     * ServiceLongRunningTaskerAction using the stored context.
     */
    protected void signalFinish(IntentTaskerActionPlugin taskerIntent, ActionFireResult callbackResult) {
        finish();
        ServiceLongRunningTaskerAction.signalFinish(context, taskerIntent, callbackResult);
    }


    @Override
    protected void onResume() {
        super.onResume();
        taskerIntent.onActivityResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true, because any saved state means onCreate has already fired the action.
        outState.putBoolean(hasDoneAction, true);
    }

    protected void notifyException(Exception e) {
        com.fenvolia.common.Util.notifyException(context, e);
    }
}
