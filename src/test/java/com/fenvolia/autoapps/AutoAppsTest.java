/*
 * Drives the app's AutoApps integration under Robolectric as the hub would: tests broadcast hub
 * intents through hubSends and inspect what the app sent back through sent, plus local broadcasts,
 * component states and started activities or services. The cases cover the launcher alias, licence
 * responses, compatibility queries, Communication objects built from intent JSON, and command
 * forwarding. A @Before step clears the static actions field of BroadcastReceiverAutoApps by
 * reflection before every test.
 */
package com.fenvolia.autoapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvolia.autoapps.communiationservice.ServiceCommunicate;
import com.fenvolia.autobubbles.activity.ActivityMain;
import com.fenvolia.common.activity.ActivitySendAutoAppsCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import communication.Communication;

/** The AutoApps hub's part is played by sending the intents it sends and reading what comes back. */
@RunWith(RobolectricTestRunner.class)
public class AutoAppsTest {
    static final String AUTOAPPS = "com.fenvolia.autoapps.";
    /**
     * Package of the hub; outgoing broadcasts are checked to name it as their target component.
     */
    static final String HUB = "com.fenvolia.autoappshub";

    final Application app = RuntimeEnvironment.getApplication();

    /** The receiver keeps its actions, with their context, for the process; each test is a new one. */
    @Before
    public void newProcess() throws Exception {
        Field actions = BroadcastReceiverAutoApps.class.getDeclaredField("actions");
        actions.setAccessible(true);
        // The field is static, so null stands for the target object as well as the new value.
        actions.set(null, null);
    }

    void hubSends(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the app's receivers before the caller
        // checks any result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent sent(String action) {
        // Keeps the last match, so after several sends of one action the newest is returned; null
        // if there is none.
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if (action.equals(intent.getAction())) found = intent;
        return found;
    }

