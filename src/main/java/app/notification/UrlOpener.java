package app.notification;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.fenvolia.common.Util;

import java.util.List;

/**
 * Opens web pages in another app.
 */
public class UrlOpener {

    /**
     * Opens the url, in a new task, in an app that views it but is not part of the package named
     * exclude (null leaves none out). The user picks the app from a chooser when alwaysChoose is
     * set, or when the package to leave out could open the url; otherwise the system's usual app
     * opens it.
     */
    public static void open(Context context, String exclude, String url, boolean alwaysChoose) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName[] excluded = getHandlers(context, intent, exclude);
        if (alwaysChoose || excluded.length > 0) {
            Intent chooser = Intent.createChooser(intent, null);
            chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = chooser;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.showErrorToast(context, "No app can open " + url);
        }
    }

    /** The activities of the package that can handle the intent. */
    private static ComponentName[] getHandlers(Context context, Intent intent, String packageName) {
        if (packageName == null) {
            return new ComponentName[0];
        }
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(new Intent(intent).setPackage(packageName), 0);
        ComponentName[] components = new ComponentName[handlers.size()];
        for (int i = 0; i < components.length; i++) {
            components[i] = new ComponentName(handlers.get(i).activityInfo.packageName, handlers.get(i).activityInfo.name);
        }
        return components;
    }
}
