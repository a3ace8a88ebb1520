/*
 * Runs a Tasker action plugin inside an Android service and reports each outcome back to Tasker.
 * Every start intent is turned into a plugin intent by a subclass-supplied factory and fired on
 * its own background thread. A fire either returns a result at once or, when it returns null, is
 * fired again with a callback that reports later. Both paths end in signalFinish, which hands
 * Tasker a result code and a variables map, then stops the service once no other action runs,
 * unless shouldStopOnSignalFinish is overridden. On failure the variables carry the error
 * message and code, and a notification may be shown.
 */
package com.fenvolia.common.tasker;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenvolia.common.IconIds;
import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.common8.SdkVersion;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import callbacks.Callback;

public abstract class ServiceLongRunningTaskerAction extends Service {
    public static final String TITLE_TASKER_ACTION = "Tasker Action";
    protected Context context;
    /**
     * Builds the error notification, titled with the app name. Its id comes from the error code.
     * When there is no resolve intent or no action type, the id is set again from the error
     * message and a "Copy Error" button is added instead of a tap action.
     */
    public static void notifyActionFireResult(Context c, ActionFireResult result) {
        String toastPrefix = c.getString(PreferenceKeys.appName) + " action error";
        NotificationInfo notificationInfo = new NotificationInfo(c)
                .setId(result.errorCode)
                .setTitle(toastPrefix)
                .setText(result.errorMessage);
        Intent resolveIntent = result.resolveIntent;
        // A tap action needs both the resolve intent and its action type; if either is missing,
        // the user gets the copy-the-text fallback.
        if (resolveIntent == null || result.actionType == null) {
            //No specific intent to launch, let the user copy the error
            notificationInfo
                    .setId(result.errorMessage)
                    .setAction1(com.fenvolia.common.Util.getCopyTextIntent(toastPrefix, result.errorMessage, null, false))
                    .setAction1IntentType(NotificationInfo.NotificationInfoActionType.Activity)
                    .setAction1Label("Copy Error")
                    .setAction1Icon(IconIds.iconCopy);
        } else {
            notificationInfo
                    .setAction(resolveIntent)
                    .setActionIntentType(result.actionType);
        }
        notificationInfo.notifyAutomaticType();
    }
    public static void signalFinish(Context context, IntentTaskerActionPlugin taskerIntent, ActionFireResult callbackResult) {
        signalFinish(context, taskerIntent, callbackResult, false);
    }
    /**
     * The first, argument-less fireBase is the synchronous attempt. A null result means the plugin
     * works asynchronously, so it is fired again with a callback that later calls this instance's
     * signalFinish, which may stop the service.
     */
    public void fireTaskerIntent(IntentTaskerActionPlugin taskerIntent) {
        ActionFireResult result = taskerIntent.fireBase();
        if (result == null) {
            taskerIntent.fireBase(getResultCallback(taskerIntent));
        } else {
            signalFinish(taskerIntent, result);
        }
    }
    /**
     * Lazily builds the factory once and reuses it for later starts. It passes the context field,
     * which onStartCommand sets before calling this.
     */
    protected IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactoryNotNull() {
        if (factory == null) {
            factory = getIntentFactory(context);
        }
        return factory;
    }
    private IntentTaskerPluginFactory<IntentTaskerActionPlugin> factory;
    private final AtomicInteger actionsRunning = new AtomicInteger();

    @TargetApi(24)
    @Override
    public int onStartCommand(final Intent intent,
                              int flags,
                              int startId) {
        // The start mode returned by super is passed through unchanged, even when the intent is
        // null and no work is done.
        int result = super.onStartCommand(intent, flags, startId);

        if (intent != null) {
            // Set before startForegroundIfNeeded and the factory lookup, because both rely on this
            // service as their context.
            context = this;
            actionsRunning.incrementAndGet();
            startForegroundIfNeeded();
            final IntentTaskerActionPlugin taskerIntent = getIntentFactoryNotNull().get(intent, true, false);
            // The work runs off the main thread so onStartCommand returns promptly. Any exception
            // is passed to notifyException and then turned into a failed ActionFireResult, so
            // Tasker still gets a finish signal.
            new Thread() {
                @Override
                public void run() {
                    try {
                        fireTaskerIntent(taskerIntent);
                    } catch (Exception ex) {
                        notifyException(ex);
                        signalFinish(taskerIntent, new ActionFireResult(ex));
                    }
                }
            }.start();

        }

        return result;
    }

