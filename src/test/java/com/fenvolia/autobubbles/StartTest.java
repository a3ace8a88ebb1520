/*
 * Launches the app as the launcher would and checks four things: the screen is ActivityMain,
 * AutoBubbles.getApp and CommonApplication.getInstance return the activity's own Application, the
 * title reads AutoBubbles, and the error-notification checkbox carries its label.
 */
package com.fenvolia.autobubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.fenvolia.autobubbles.activity.ActivityMain;
import com.fenvolia.autobubbles.util.AutoBubbles;
import com.fenvolia.common.CommonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndMainScreenShowsItsPreferences() throws Exception {
        // The cast fails with ClassCastException if the launcher activity is not a
        // PreferenceActivity.
        PreferenceActivity main = (PreferenceActivity) Start.launch();

        assertTrue(main instanceof ActivityMain);
        assertSame(AutoBubbles.getApp(), CommonApplication.getInstance());
        assertSame(main.getApplication(), CommonApplication.getInstance());
        assertEquals("AutoBubbles", main.getTitle().toString());
        // findPreference returns null for an unknown key, so a renamed key fails on the next line
        // with NullPointerException rather than an assertion.
        CheckBoxPreference notify = (CheckBoxPreference) main.findPreference("config_notify_action_errors");
        assertEquals("Notify Action Errors", notify.getTitle().toString());
    }
}
