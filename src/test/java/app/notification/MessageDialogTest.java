/*
 * Shows three MessageDialogs in turn, clicks one button on each and records which action lambda
 * ran; the order of the recorded names shows each click ran exactly one action.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A message dialog's buttons: OK runs the positive action, Close the negative one. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    /**
     * Idles the main looper after show so the AlertDialog exists before its button is fetched, and
     * after the click so posted work finishes before the next dialog.
     */
    static void press(MessageDialog dialog, int button) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachButtonRunsItsOwnAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ran = new ArrayList<>();
        // Here the negative action is null, but only the positive button is pressed.
        press(new MessageDialog(activity, "messageone", "Title", "Text", () -> ran.add("positive"), null), AlertDialog.BUTTON_POSITIVE);
        press(new MessageDialog(activity, "messagetwo", "Title", "Text", () -> ran.add("positive"), () -> ran.add("negative")), AlertDialog.BUTTON_POSITIVE);
        press(new MessageDialog(activity, "messagethree", "Title", "Text", () -> ran.add("positive"), () -> ran.add("negative")), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("[positive, positive, negative]", ran.toString());
    }
}