    /**
     * Does nothing when taskerIntent is null. If sending throws, it resends once with a result
     * built from that exception. errorWhileSending is true on that second call, which stops any
     * further recursion.
     */
    public static void signalFinish(Context context, final IntentTaskerActionPlugin taskerIntent, final ActionFireResult callbackResult, boolean errorWhileSending) {
        if (taskerIntent != null) {
            try {
                TaskerPlugin.Setting.signalFinish(context, taskerIntent.originalIntent, callbackResult.getFinishResultCode(),
                        BroadcastReceiverTasker.updateTaskerVars(context, taskerIntent, (varsContext, originalIntent) -> {
                            HashMap<String, String> varsValues = new HashMap<>();
                            // On failure, "errmsg" and "err" are added only when non-null, so a
                            // missing value leaves that variable out of the map. The notification
                            // appears only if the notifyActionErrors preference is on.
                            if (!callbackResult.success) {
                                /*
                                If this is the case, send debug notification including error
                                 */
                                if (PreferenceStorage.getBooleanRes(context, PreferenceKeys.notifyActionErrors)) {
                                    notifyActionFireResult(context, callbackResult);
                                }
                                if (callbackResult.errorMessage != null)
                                    varsValues.put("errmsg", callbackResult.errorMessage);
                                if (callbackResult.getErrorCodeInt() != null)
                                    varsValues.put("err", callbackResult.getErrorCodeInt().toString());
                            } else {
                                if (taskerIntent != null) {
                                    taskerIntent.fillLocalVarsAndValues(varsValues);
                                }
                            }
                            return varsValues;
                        }, false));
            } catch (Exception exSending) {
                if (!errorWhileSending) {
                    signalFinish(context, taskerIntent, new ActionFireResult(exSending), true);
                }
            }
        }
    }

    /**
     * Uses the service's context field, so it depends on onStartCommand having run. The stop check
     * runs after the finish signal has been sent, and stops the service once no other action runs.
     */
    protected void signalFinish(IntentTaskerActionPlugin taskerIntent, ActionFireResult callbackResult) {
        signalFinish(this.context, taskerIntent, callbackResult);
        if (actionsRunning.decrementAndGet() <= 0 && shouldStopOnSignalFinish()) {
            stopSelf();
        }
    }

    /**
     * Subclasses return false to keep the service running after an action finishes.
     */
    protected boolean shouldStopOnSignalFinish() {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * By default, foreground mode is forced only on API 26 and above; subclasses may override
     * this.
     */
    protected boolean forceRunningInForeground() {
        return SdkVersion.isAtLeast(26);
    }

    protected void startForegroundIfNeeded() {
        NotificationInfo.startForegroundServiceIfNeeded(this, TITLE_TASKER_ACTION, forceRunningInForeground(), null);
    }

    protected abstract IntentTaskerPluginFactory<IntentTaskerActionPlugin> getIntentFactory(Context context);

    /**
     * The callback is bound to one plugin intent and goes through the instance signalFinish, so
     * asynchronous results get the same stop-after-finish handling.
     */
    public Callback<ActionFireResult> getResultCallback(final IntentTaskerActionPlugin taskerIntent) {
        return new Callback<ActionFireResult>() {
            @Override
            public void run(ActionFireResult callbackResult) {
                ServiceLongRunningTaskerAction.this.signalFinish(taskerIntent, callbackResult);
            }
        };
    }

    /**
     * Called on the worker thread, before the failure is signalled to Tasker.
     */
    protected abstract void notifyException(Exception ex);
}
