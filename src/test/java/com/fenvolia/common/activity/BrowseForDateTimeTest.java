/*
 * Drives the date-then-time picker flow from a configuration screen's text preference, and checks
 * both the filled value and cancelling. shown polls the main looper until a dialog of the wanted
 * type is showing, and press clicks one of its buttons and idles. Both tests rely on these because
 * the pickers appear only after work the looper or another thread has to run. The second test
 * calls pickDateTime on a worker thread, since its answer is the return value after a dialog is
 * answered, while the test thread presses the buttons.
 */
package com.fenvolia.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.EditTextPreference;

import com.fenvolia.autobubbles.activity.ActivityConfigCreateBubble;
import com.fenvolia.autobubbles.activity.ConfigScreensTest;
import com.fenvolia.common.dialogs.DialogDateTimePicker;
import com.fenvolia.common.dialogs.DialogDateTimePicker.DateTimeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** A text preference filled by picking a date and then a time. */
@RunWith(RobolectricTestRunner.class)
public class BrowseForDateTimeTest {

    static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; each round idles first so pending show
        // calls run, and only the latest dialog is checked.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedDateAndTimeFillThePreference() throws Exception {
        ActivityConfigCreateBubble screen = ConfigScreensTest.open(ActivityConfigCreateBubble.class, null);
        EditTextPreference pref = (EditTextPreference) screen.findPreference("config_Name");
        // a variable typed in by hand: the pickers start from today
        pref.setText("%date");
        BrowseForDateTime browser = new BrowseForDateTime(screen, 1, pref);
        // Both browsers take the screen, a code and the preference; for the language one only the
        // title is checked.
        assertEquals("Date and Time", browser.getTitle());
        assertEquals("Language", new BrowseForLanguage(screen, 2, pref).getTitle());

        browser.browse();
        DatePickerDialog date = shown(DatePickerDialog.class);
        // Picker months are zero-based, so month 0 shows as 01 in the expected text.
        date.updateDate(2027, 0, 2);
        press(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = shown(TimePickerDialog.class);
        time.updateTime(9, 30);
        press(time, DialogInterface.BUTTON_POSITIVE);
        // The preference changes only after the time is accepted, so this waits up to about five
        // seconds for it to leave the typed value.
        for (int i = 0; i < 100 && pref.getText().equals("%date"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The preference holds JSON; fromJson parses it back and toString formats it as
        // "yyyy-MM-dd HH:mm".
        assertEquals("2027-01-02 09:30", DateTimeResult.fromJson(pref.getText()).toString());
    }

    @Test
    public void cancellingADialogAnswersAtOnce() throws Exception {
        ActivityConfigCreateBubble screen = ConfigScreensTest.open(ActivityConfigCreateBubble.class, null);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // pickDateTime returns only once a dialog is answered, so it runs on the worker while this
        // thread presses the buttons.
        Future<DateTimeResult> picked = worker.submit(() -> DialogDateTimePicker.pickDateTime(screen, "When", null));
        press(shown(DatePickerDialog.class), DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the date dialog gives null within 5 s, and no time dialog is shown.
        assertNull(picked.get(5, TimeUnit.SECONDS));

        picked = worker.submit(() -> DialogDateTimePicker.pickDateTime(screen, "When", null));
        press(shown(DatePickerDialog.class), DialogInterface.BUTTON_POSITIVE);
        // Accepting a date and then cancelling the time also gives null, not a date on its own.
        press(shown(TimePickerDialog.class), DialogInterface.BUTTON_NEGATIVE);
        assertNull(picked.get(5, TimeUnit.SECONDS));
        worker.shutdownNow();
    }
}
