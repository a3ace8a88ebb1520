/*
 * Base receiver for plugin broadcasts: it keeps the application context, builds the subclass's
 * plugin factory lazily, and sends result codes and variable bundles to a held pending result or
 * else to the receiver's own result. In setVars, global variables are pushed through
 * Util.updateGlobalVars first; local variables then become a bundle in the result extras.
 * Subclasses change what is sent by overriding getGlobalVarAndValues and addNullVariables.
 */
package com.fenvolia.common.tasker;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenvolia.common8.SdkVersion;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.BiFunction;

public abstract class BroadcastReceiverTasker<TIntent extends IntentTaskerPlugin> extends BroadcastReceiver {
    protected Context context;
    /**
     * When this is non-null, results go through it and finishAsync ends it; otherwise the
     * synchronous BroadcastReceiver setters are used.
     */
    protected PendingResult asyncResult;
    private IntentTaskerPluginFactory<TIntent> factory;

    private HashMap<String, String> getLocalVarAndValues(Context context, IntentTaskerPlugin intent) {
        HashMap<String, String> map = new HashMap<>();
        intent.fillLocalVarsAndValues(map);
        return map;
    }

    private void updateGlobalVars(Context context, IntentTaskerPlugin intent) {
        HashMap<String, String> vars = getGlobalVarAndValues(context, intent);
        if(vars != null) Util.updateGlobalVars(context, vars);
    }

    /**
     * Example: the map {msg=hi, ""=x, n=null} with the flag false yields a bundle holding only
     * %msg=hi. A null or empty map gives null, and so does any exception from the provider. If
     * every entry is filtered out, an empty bundle is returned.
     */
    public static Bundle updateTaskerVars(Context context, Intent receivedIntent, BiFunction<Context, Intent, HashMap<String, String>> provider, boolean allowNullValuesAndNames) {
        try {
            HashMap<String, String> vars = provider.apply(context, receivedIntent);
            if (vars != null && vars.size() > 0) {
                Bundle varsBundle = new Bundle();
                for (Map.Entry<String, String> varAndValue : vars.entrySet()) {
                    String name = varAndValue.getKey();
                    String value = varAndValue.getValue();
                    if (allowNullValuesAndNames
                            || !(value == null || name == null || name.equals("")))
                        varsBundle.putString("%" + name, value);
                }
                return varsBundle;
            } else {
                return null;
            }

        } catch (Exception e) {
            com.fenvolia.common.Util.handleException(context, e);
            return null;
        }
    }

    @TargetApi(11)
    public void finishAsync() {
        if (asyncResult != null)
            asyncResult.finish();
    }

    protected abstract IntentTaskerPluginFactory<TIntent> getIntentFactory(Context context);

    /**
     * The factory is built once per receiver instance from the stored context, so onReceive must
     * run first.
     */
    protected IntentTaskerPluginFactory<TIntent> getIntentFactoryNotNull() {
        if (factory == null) {
            factory = getIntentFactory(context);
        }
        return factory;
    }

    @Override
    @TargetApi(11)
    public void onReceive(Context context, Intent intent) {
        // The application context is stored rather than the broadcast context, so it stays usable
        // on the worker thread.
        this.context = context.getApplicationContext();
        SdkVersion.isAtLeast(11);
    }

    @TargetApi(11)
    public void setResultCodeAsync(int code) {
        if (asyncResult != null)
            asyncResult.setResultCode(code);
        else
            setResultCode(code);
    }

    @TargetApi(11)
    public void setVariableBundleAsync(Bundle varsBundle) {
        if (varsBundle != null) {
            if (asyncResult != null) {
                // getResultExtras(true) creates the extras when they are absent, then the bundle
                // is nested under the variables key.
                asyncResult.getResultExtras(true).putBundle("net.dinglisch.android.tasker.extras.VARIABLES", varsBundle);
            } else {
                getResultExtras(true).putBundle("net.dinglisch.android.tasker.extras.VARIABLES", varsBundle);
            }

        }
    }

    @TargetApi(11)
    public void setVars(Context context, IntentTaskerPlugin intent) {
        updateGlobalVars(context,intent);
        Bundle varsBundle = updateTaskerVars(context, intent);
        setVariableBundleAsync(varsBundle);
    }

    protected Bundle updateTaskerVars(Context context, IntentTaskerPlugin intent){
        // The provider ignores its arguments and reads the map that the plugin fills.
        return updateTaskerVars(context, intent, (varsContext, receivedIntent) -> getLocalVarAndValues(context,intent), addNullVariables());
    }

    /**
     * With false, entries whose value is null or whose name is null or empty are dropped.
     */
    protected boolean addNullVariables(){
        return false;
    }

    /**
     * Returning null skips the global update entirely.
     */
    protected HashMap<String, String> getGlobalVarAndValues(Context context, IntentTaskerPlugin intent){
        return null;
    }
}
