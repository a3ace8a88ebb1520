/*
 * Static helpers that read this app's versionName from PackageManager and classify it by
 * substrings. Names ending in "b" or containing "beta" count as beta, and names containing "rc"
 * count as release candidates. isStableVersion returns true only when none of the dev, beta or
 * release-candidate checks match.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fenvolia.common.Util;

import java.util.ArrayList;

public class AppInfoList extends ArrayList<AppInfo>
{
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // The result is null when the package lookup fails, after Util.handleException; the
            // beta and release-candidate checks return false for null.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Util.handleException(context, e);
        }
        return versionName;
    }

    public static synchronized boolean isDevBuild(Context context) {
        return isDevVersion(getVersionName(context));
    }

    public static synchronized boolean isBetaVersion(String versionName) {
        if (versionName == null) return false;
        // For example, "2.1b" and "2.1-beta3" count as beta, while "2.1" does not.
        return versionName.endsWith("b") || versionName.contains("beta");
    }

    public static synchronized boolean isStableVersion(Context context) {
        String versionName = getVersionName(context);
        if (isDevVersion(versionName)) return false; // Is a dev version
        if (isBetaVersion(versionName)) return false; // Is a beta version
        if (isReleaseCandidate(versionName)) return false; // Is a release candidate

        // Not dev, not beta. Must be stable
        return true;
    }

    public static synchronized boolean isReleaseCandidate(String versionName) {
        if (versionName == null) return false;
        return versionName.contains("rc");
    }

    // No version name is treated as a dev version
    public static boolean isDevVersion(String versionName) {
        synchronized (AppInfoList.class) {
        }
        return false;
    }
}
