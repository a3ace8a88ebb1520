/*
 * Tests what happens when Tasker fires the create and manage actions. The checks cover the bubble
 * window's size, position and icon, and the manage actions Hide, Show, ToggleShow and Delete. They
 * also cover error results and notifications, and the notification shown when the overlay window
 * is refused. The last test sends two FIRE_SETTING broadcasts itself and drives
 * ServiceLongRunningTaskerActionAutoBubbles and ServiceAutoBubbles by hand. It shows the action
 * service stays until both actions have sent Tasker's COMPLETED broadcast. fire, windows,
 * createBundle, manageBundle, services, RESULT and COMPLETION come from TaskerHost.
 */
package com.fenvolia.autobubbles.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.app.Notification;
import android.app.NotificationManager;
import android.preference.PreferenceManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.fenvolia.autobubbles.activity.ActivityConfigCreateBubble;
import com.fenvolia.autobubbles.activity.ConfigScreensTest;
import com.fenvolia.autobubbles.floatingview.BubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.fenvolia.autobubbles.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Tasker fires the actions with FIRE_SETTING; the bubble shows and Tasker gets the result. */
@RunWith(RobolectricTestRunner.class)
public class FireActionsTest extends TaskerHost {
    @Test
    public void createBubbleShowsItAndTaskerGetsSuccess() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // An 8x8 PNG is written to the app's files dir and given to config_IconImage by absolute
        // path.
        File icon = new File(app().getFilesDir(), "icon.png");
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(icon)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityConfigCreateBubble screen = ConfigScreensTest.open(ActivityConfigCreateBubble.class, null);
        ConfigScreensTest.text(screen, "config_Name", "notes");
        ConfigScreensTest.text(screen, "config_X", "10");
        ConfigScreensTest.text(screen, "config_Y", "20");
        ConfigScreensTest.text(screen, "config_Width", "64");
        ConfigScreensTest.text(screen, "config_Height", "48");
        ConfigScreensTest.text(screen, "config_IconImage", icon.getAbsolutePath());
        ConfigScreensTest.text(screen, "config_Tap", "open notes");
        Bundle bundle = ConfigScreensTest.back(screen).getBundleExtra(ConfigScreensTest.BUNDLE);

        Intent result = fire(bundle);

