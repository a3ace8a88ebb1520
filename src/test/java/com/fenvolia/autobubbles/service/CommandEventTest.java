/*
 * Tests the path from a bubble tap to Tasker. bubble creates a bubble through the create screen
 * and fire, and touch sends raw MotionEvents to the bubble's touch listener. The command's service
 * start to Tasker's package and the REQUEST_QUERY broadcast are then read back from the
 * application. query plays Tasker's side: it sends QUERY_CONDITION as an ordered broadcast
 * carrying a filter from commandFilter and the request's pass-through extras, and reads the result
 * code and variables. Two shadows of ContextImpl's startForegroundService, each used by its own
 * test, make Tasker refuse a command or run the generic-actions service at once.
 */
package com.fenvolia.autobubbles.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolia.autobubbles.activity.ActivityConfigCommand;
import com.fenvolia.autobubbles.activity.ActivityConfigCreateBubble;
import com.fenvolia.autobubbles.activity.ConfigScreensTest;
import com.fenvolia.autobubbles.floatingview.BubbleView;

import com.fenvolia.common.genericactions.GenericActionOpenUrl;
import com.fenvolia.common.genericactions.ServiceGenericActions;
import com.fenvolia.reactive.ActivityBlankRx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** A tap on a bubble sends its command; Tasker's query of the Command event answers it. */
@RunWith(RobolectricTestRunner.class)
public class CommandEventTest extends TaskerHost {