    @Test
    public void enableDisableSwitchesTheLauncherAliasThatOpensTheMainScreen() {
        ComponentName alias = new ComponentName(app, ActivityLaunchApp.class);
        PackageManager packageManager = app.getPackageManager();
        hubSends(new Intent(AUTOAPPS + "ACTION_ENABLE_DISABLE_APP").putExtra(AUTOAPPS + "EXTRA_ENABLE_DISABLE", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packageManager.getComponentEnabledSetting(alias));
        hubSends(new Intent(AUTOAPPS + "ACTION_ENABLE_DISABLE_APP").putExtra(AUTOAPPS + "EXTRA_ENABLE_DISABLE", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(alias));

        // Started directly, the alias activity must start ActivityMain and finish at once.
        ActivityLaunchApp launcher = Robolectric.buildActivity(ActivityLaunchApp.class).setup().get();
        assertEquals(ActivityMain.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void licenceResponsesAreStoredAndReadBackByCheckLicense() {
        List<Intent> local = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("islicensed"));

        // With no response stored yet the answer is false and a licence check goes out to the hub
        // package.
        assertFalse(BroadcastReceiverAutoApps.checkLicense(app));
        Intent check = sent(AUTOAPPS + "ACTION_CHECK_AUTOAPPS_LICENSE");
        assertEquals(HUB, check.getComponent().getPackageName());

        hubSends(new Intent(AUTOAPPS + "ACTION_CHECK_AUTOAPPS_LICENSE_RESPONSE").putExtra(AUTOAPPS + "EXTRA_IS_LICENSED", true));
        assertTrue(BroadcastReceiverAutoApps.checkLicense(app));
        assertEquals(1, local.size());
        // After the positive response one islicensed broadcast was seen; the negative one keeps
        // the count at 1.
        hubSends(new Intent(AUTOAPPS + "ACTION_CHECK_AUTOAPPS_LICENSE_RESPONSE").putExtra(AUTOAPPS + "EXTRA_IS_LICENSED", false));
        assertFalse(BroadcastReceiverAutoApps.checkLicense(app));
        assertEquals(1, local.size());
    }

    @Test
    public void compatibilityQueryIsAnsweredLockedForAnUnpaidUserAndUnlockedOnceTheHubLicenses() {
        // Robolectric's clock starts at 1970, within LiteLicense's 10 s re-check window of "never"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // No licence response has come yet, so the answer must be locked; the default true makes a
        // missing extra fail too.
        hubSends(new Intent(AUTOAPPS + "ACTION_QUERY_COMPATIBILITY"));
        Intent response = sent(AUTOAPPS + "ACTION_RESPONSE_COMPATIBILITY");
        assertEquals(app.getPackageName(), response.getStringExtra(AUTOAPPS + "EXTRA_PACKAGE_NAME"));
        assertFalse(response.getBooleanExtra(AUTOAPPS + "EXTRA_IS_UNLOCKED", true));

        // After a positive licence response the next query must answer unlocked; sent picks this
        // newer response, not the first.
        hubSends(new Intent(AUTOAPPS + "ACTION_CHECK_AUTOAPPS_LICENSE_RESPONSE").putExtra(AUTOAPPS + "EXTRA_IS_LICENSED", true));
        hubSends(new Intent(AUTOAPPS + "ACTION_QUERY_COMPATIBILITY"));
        assertTrue(sent(AUTOAPPS + "ACTION_RESPONSE_COMPATIBILITY").getBooleanExtra(AUTOAPPS + "EXTRA_IS_UNLOCKED", false));
    }

    /** A communication object as the hub would name it in its intent. */
    public static class Greeting extends Communication {
        /**
         * Static so the test can read what the instance created by the service ran; cleared at the
         * start of the test.
         */
        static String received;
        String text;

        @Override
        public void execute() {
            received = text;
        }
    }

    void communicate(String type, String json) {
        // Builds the intent the hub would send, leaving out the type or data extra when null, and
        // runs the service's handler at once.
        Intent intent = new Intent().setComponent(new ComponentName(app, ServiceCommunicate.class));
        if (type != null) intent.putExtra(AUTOAPPS + "EXTRA_DATA_TYPE", type);
        if (json != null) intent.putExtra(AUTOAPPS + "EXTRA_DATA", json);
        Robolectric.buildIntentService(ServiceCommunicate.class, intent).create().handleIntent();
    }

    @Test
    public void communicationRunsItsObjectAndSkipsMissingUnknownOrBrokenOnes() {
        Greeting.received = null;
        // Each call lacks or breaks one part: no data, no type, an unknown class, a class that is
        // not a Communication, and cut-off JSON; none may set received or throw.
        communicate(Greeting.class.getName(), null);
        communicate(null, "{\"text\":\"no type\"}");
        communicate("no.such.Communication", "{\"text\":\"unknown\"}");
        communicate(String.class.getName(), "{\"text\":\"not a communication\"}");
        communicate(Greeting.class.getName(), "{\"text\":");
        assertNull(Greeting.received);

        // Only a Communication class with valid JSON runs, its text field filled from the JSON
        // key.
        communicate(Greeting.class.getName(), "{\"text\":\"hello\"}");
        assertEquals("hello", Greeting.received);
    }

    @Test
    public void commandIsForwardedToTaskerAndTheHub() {
        // The hub package is installed first, as the forward to it is checked below.
        shadowOf(app.getPackageManager()).installPackage(packageInfo(HUB));
        Robolectric.buildActivity(ActivitySendAutoAppsCommand.class,
                new Intent(app, ActivitySendAutoAppsCommand.class).putExtra("EXTRA_AUTOAPPS_COMMAND", "lights=:=on")).setup();
        // The command must reach Tasker in the command extra of the next service started.
        assertEquals("lights=:=on", shadowOf(app).getNextStartedService().getStringExtra("command"));
        Intent toHub = sent(AUTOAPPS + "ACTION_SEND_COMMAND");
        assertEquals(HUB, toHub.getComponent().getPackageName());
        assertEquals("lights=:=on", toHub.getStringExtra(AUTOAPPS + "EXTRA_COMMAND"));
    }

    static android.content.pm.PackageInfo packageInfo(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }
}
