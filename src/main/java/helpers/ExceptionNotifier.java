package helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * The main screen's licence answer: asks the AutoApps hub to check the licence of this app and
 * returns the hub's last stored answer (false until the hub has answered).
 */
public final class ExceptionNotifier {

    public static boolean check(Context context) {
        Intent intent = new Intent("com.fenvolia.autoapps.ACTION_CHECK_AUTOAPPS_LICENSE");
        intent.setComponent(new ComponentName("com.fenvolia.autoappshub", "com.fenvolia.autoappshub.broadcastreceiver.BroadcastReceiverAutoApps"));
        intent.putExtra("com.fenvolia.autoapps.EXTRA_PACKAGE_NAME", context.getPackageName());
        context.sendBroadcast(intent);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("com.fenvolia.autoapps.EXTRA_IS_LICENSED", false);
    }
}
