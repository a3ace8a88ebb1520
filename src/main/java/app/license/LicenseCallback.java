/*
 * Receives the licensing outcome, records it under the "islicensed" preference and then runs the
 * action the caller set for that outcome. The flag is written before the action runs, so an action
 * that reads it sees the new value. A null action is skipped. Errors other than a check already in
 * progress count as a denial and also raise a notification.
 */
package app.license;

import android.content.Context;

import com.android.vending.licensing.LicenseCheckerCallback;
import com.fenvolia.common.IconIds;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.Util;

import java.util.HashMap;

public class LicenseCallback implements LicenseCheckerCallback {
    private Context context;
    private Runnable allowedAction;
    private Runnable disallowedAction;

    public LicenseCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void dontAllow() {
        PreferenceStorage.setBoolean(context, "islicensed", false);
        Runnable disallowed = getDisallowedAction();
        if (disallowed != null)
            disallowed.run();
    }

    @Override
    public void allow() {
        PreferenceStorage.setBoolean(context, "islicensed", true);
        Runnable allowed = getAllowedAction();
        if (allowed != null)
            allowed.run();
    }

    @Override
    public void applicationError(ApplicationErrorCode errorCode) {
        // A check already in progress is ignored, so an overlapping request does not clear the
        // flag. Any other code goes through dontAllow, which also runs a retry action if one is
        // installed.
        if (!errorCode.equals(ApplicationErrorCode.CHECK_IN_PROGRESS)) {
            dontAllow();
            Util.notifyError(context, new HashMap<>(), new Exception(errorCode.name()), false, IconIds.notificationIcon, null, "#FFFFFF", context.getPackageName());
        }
    }

    public Runnable getAllowedAction() {
        return allowedAction;
    }

    public void setAllowedAction(Runnable allowedAction) {
        this.allowedAction = allowedAction;
    }

    public Runnable getDisallowedAction() {
        return disallowedAction;
    }

    public void setDisallowedAction(Runnable disallowedAction) {
        this.disallowedAction = disallowedAction;
    }
}