        // -1 under RESULT is the success Tasker receives.
        assertEquals(-1, result.getIntExtra(RESULT, 0));
        assertEquals(1, windows().size());
        BubbleView bubble = (BubbleView) windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        float density = app().getResources().getDisplayMetrics().density;
        // Width and height are in dp and rounded to pixels: at density 1.0, 64 by 48 stays 64 by
        // 48 px, and at 2.0 it becomes 128 by 96.
        int width = Math.round(64 * density), height = Math.round(48 * density);
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        Point screenSize = bubble.getScreenSize();
        // X and Y are percentages of the screen that place the bubble's centre. For example, x 10
        // on a 320 px wide screen with a 64 px bubble gives (int) 32.0 - 32 = 0.
        assertEquals((int) (screenSize.x * 0.1f) - width / 2, params.x);
        assertEquals((int) (screenSize.y * 0.2f) - height / 2, params.y);
        Bitmap shown = ((BitmapDrawable) ((ImageView) bubble.findViewById(R.id.imageview_bubble)).getDrawable()).getBitmap();
        assertEquals(width, shown.getWidth());
        // the 8x8 icon file scaled to the bubble (the launcher icon it would fall back to is 48x48)
        assertTrue(shadowOf(shown).getDescription(), shadowOf(shown).getDescription().contains("width 8 and height 8"));
    }

    @Test
    public void manageBubbleHidesShowsTogglesAndDeletes() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        fire(createBundle("notes"));
        fire(createBundle("notes"));
        assertEquals("a second create replaces the bubble", 1, windows().size());

        assertEquals(-1, fire(manageBundle("notes", "Hide")).getIntExtra(RESULT, 0));
        assertEquals(0, windows().size());
        fire(manageBundle("notes", "Show"));
        assertEquals(1, windows().size());
        fire(manageBundle("notes", "ToggleShow"));
        assertEquals(0, windows().size());
        fire(manageBundle("notes", "ToggleShow"));
        assertEquals(1, windows().size());
        // The service is held before Delete so its self-stop can be checked on the same object
        // once the last bubble is gone.
        ServiceAutoBubbles service = ServiceAutoBubbles.getInstance();
        fire(manageBundle("notes", "Delete"));
        assertEquals(0, windows().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void manageBubbleErrorsReachTaskerAndTheNotification() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Error notifications appear only with config_notify_action_errors on; commit writes
        // synchronously, before the action runs.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("config_notify_action_errors", true).commit();
        Intent result = fire(manageBundle("nothere", "Hide"));
        // The default here is -1, so a missing RESULT fails the check just as a success would.
        assertNotEquals(-1, result.getIntExtra(RESULT, -1));
        Bundle vars = result.getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
        assertEquals("Bubble doesn't exist", vars.getString("%errmsg"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean posted = false;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            posted |= "Bubble doesn't exist".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(posted);

        // A missing action gives its own message, checked without a Hide or Show value.
        Bundle noAction = manageBundle("nothere", null);
        assertEquals("No action specified", fire(noAction).getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES").getString("%errmsg"));
    }

    /** A device's window manager when the app may not draw over other apps. */
    @Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
    public static class RefusingWindowManager extends ShadowWindowManagerImpl {
        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // Only the overlay window types are refused, with the BadTokenException Android throws
            // for them; other windows are added normally.
            int type = ((WindowManager.LayoutParams) params).type;
            if (type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY || type == WindowManager.LayoutParams.TYPE_PHONE) {
                throw new WindowManager.BadTokenException("Unable to add window -- permission denied for this window type");
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = RefusingWindowManager.class)
    public void missingOverlayPermissionIsNotified() throws Exception {
        // Both the overlay setting and the window manager refuse, so the app meets the refusal
        // whichever it consults.
        ShadowSettings.setCanDrawOverlays(false);
        fire(createBundle("notes"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean posted = false;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            posted |= "Permission Needed".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        }
        // The window count is printed on failure to show whether a bubble was added anyway.
        assertTrue("windows: " + windows().size(), posted);
    }

    @Test
    public void overlappingActionsKeepTheirServiceUntilBothEnd() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        List<Intent> starts = new ArrayList<>();
        for (String name : new String[]{"notes", "todo"}) {
            // Each action gets a completion intent for Tasker's package, passed as a URI string
            // under COMPLETION; completed() counts the COMPLETED broadcasts that follow.
            Intent completion = new Intent("net.dinglisch.android.tasker.COMPLETED").setPackage("net.dinglisch.android.taskerm");
            app().sendOrderedBroadcast(new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING").setPackage(app().getPackageName())
                    .putExtra(ConfigScreensTest.BUNDLE, createBundle(name)).putExtra(COMPLETION, completion.toUri(Intent.URI_INTENT_SCHEME)), null);
            shadowOf(Looper.getMainLooper()).idle();
            // Idling runs the FIRE_SETTING receiver, and the service start it makes is collected
            // here instead of being run.
            starts.add(shadowOf(app()).getNextStartedService());
        }
        // Only one action service is built. The first start intent runs now, and the second is
        // delivered later to the same instance with start id 2.
        ServiceController<ServiceLongRunningTaskerActionAutoBubbles> actions =
                Robolectric.buildService(ServiceLongRunningTaskerActionAutoBubbles.class, starts.get(0)).create().startCommand(0, 1);
        services.add(actions);
        // the first action waits for the bubble service, which starts; the second one runs meanwhile
        for (int i = 0; i < 500 && shadowOf(app()).getNextStartedService() == null; i++) Thread.sleep(20);
        ServiceController<ServiceAutoBubbles> bubbles = Robolectric.buildService(ServiceAutoBubbles.class).create();
        services.add(bubbles);
        actions.withIntent(starts.get(1)).startCommand(0, 2);
        for (int i = 0; i < 500 && completed() < 1; i++) Thread.sleep(20);
        Thread.sleep(100);
        // One action has completed, but the first still waits for the bubble service, so the
        // action service must not have stopped itself yet.
        assertFalse(shadowOf(actions.get()).isStoppedBySelf());

        // Starting the bubble service lets the first action finish. After the second COMPLETED the
        // action service stops itself, and the 100 ms sleep gives that stop time to happen.
        bubbles.startCommand(0, 1);
        for (int i = 0; i < 500 && completed() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, completed());
        Thread.sleep(100);
        assertTrue(shadowOf(actions.get()).isStoppedBySelf());
    }

    /**
     * Counts every COMPLETED broadcast the app has sent so far in the test, whichever package it
     * targets.
     */
    int completed() {
        int count = 0;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if ("net.dinglisch.android.tasker.COMPLETED".equals(sent.getAction())) count++;
        }
        return count;
    }
}
