package com.fenvolia.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** What the app logs is stored through the job queue and shown, cleared and switched off. */
@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    static int stored(Application app) throws Exception {
        return LogDatabase.getInstance(app).getLogs().size();
    }

    static void waitFor(Application app, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (stored(app) != count && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(count, stored(app));
    }

    static String shownMessage(ActivityLogTabs screen) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ListView list = screen.findViewById(com.fenvolia.common.MenuIds.LOG_LIST);
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return ((LogEntry) list.getAdapter().getItem(0)).getMessage();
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

        screen.onOptionsItemSelected(new RoboMenuItem(com.fenvolia.common.MenuIds.MENU_TOGGLE_LOGS));
        ActivityLogTabs.addLog(app, "not kept", "Commands");
        Thread.sleep(300);
        assertEquals(0, stored(app));
    }
}
