/*
 * Checks that pressing the negative button of ListPickerDialog.showList calls the callback exactly
 * once, with null.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list picker hands the choice to its callback, and null when the user cancels. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogTest {
    @Test
    public void cancelButtonReportsNoChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TagItem> chosen = new ArrayList<>();
        ItemList items = new ItemList(Arrays.asList(new TagItem("a", "First", null), new TagItem("b", "Second", null)));
        // chosen::add records every value passed, null included, so the size check catches a
        // missing or repeated call.
        ListPickerDialog.showList(activity, "Pick", items, chosen::add);
        // Lets the dialog finish showing before ShadowDialog.getLatestDialog fetches it on the
        // next line.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chosen.size());
        // assertEquals with null passes only for a null choice, not for either item.
        assertEquals(null, chosen.get(0));
    }
}
