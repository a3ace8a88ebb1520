/*
 * Receives AutoApps broadcasts and passes each intent to a list of action handlers until one whose
 * action name matches takes it. The list lives in a static field and is built once per process,
 * from three built-in actions plus any a subclass appends through addActions. The static
 * checkLicense sends a license query through CheckLicenseAction and reads the answer that
 * LicenseResponseAction stored in preferences.
 */
package com.fenvolia.autoapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.Util;

import app.info.ActionList;
import app.info.NameItem;

import callbacks.AppFilter;

public class BroadcastReceiverAutoApps extends BroadcastReceiver {

    // Asks AutoApps to check the license and returns the last stored answer
    public static boolean checkLicense(Context context)
    {
    	NameItem app = new NameItem(context.getPackageName());
    	new CheckLicenseAction(context).sendCheckLicense(app);
        // sendBroadcast is asynchronous, so this returns the value stored by an earlier response,
        // not the reply to the request just sent.
        return LicenseResponseAction.isLicensed(context);
    }

    private static ActionList actions;
    // Builds the action list once and keeps it for later broadcasts
    private static synchronized ActionList getActions(final Context context, AppFilter<ActionList, ActionList> onCreateListener) {
        if (actions == null) {
        	ActionList localActions = new ActionList();
        	// The field is assigned before the callback runs, so if the callback throws, the
        	// exception is reported and the list stays empty without being rebuilt later.
        	actions = localActions;
            try {
                actions.addAll(onCreateListener.call(new ActionList()));
            } catch (Exception e) {
                Util.handleException(context, e);
            }
        }
        return actions;
    }
	@Override
	public void onReceive(final Context context, Intent intent) {
        for (BroadcastReceiverAutoAppsAction action : getActions(context, new AppFilter<ActionList, ActionList>() {
            @Override
            public ActionList call(ActionList actions) throws Exception {
                actions.add(new EnableDisableAppAction(context));
                actions.add(new LicenseResponseAction(context));
                actions.add(new QueryCompatibilityAction(context));
                addActions(context, actions);
                return actions;
            }
        })) {
            // Handlers are tried in insertion order, built-ins first, and the loop stops at the
            // first match.
            if (action.handle(intent)) break;
        }
        intent.getAction();

	}

    /**
     * Hook for subclasses to append handlers; it runs only while the shared static list is first
     * being built.
     */
    protected void addActions(Context context, ActionList actions) {

    }
}
