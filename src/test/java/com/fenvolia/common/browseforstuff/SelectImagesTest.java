/*
 * Drives the image list screen, which gets a SelectImageList through its intent. rows waits until
 * the recycler view shows the expected number of rows, label reads one row's text, and findText
 * searches a view tree for a text. The first test deletes one of two images through the row's
 * sheet of actions and checks the result intent. The second follows the add action up to a content
 * request for several images. dismissFirstDialogs and await exist because the screen opens dialogs
 * first and answers through background work the main looper has to pump.
 */
package com.fenvolia.common.browseforstuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolia.common.MenuIds;
import com.fenvolia.common.MiscUtilsKt;
import com.fenvolia.common.R;
import com.fenvolia.common.Util;
import com.fenvolia.common.ViewIds;
import com.fenvolia.reactive.ActivityBlankRx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.picker.TagItem;

import o2.SelectImage;
import o2.SelectImageList;

/** The screen that manages several images of one field: it shows them, drops one and hands back the rest. */
@RunWith(RobolectricTestRunner.class)
public class SelectImagesTest {

    /** The recycler view once it shows count rows, the main looper idled until the model's background work answers. */
    static RecyclerView rows(Activity screen, int count) throws Exception {
        // Both the adapter count and the laid-out child count must equal count, since the adapter
        // can be right before layout adds the rows; polls for up to 10 s.
        RecyclerView list = screen.findViewById(R.id.recycler_view_images);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() != count || list.getChildCount() != count)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Asserted after the loop, so a timeout fails here with the counts found.
        assertEquals(count, list.getAdapter().getItemCount());
        assertEquals(count, list.getChildCount());
        return list;
    }

    static String label(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.image_label)).getText().toString();
    }

    @Test
    public void twoImagesShownOneDeletedTheOtherHandedBack() throws Exception {
        // Rows are labelled by file name, not by full path.
        SelectImageList images = new SelectImageList(Arrays.asList(new SelectImage("/sdcard/Pictures/first.png"), new SelectImage("/sdcard/Pictures/second.png")));
        // createComponentIntent puts the image list into an intent aimed at the screen.
        Intent intent = MiscUtilsKt.createComponentIntent(images, ActivitySelectImages.class);
        ActivitySelectImages screen = Robolectric.buildActivity(ActivitySelectImages.class, intent).setup().get();

        RecyclerView list = rows(screen, 2);
        String[] shown = {label(list, 0), label(list, 1)};
        // Sorted because the test does not rely on row order.
        Arrays.sort(shown);
        assertEquals("[first.png, second.png]", Arrays.toString(shown));

        // Cleared first so that the dialog found after the click below is the sheet of actions.
        dismissFirstDialogs();

        // touch the first image and choose delete in the sheet of actions
        View first = null;
        // The row is found by label, since its position is not known.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label(list, i).equals("first.png")) first = list.getChildAt(i);
        }
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView options = sheet.findViewById(MenuIds.bottomSheetRecyclerView);
        String delete = screen.getString(R.string.delete_option);
        View deleteRow = null;
        // The delete option is matched by its localized text anywhere inside each row; if several
        // rows match, the last one is used.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView text = findText(options.getChildAt(i), delete);
            if (text != null) deleteRow = options.getChildAt(i);
        }
        deleteRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());

        // rows waits again, now for a single row.
        list = rows(screen, 1);
        assertEquals("second.png", label(list, 0));

        // done hands the remaining image back
        screen.findViewById(R.id.button).performClick();
        long end = System.currentTimeMillis() + 10000;
        // Finishing comes after background work, so this polls for up to 10 s.
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // readExtra reads the SelectImageList back from the result intent.
        SelectImageList result = Util.readExtra(shadowOf(screen).getResultIntent(), SelectImageList.class);
        assertEquals(1, result.size());
        assertEquals("/sdcard/Pictures/second.png", result.get(0).getPath());
    }

    /** The dialogs the screen opens first (instructions, info about the screen), dismissed as a user would. */
    static void dismissFirstDialogs() {
        boolean dismissed;
        do {
            // Repeats until a pass dismisses nothing, because the idle after a dismissal may show
            // the next dialog.
            dismissed = false;
            // A copy is iterated, since dismissing can change the shown-dialog list.
            for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dismissed = true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (dismissed);
    }

    @Test
    public void addingImagesLetsTheUserPickSeveral() throws Exception {
        SelectImageList images = new SelectImageList(Arrays.asList(new SelectImage("/sdcard/Pictures/first.png")));
        ActivitySelectImages screen = Robolectric.buildActivity(ActivitySelectImages.class, MiscUtilsKt.createComponentIntent(images, ActivitySelectImages.class)).setup().get();
        rows(screen, 1);
        dismissFirstDialogs();
        // The storage read permission is granted before the add action runs.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        // the add action asks where the images come from; the user chooses files
        shadowOf(screen).clickMenuItem(MenuIds.actionItem);
        // Null until a dialog is showing; then its list of sources.
        ListView choices = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest.findViewById(ViewIds.list) : null;
        });
        for (int i = 0; i < choices.getCount(); i++) {
            // The source whose TagItem key is "files" is clicked, with no view and i as both
            // position and id.
            if ("files".equals(((TagItem) choices.getItemAtPosition(i)).getKey())) choices.performItemClick(null, i, i);
        }

        // the system's picker is asked for several images
        Intent blank = await(() -> shadowOf(screen.getApplication()).getNextStartedActivity());
        Activity host = Robolectric.buildActivity(ActivityBlankRx.class, blank).setup().get();
        Intent picker = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }

    /** What found gives once it gives anything, the main looper idled while the background work answers. */
    static <T> T await(java.util.function.Supplier<T> found) throws Exception {
        // Returns the first non-null value found gives, or null after 10 s; callers then fail on
        // the null.
        T value = null;
        long end = System.currentTimeMillis() + 10000;
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            value = found.get();
            Thread.sleep(20);
        }
        return value;
    }

    static TextView findText(View view, String text) {
        // Depth-first; the first TextView whose text equals text is returned, and null if none
        // does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
