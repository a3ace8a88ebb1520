/*
 * Runs the app's launch without a device. main runs the Host test through JUnit, and Host.show
 * calls launch to resolve the launcher activity from the package's manifest and build it through
 * Robolectric. It then prints the Application class, the activity class and title, and, for a
 * preference screen, the whole preference tree. The process exits with 0 only when every test
 * passed, so a calling script can tell success from failure. StartTest also calls launch, so it
 * needs a Robolectric environment that the runner has already set up.
 */
package com.fenvolia.autobubbles;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceActivity;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: the Application is created from the
 * manifest, the launcher activity is resolved and opened as Android would, and what the main
 * screen shows is printed.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        // runClasses reports nothing by itself, so each failure's stack trace is printed here
        // before exiting.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Opens the launcher activity the way the launcher does. */
    public static Activity launch() throws ClassNotFoundException {
        // This is the intent a home screen sends: MAIN plus LAUNCHER, limited to this package so
        // only the app's own launcher entry can resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when nothing matches, and the next line then fails with
        // NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Naming the component makes the activity's getIntent return an explicit intent, as after
        // a real launch.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup drives create, start, post-create, resume and visible, so the returned activity is
        // fully shown.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Host needs RobolectricTestRunner because launch reads RuntimeEnvironment's application.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void show() throws Exception {
            Activity activity = launch();
            System.out.println("Application: " + activity.getApplication().getClass().getName());
            System.out.println("Screen: " + activity.getClass().getName());
            System.out.println("Title: " + activity.getTitle());
            if (activity instanceof PreferenceActivity) {
                print(((PreferenceActivity) activity).getPreferenceScreen(), "");
            }
        }

        /**
         * Walks the tree depth first, one line per preference, with a group's children indented
         * two more spaces. A preference without a summary prints its title alone. For example, a
         * group "General" holding "Notify" prints "Preference: General" and then "  Preference:
         * Notify".
         */
        static void print(PreferenceGroup group, String indent) {
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                Preference preference = group.getPreference(i);
                System.out.println(indent + "Preference: " + preference.getTitle()
                        + (preference.getSummary() != null ? " - " + preference.getSummary() : ""));
                if (preference instanceof PreferenceGroup) print((PreferenceGroup) preference, indent + "  ");
            }
        }
    }
}
