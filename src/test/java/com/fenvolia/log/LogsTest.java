/*
 * Exercises the log screen and its storage. addLog writes through background work, so waitFor
 * polls LogDatabase until the row count matches, and shown idles the main looper until the list
 * adapter holds the expected entries. clearLogs empties the database before each test because it
 * outlives one test's application. DeviceAbsSpinner sends setSelection to the real spinner code,
 * so a selection change reaches the listener only on layout, as on a device.
 */
package com.fenvolia.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsSpinner;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** What the app logs is stored through the job queue and shown, cleared and switched off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LogsTest.DeviceAbsSpinner.class)
public class LogsTest {

    /**
     * Robolectric's spinner calls the selection listener at once on setSelection(int), and again
     * on the layout that follows; Android calls it on the layout alone.
     */
    @Implements(AbsSpinner.class)
    public static class DeviceAbsSpinner extends ShadowAbsSpinner {
        /**
         * The spinner being shadowed, injected by Robolectric.
         */
        @RealObject AbsSpinner spinner;

        @Implementation
        protected void setSelection(int position) {
            // Calls AbsSpinner's own setSelection through the reflector, skipping the shadow's
            // immediate listener call.
            reflector(AbsSpinnerReflector.class, spinner).setSelection(position);
        }
    }

    /**
     * Direct makes the call reach the real implementation, not the shadow.
     */
    @ForType(AbsSpinner.class)
    interface AbsSpinnerReflector {
        @Direct
        void setSelection(int position);
    }

    /** The log database outlives one test's application, as it outlives its screens. */
    @Before
    public void clearLogs() {
        ActivityLogTabs.clearAllLogs(RuntimeEnvironment.getApplication());
    }

    static int stored(Application app) throws Exception {
        // Reads straight from the database, not from the screen.
        return LogDatabase.getInstance(app).getLogs().size();
    }

    static void waitFor(Application app, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (stored(app) != count && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(count, stored(app));
    }

    /** The entries the list shows, once the load job has answered. */
    static LogEntry[] shown(ActivityLogTabs screen, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ListView list = screen.findViewById(com.fenvolia.common.MenuIds.LOG_LIST);
        // Idles at least once even when the count already matches, so the screen's posted load
        // runs before the adapter is read.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((list.getAdapter() == null || list.getAdapter().getCount() != count) && System.currentTimeMillis() < end);
        // After the deadline whatever the adapter holds is returned; callers assert on it.
        LogEntry[] entries = new LogEntry[list.getAdapter().getCount()];
        for (int i = 0; i < entries.length; i++) entries[i] = (LogEntry) list.getAdapter().getItem(i);
        return entries;
    }

    static String shownMessage(ActivityLogTabs screen) throws Exception {
        return shown(screen, 1)[0].getMessage();
    }

    @Test
    public void logsAreShownByCategoryNewestFirstAndCopiedAndShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLogTabs.addLog(app, "first command", "Commands");
        waitFor(app, 1);
        // A 5 ms gap gives the stored dates, kept to the millisecond, a defined order.
        Thread.sleep(5);
        ActivityLogTabs.addLog(app, "licence checked", "Licensing");
        waitFor(app, 2);
        Thread.sleep(5);
        ActivityLogTabs.addLog(app, "second command", "Commands");
        waitFor(app, 3);

        ActivityLogTabs screen = Robolectric.buildActivity(ActivityLogTabs.class).setup().get();
        // The first category shown is Commands: its two entries, newest first.
        LogEntry[] commands = shown(screen, 2);
        assertEquals("second command", commands[0].getMessage());
        assertEquals("first command", commands[1].getMessage());
        assertTrue(commands[0].getDate().compareTo(commands[1].getDate()) > 0);
        assertTrue(commands[1].getDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        assertEquals("Commands", screen.logSpinner.getSelectedItem());

        // With DeviceAbsSpinner the listener fires on the layout that shown's idle runs.
        screen.logSpinner.setSelection(1);
        assertEquals("licence checked", shown(screen, 1)[0].getMessage());

        // In the copy dialog, the positive button copies to the clipboard and the negative one
        // shares.
        screen.onOptionsItemSelected(new RoboMenuItem(com.fenvolia.common.MenuIds.MENU_COPY_LOG));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // Each line reads "category - date - message"; entries of both categories are copied.
        assertTrue(copied, copied.contains("Commands - " + commands[0].getDate() + " - second command\n"));
        assertTrue(copied, copied.contains("Licensing - "));

        screen.onOptionsItemSelected(new RoboMenuItem(com.fenvolia.common.MenuIds.MENU_COPY_LOG));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is a chooser, with the send intent wrapped in EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(copied, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logsAreStoredShownClearedAndSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLogTabs.addLog(app, "tapped notes", "Commands");
        waitFor(app, 1);

        ActivityLogTabs screen = Robolectric.buildActivity(ActivityLogTabs.class).setup().get();
        assertEquals("tapped notes", shownMessage(screen));
        assertEquals("Commands", screen.logSpinner.getSelectedItem());

        screen.onOptionsItemSelected(new RoboMenuItem(com.fenvolia.common.MenuIds.MENU_CLEAR_LOGS));
        waitFor(app, 0);

        // Logging is switched off, so this entry is never stored; with nothing to wait for, a
        // fixed 300 ms sleep stands in for polling.
        screen.onOptionsItemSelected(new RoboMenuItem(com.fenvolia.common.MenuIds.MENU_TOGGLE_LOGS));
        ActivityLogTabs.addLog(app, "not kept", "Commands");
        Thread.sleep(300);
        assertEquals(0, stored(app));

        // Switched back on; only one row appears and it is the addLogAlways one, so logLicensing
        // stored nothing here.
        screen.onOptionsItemSelected(new RoboMenuItem(com.fenvolia.common.MenuIds.MENU_TOGGLE_LOGS));
        ActivityLogTabs.logLicensing(app, "licence log switch is off");
        ActivityLogTabs.addLogAlways("received", "App-App Communication");
        waitFor(app, 1);
        assertEquals("received", LogDatabase.getInstance(app).getLogs().get(0).getMessage());
    }
}