    /**
     * Builds a bubble named notes with the given gesture commands and returns its window. Overlays
     * are allowed first so the app may add the window. A null command is passed straight to text,
     * and windows().get(0) assumes this bubble is the only window.
     */
    BubbleView bubble(String tap, String longTap, String doubleTap) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityConfigCreateBubble screen = ConfigScreensTest.open(ActivityConfigCreateBubble.class, null);
        ConfigScreensTest.text(screen, "config_Name", "notes");
        ConfigScreensTest.text(screen, "config_Tap", tap);
        ConfigScreensTest.text(screen, "config_LongTap", longTap);
        ConfigScreensTest.text(screen, "config_DoubleTap", doubleTap);
        fire(ConfigScreensTest.back(screen).getBundleExtra(ConfigScreensTest.BUNDLE));
        return (BubbleView) windows().get(0);
    }

    /**
     * Returns the first view, the given one included, that has an OnTouchListener, searching depth
     * first. Returns null when none has one, and touch would then throw NullPointerException.
     */
    static View touchable(View view) {
        if (shadowOf(view).getOnTouchListener() != null) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = touchable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Both event times are now and the point is (5, 5). The listener is called directly, so
     * nothing passes through the view tree, and the caller must send each DOWN and UP itself.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        shadowOf(view).getOnTouchListener().onTouch(view, event);
    }

    /** The REQUEST_QUERY that the app broadcast last, asking Tasker to query the Command event. */
    Intent requestQuery() {
        // found keeps being overwritten, so the last matching broadcast wins; the result is null
        // when none was sent.
        Intent found = null;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if ("com.twofortyfouram.locale.intent.action.REQUEST_QUERY".equals(sent.getAction())) found = sent;
        }
        return found;
    }

    /**
     * Opens the Command event's edit screen with Tasker's ACTION_EDIT_EVENT and no saved bundle,
     * sets the command, and returns the filter bundle that Back hands over.
     */
    Bundle commandFilter(String command) {
        Intent edit = new Intent("net.dinglisch.android.tasker.ACTION_EDIT_EVENT");
        Activity screen = Robolectric.buildActivity(ActivityConfigCommand.class, edit).setup().get();
        ConfigScreensTest.text(screen, "command", command);
        return ConfigScreensTest.back(screen).getBundleExtra(ConfigScreensTest.BUNDLE);
    }

    /** Tasker's query: the event's bundle plus the pass-through of the request; the result code. */
    Intent query(Bundle filter, Intent request) throws Exception {
        // The query carries the request's extras for Tasker to pass back, and the filter under
        // BUNDLE. setPackage keeps it to the app's own receiver.
        Intent query = new Intent("com.twofortyfouram.locale.intent.action.QUERY_CONDITION")
                .setPackage(app().getPackageName())
                .putExtras(request.getExtras())
                .putExtra(ConfigScreensTest.BUNDLE, filter);
        AtomicReference<Intent> answer = new AtomicReference<>();
        // The final receiver runs after the app's receiver, so it reads the result code and extras
        // the app set. getResultExtras(true) yields an empty bundle instead of null.
        app().sendOrderedBroadcast(query, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answer.set(new Intent().putExtra("code", getResultCode()).putExtras(getResultExtras(true)));
            }
        }, null, 0, null, null);
        // The answer may come later, so the loop idles the main looper every 20 ms for up to 10
        // seconds before the assertion fails.
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer to the query", answer.get());
        return answer.get();
    }

    @Test
    public void tapSendsCommandAndTheQueryMatchesIt() throws Exception {
        // The command permission is granted up front; the refused case has its own test.
        shadowOf(app()).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND");
        BubbleView bubble = bubble("open notes", "close notes", null);
        View view = touchable(bubble);
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idle();
        // The sleep and the second idle let the tap be recognised and its command sent, which does
        // not happen on UP alone, since the double-tap test shows a second tap can still change
        // the outcome.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // The command reaches Tasker as a started service in its package, with the text under the
        // command extra.
        Intent toTasker = shadowOf(app()).getNextStartedService();
        assertEquals("net.dinglisch.android.taskerm", toTasker.getComponent().getPackageName());
        assertEquals("open notes", toTasker.getStringExtra("command"));
        Intent request = requestQuery();
        assertNotNull(request);
        // The REQUEST_QUERY names ActivityConfigCommand, which identifies the Command event as the
        // one to query.
        assertEquals(ActivityConfigCommand.class.getName(), request.getStringExtra("com.twofortyfouram.locale.intent.extra.ACTIVITY"));

        // A filter equal to the sent command answers 16 and exposes the command as %abmessage. The
        // filter for the other command answers 17.
        Intent matched = query(commandFilter("open notes"), request);
        assertEquals(16, matched.getIntExtra("code", 0));
        Bundle vars = matched.getBundleExtra("net.dinglisch.android.tasker.extras.VARIABLES");
        assertEquals("open notes", vars.getString("%abmessage"));
        assertEquals(17, query(commandFilter("close notes"), request).getIntExtra("code", 0));
        // an empty filter is allowed by the screen; the filter then matches any command
        assertEquals(16, query(commandFilter(""), request).getIntExtra("code", 0));

        // Advancing main-looper time by 600 ms between DOWN and UP makes this a long tap, so the
        // long-tap command is sent.
        touch(view, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        touch(view, MotionEvent.ACTION_UP);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("close notes", shadowOf(app()).getNextStartedService().getStringExtra("command"));
    }

    @Test
    public void doubleTapSendsItsOwnCommand() throws Exception {
        shadowOf(app()).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND");
        View view = touchable(bubble("open notes", null, "pin notes"));
        // Two taps back to back, with no time passing between them, count as a double tap.
        for (int i = 0; i < 2; i++) {
            touch(view, MotionEvent.ACTION_DOWN);
            touch(view, MotionEvent.ACTION_UP);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pin notes", shadowOf(app()).getNextStartedService().getStringExtra("command"));
        // getNextStartedService removes what it returns, so a null here shows the single-tap
        // command was not also sent.
        assertEquals(null, shadowOf(app()).getNextStartedService());
    }

    /** Tasker's command service when the app lacks its permission: it refuses the command. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class RefusingTasker extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent service) {
            // Only starts aimed at Tasker's package throw Android's SecurityException; every other
            // service starts normally.
            if (service.getComponent() != null && "net.dinglisch.android.taskerm".equals(service.getComponent().getPackageName())) {
                throw new SecurityException("Not allowed to start service " + service);
            }
            return super.startForegroundService(service);
        }
    }

    @Test
    @Config(shadows = RefusingTasker.class)
    public void refusedCommandAsksForTaskersPermission() throws Exception {
        // Tasker is installed with its command service
        PackageInfo tasker = new PackageInfo();
        // Tasker's package and its command service are registered in the package manager, so
        // lookups for them succeed.
        tasker.packageName = "net.dinglisch.android.taskerm";
        tasker.applicationInfo = new ApplicationInfo();
        tasker.applicationInfo.packageName = tasker.packageName;
        shadowOf(app().getPackageManager()).installPackage(tasker);
        ServiceInfo service = new ServiceInfo();
        service.packageName = tasker.packageName;
        service.name = "com.fenvolia.taskerm.command.ServiceSendCommand";
        service.applicationInfo = tasker.applicationInfo;
        shadowOf(app().getPackageManager()).addOrUpdateService(service);
        View view = touchable(bubble("open notes", null, null));
        // The permission is denied only after the bubble exists, because ConfigScreensTest.back
        // grants it while the bubble is being built.
        shadowOf(app()).denyPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND");
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification asking = null;
        // The permission-asking notification is found by its title, and the last match is kept.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if ("Tasker Commands".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) asking = n;
        }
        assertNotNull(asking);
        // the user taps it: the generic action runs in its service and asks for the permission
        Intent action = shadowOf(asking.contentIntent).getSavedIntent();
        // The saved intent goes to a freshly built ServiceGenericActions; startCommand(0, 1)
        // passes no flags and start id 1.
        Robolectric.buildService(ServiceGenericActions.class, action).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the service runs the action on its own thread; Android then creates the screen it starts
        Intent blank = null;
        // Polls in 20 ms steps for up to 10 seconds, idling the main looper, until an activity has
        // been started.
        long end = System.currentTimeMillis() + 10000;
        while (blank == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            blank = shadowOf(app()).getNextStartedActivity();
        }
        // The started intent creates ActivityBlankRx, and the first permission it requests must be
        // Tasker's.
        ActivityBlankRx host = Robolectric.buildActivity(ActivityBlankRx.class, blank).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String[] requested = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        assertEquals("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND", requested[0]);
    }

    /** A system that runs the generic-actions service as soon as it is started. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class PromptGenericActions extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent service) {
            ComponentName started = super.startForegroundService(service);
            // Only the generic-actions service is run at once. It is built with the same intent
            // and started, and its own looper, read from the mServiceLooper field, is idled so the
            // action finishes before startForegroundService returns.
            if (ServiceGenericActions.class.getName().equals(started.getClassName())) {
                ServiceGenericActions actions = Robolectric.buildService(ServiceGenericActions.class, service).create().startCommand(0, 1).get();
                shadowOf((Looper) ReflectionHelpers.getField(actions, "mServiceLooper")).idle();
            }
            return started;
        }
    }

    @Test
    @Config(shadows = PromptGenericActions.class)
    public void genericActionCompletesWhenItsServiceIsQuick() {
        // blockingAwait gives true only if the action completes within 5 seconds, so a service
        // that never finishes fails the assertion.
        assertTrue(ServiceGenericActions.startAction(new GenericActionOpenUrl("https://example.org")).blockingAwait(5, TimeUnit.SECONDS));
    }

    @Test
    public void queryOfAnEventTheAppCannotBuildIsAnsweredUnknown() throws Exception {
        Bundle filter = commandFilter("open notes");
        // The filter's type id is replaced with another class name, which the app cannot build
        // into its event, so the query answers 18 whatever the dummy request extras hold.
        filter.putString("com.fenvolia.common.TYPE_ID", "com.fenvolia.common.tasker.IntentCommand");
        assertEquals(18, query(filter, new Intent().putExtra("x", 1)).getIntExtra("code", 0));
    }

    @Test
    public void commandOfOnlyTheSeparatorIsMatched() throws Exception {
        shadowOf(app()).grantPermissions("net.dinglisch.android.tasker.PERMISSION_SEND_COMMAND");
        // The whole command is just "=:=", and a filter of the same text must still match (16).
        View view = touchable(bubble("=:=", null, null));
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, query(commandFilter("=:="), requestQuery()).getIntExtra("code", 0));
    }

    @Test
    public void blankScreensLaunchedTogetherEachReachTheirCaller() {
        // two requests before Android creates the first screen, as when the notification is tapped twice
        TestObserver<ActivityBlankRx> first = ActivityBlankRx.COMPANION.launch(null).test();
        TestObserver<ActivityBlankRx> second = ActivityBlankRx.COMPANION.launch(null).test();
        // getNextStartedActivity removes what it returns, so the two intents are taken in the
        // order they were started, each built into its own activity.
        ActivityController<ActivityBlankRx> one = Robolectric.buildActivity(ActivityBlankRx.class, shadowOf(app()).getNextStartedActivity()).setup();
        ActivityController<ActivityBlankRx> two = Robolectric.buildActivity(ActivityBlankRx.class, shadowOf(app()).getNextStartedActivity()).setup();
        first.assertValueCount(1);
        second.assertValueCount(1);
        assertNotSame(first.values().get(0), second.values().get(0));
        // Both screens are destroyed so they do not outlive the test.
        one.destroy();
        two.destroy();
    }
}
