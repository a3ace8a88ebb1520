/*
 * Drives plugin actions end to end for the tests that extend it. fire sends a FIRE_SETTING
 * broadcast carrying a settings bundle and a completion intent. It then pumps the main looper and
 * turns each service the app asks to start into a created, started controller. It returns as soon
 * as a COMPLETED broadcast appears. Those controllers go into the shared services list, which
 * stopServices destroys after each test. createBundle and manageBundle fill a configuration screen
 * and return the bundle it hands back, which is what fire takes; windows lets a test see the
 * bubbles fire put on screen.
 */
package com.fenvolia.autobubbles.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.ListPreference;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.fenvolia.autobubbles.activity.ActivityConfigCreateBubble;
import com.fenvolia.autobubbles.activity.ActivityConfigManageBubble;
import com.fenvolia.autobubbles.activity.ConfigScreensTest;
import com.fenvolia.autobubbles.floatingview.BubbleView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Plays Tasker and Android for the tests: fires actions, runs the services they start. */
public abstract class TaskerHost {
    /**
     * Extra keys of the host protocol: RESULT names the result-code extra, and COMPLETION carries
     * the completion intent as an intent: URI string.
     */
    static final String RESULT = "net.dinglisch.android.tasker.extras.RESULT_CODE";
    static final String COMPLETION = "net.dinglisch.android.tasker.extras.COMPLETION_INTENT";

    /**
     * Filled by fire in start order; each controller has already been created and started, so
     * stopServices only has to destroy it.
     */
    final List<ServiceController<? extends Service>> services = new ArrayList<>();

    /** The services end with the test, as the process would, so the next test starts afresh. */
    @After
    public void stopServices() {
        for (ServiceController<? extends Service> service : services) service.destroy();
    }

    Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sends FIRE_SETTING as Tasker does and runs the services Android would start, until done. */
    Intent fire(Bundle bundle) throws Exception {
        // Its COMPLETED action is what the loop below looks for among sent broadcasts; it travels
        // in the fire intent as URI text, not as a parcelled intent.
        Intent completion = new Intent("net.dinglisch.android.tasker.COMPLETED").setPackage("net.dinglisch.android.taskerm");
        Intent fire = new Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
                .setPackage(app().getPackageName())
                .putExtra(ConfigScreensTest.BUNDLE, bundle)
                .putExtra(COMPLETION, completion.toUri(Intent.URI_INTENT_SCHEME));
        app().sendOrderedBroadcast(fire, null);
        // Deadline of 20 000 ms; each round idles the main looper, takes at most one started
        // service, scans broadcasts, then sleeps 20 ms so work on other threads can move on.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling first delivers the broadcast and runs posted work, which is what may queue a
            // service start.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app()).getNextStartedService();
            if (started != null) {
                // One started service per round; any further starts are picked up in later rounds.
                // startCommand uses flags 0 and start id 1.
                Class<? extends Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                services.add(Robolectric.buildService(cls, started).create().startCommand(0, 1));
            }
            // Every recorded broadcast is scanned, not only new ones, so the list is cleared
            // before returning; otherwise the next fire call would find this completion at once.
            for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
                if ("net.dinglisch.android.tasker.COMPLETED".equals(sent.getAction())) {
                    shadowOf(app()).clearBroadcastIntents();
                    // A last idle lets work posted together with the completion finish before the
                    // test checks its effects.
                    shadowOf(Looper.getMainLooper()).idle();
                    return sent;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Tasker got no result");
    }

    /** The bubbles on screen. */
    List<View> windows() {
        // The shadow lists every view added to the window manager; only BubbleView instances are
        // kept.
        ShadowWindowManagerImpl shadow = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        List<View> bubbles = new ArrayList<>();
        for (View view : shadow.getViews()) {
            if (view instanceof BubbleView) bubbles.add(view);
        }
        return bubbles;
    }

    Bundle createBundle(String name) {
        // Opening with no intent, typing a name and going back yields the result intent whose
        // bundle fire expects.
        ActivityConfigCreateBubble screen = ConfigScreensTest.open(ActivityConfigCreateBubble.class, null);
        ConfigScreensTest.text(screen, "config_Name", name);
        return ConfigScreensTest.back(screen).getBundleExtra(ConfigScreensTest.BUNDLE);
    }

    Bundle manageBundle(String name, String action) {
        // Same as createBundle, with the action chosen by setting the list preference's value
        // directly.
        ActivityConfigManageBubble screen = ConfigScreensTest.open(ActivityConfigManageBubble.class, null);
        ConfigScreensTest.text(screen, "config_Name", name);
        ((ListPreference) screen.findPreference("config_Action")).setValue(action);
        return ConfigScreensTest.back(screen).getBundleExtra(ConfigScreensTest.BUNDLE);
    }

}
