/*
 * Shows a prompt after an app update, with the version name filled into its message, and can open
 * the changelog web page at its latest entry. The OK button does nothing, and the second button
 * opens the changelog.
 */
package app.notification;

import android.app.Activity;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.Util;

import java.text.MessageFormat;

public class ChangelogHelper {
	public static void openChangelog(Activity context, String exclude) {
		UrlOpener.open(context, exclude, Util.getWebPageUrl("changelog") + "#latest", false);
	}

    private static void showUpdatePrompt(final Activity activity) {
        DialogHelper.showConfirmDialogSimple(activity, activity.getString(PreferenceKeys.update_title), MessageFormat.format(activity.getString(PreferenceKeys.update_message), Util.getVersionName()), activity.getString(PreferenceKeys.button_ok), activity.getString(PreferenceKeys.see_changelog), new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                ChangelogHelper.openChangelog(activity, activity.getString(PreferenceKeys.see_changelog));
            }
        });
    }

    public static void promptIfNeeded(Activity activity) {
        // The prompt appears only when Util.runIfUpdated decides to run the lambda.
        Util.runIfUpdated(activity, () -> showUpdatePrompt(activity));
    }
}
