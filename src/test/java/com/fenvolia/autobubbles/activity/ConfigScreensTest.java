/*
 * Provides helpers that other tests reuse to drive Tasker's edit screens the way Tasker does. open
 * starts a screen with the EDIT_SETTING action and an optional saved bundle, text fills an
 * EditTextPreference by key, and back presses Back and returns the result intent. The tests fill
 * each screen, press Back, and read the fields from the returned bundle and blurb. They then
 * reopen the create screen with that bundle to see the saved values restored. CommandEventTest and
 * FireActionsTest build their bundles through these same helpers.
 */
package com.fenvolia.autobubbles.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.fenvolia.common.tasker.TaskerPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tasker's edit screens for the two actions, opened and left the way Tasker does it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreensTest {
    /**
     * These are the extra keys of the Locale plugin protocol Tasker uses: BUNDLE holds the saved
     * fields, and BLURB holds the short text shown for the action.
     */
    public static final String BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE";
    public static final String BLURB = "com.twofortyfouram.locale.intent.extra.BLURB";

    /**
     * A null bundle leaves the extra out, and the screen opens as a new action with its defaults,
     * as the first test sees. A bundle reopens an existing action. setup runs the full start, so
     * the preferences are loaded on return.
     */
    public static <T extends Activity> T open(Class<T> screen, Bundle bundle) {
        Intent intent = new Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING");
        if (bundle != null) intent.putExtra(BUNDLE, bundle);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        return controller.get();
    }

    /**
     * Throws NullPointerException for an unknown key and ClassCastException if the screen is not a
     * PreferenceActivity or the key names another preference type.
     */
    public static void text(Activity screen, String key, String value) {
        ((EditTextPreference) ((PreferenceActivity) screen).findPreference(key)).setText(value);
    }

    /**
     * Asserts that the screen finished with RESULT_OK, so a screen that refuses to leave fails the
     * calling test here rather than later.
     */
    public static Intent back(Activity screen) {
        // the permissions the screen asks for before it returns, granted as a user would
        shadowOf(screen.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND");
        // onKeyDown is called directly so the screen's own Back handling runs, not just finish.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling the main looper runs whatever the screen posted in response to Back, so the
        // result is in place before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void createBubbleReturnsItsFieldsAndReopensWithThem() {
        ActivityConfigCreateBubble screen = open(ActivityConfigCreateBubble.class, null);
        // a new action starts from the defaults
        assertEquals("50", ((EditTextPreference) screen.findPreference("config_X")).getText());
        assertEquals("100", ((EditTextPreference) screen.findPreference("config_Height")).getText());
        text(screen, "config_Name", "notes");
        text(screen, "config_X", "10");
        text(screen, "config_Y", "20");
        text(screen, "config_Width", "64");
        text(screen, "config_Height", "48");
        text(screen, "config_Tap", "open notes");
        text(screen, "config_LongTap", "close notes");

        Intent result = back(screen);
        Bundle bundle = result.getBundleExtra(BUNDLE);
        assertEquals("notes", bundle.getString("config_Name"));
        assertEquals("10", bundle.getString("config_X"));
        assertEquals("64", bundle.getString("config_Width"));
        assertEquals("open notes", bundle.getString("config_Tap"));
        assertEquals("close notes", bundle.getString("config_LongTap"));
        String blurb = result.getStringExtra(BLURB);
        assertTrue(blurb, blurb.contains("notes") && blurb.contains("open notes") && blurb.contains("48"));
        // The screen adds a hint timeout of 30000 ms to the result extras, and TaskerPlugin reads
        // it back from there.
        assertEquals(30000, TaskerPlugin.Setting.getHintTimeoutMS(result.getExtras()));

        // The returned bundle is passed back in, as Tasker does when the user edits the action
        // again. config_Y was set to 20, so the reopened screen must show 20, not a default.
        ActivityConfigCreateBubble reopened = open(ActivityConfigCreateBubble.class, bundle);
        assertEquals("open notes", ((EditTextPreference) reopened.findPreference("config_Tap")).getText());
        assertEquals("20", ((EditTextPreference) reopened.findPreference("config_Y")).getText());
    }

    @Test
    public void manageBubbleReturnsNameAndAction() {
        ActivityConfigManageBubble screen = open(ActivityConfigManageBubble.class, null);
        text(screen, "config_Name", "notes");
        ((ListPreference) screen.findPreference("config_Action")).setValue("Hide");

        Intent result = back(screen);
        Bundle bundle = result.getBundleExtra(BUNDLE);
        assertEquals("notes", bundle.getString("config_Name"));
        assertEquals("Hide", bundle.getString("config_Action"));
        assertTrue(result.getStringExtra(BLURB).contains("Hide"));
    }

    @Test
    public void tagReplacesATextSelectedBackwards() {
        // The selection is given end first, 10 then 5, and is treated as the range 5 to 10. In
        // "open notes" that range is "notes", which the tag replaces.
        assertEquals("open %abmessage", com.fenvolia.common.tasker.PreferenceActivitySingle.appendTag("%abmessage", "open notes", 10, 5));
    }
}
