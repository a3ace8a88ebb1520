/*
 * Runs the paid-version paths of the app under Robolectric: offering and attempting the purchase,
 * the licence check service, billing shadowed to report the full version as owned, and the house
 * ads dialog. Tests that need the unpaid state use the default billing and licence paths, which
 * these tests show ending unpaid. boughtFullVersionUnlocksTheApp swaps in PaidBilling through
 * Config, so queryInventory answers with an owned purchase. offer finds the purchase entry on the
 * main screen by its title, and idle runs pending main looper work; several tests share both.
 */
package com.fenvolia.common.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolia.autobubbles.activity.ActivityMain;
import com.fenvolia.autobubbles.intent.IntentCreateBubble;
import com.fenvolia.common.MenuIds;
import com.fenvolia.common.PreferenceStorage;
import com.fenvolia.common.license.ServiceCheckLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.notification.AdsDialog;

/** The full version is offered, bought, checked and refused against stand-ins that answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LicenceAndPurchaseTest {

    final Application app = RuntimeEnvironment.getApplication();

    static Preference offer(ActivityMain screen) {
        // Scans only the top-level entries of the screen; null means no entry has that title.
        PreferenceScreen preferences = screen.getPreferenceScreen();
        for (int i = 0; i < preferences.getPreferenceCount(); i++)
            if ("Get Full Version".equals(String.valueOf(preferences.getPreference(i).getTitle())))
                return preferences.getPreference(i);
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidUserIsOfferedThePurchaseWhichEndsUnpaid() {
        ActivityMain screen = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Preference offer = offer(screen);
        // Calls the listener directly rather than clicking; the confirmation dialog it opens is
        // accepted on the next line.
        offer.getOnPreferenceClickListener().onPreferenceClick(offer);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Accepting starts the purchase screen; its intent is built into a real activity so that
        // activity's lifecycle runs.
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityBuyFullVersion.class.getName(), buy.getComponent().getClassName());
        ActivityBuyFullVersion purchase = Robolectric.buildActivity(ActivityBuyFullVersion.class, buy).setup().get();
        idle();
        // Only the prefix of the toast is fixed by the test; after the failure the purchase screen
        // closes itself.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase not successful... "));
        assertTrue(purchase.isFinishing());

        // Runs work scheduled up to 11 s ahead, so the fresh main screen built next reads whatever
        // that work stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(Robolectric.buildActivity(ActivityMain.class).setup().get().isFullVersion());
    }

    @Test
    public void licenceCheckIsRefusedAfterRetriesAndStoredAsNotLicensed() throws Exception {
        String pkg = app.getPackageName();
        // The service is named explicitly, told which package to answer, and given the key text.
        Intent request = new Intent().setComponent(new ComponentName(pkg, ServiceCheckLicense.class.getName()))
                .putExtra("callbackservice", pkg)
                .putExtra("blaslsi", "the full version's key");
        Robolectric.buildService(ServiceCheckLicense.class, request).create().startCommand(0, 1);

        Intent answer = null;
        long end = System.currentTimeMillis() + 20000;
        // Polls every 100 ms for up to 20 s, because the service answers by starting a service
        // rather than by returning.
        while (answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            answer = shadowOf(app).getNextStartedService();
        }
        // The answer carries the package under isnotlicensed; handing it back to the same service
        // as start id 2 makes it store the outcome.
        assertEquals(pkg, answer.getStringExtra("isnotlicensed"));
        Robolectric.buildService(ServiceCheckLicense.class, answer).create().startCommand(0, 2);

        // The outcome is stored under "islicensed" plus the package name.
        assertTrue(PreferenceStorage.contains2(app, "islicensed" + pkg));
        assertFalse(ServiceCheckLicense.isLicensed(app, pkg));
        // With default true, a false here can only come from a stored value.
        assertFalse(PreferenceStorage.getBooleanOr(app, "islicensed", true));
        assertFalse(new IntentCreateBubble(app).isLicensedAlpha());
    }

    /** The in-app store, as a test alone may set it: the user owns the full version. */
    @Implements(BillingHelper.class)
    public static class PaidBilling {
        /**
         * Replaces the real query and answers at once with RESULT_OK and an inventory holding the
         * "full" purchase.
         */
        @Implementation
        public void queryInventory(BillingHelper.QueryListener listener) {
            listener.onQueryFinished(new BillingResult(Consts$ResponseCode.RESULT_OK, "Inventory loaded."), new Inventory(new Purchase("full")));
        }
    }

    @Test
    @Config(shadows = PaidBilling.class, instrumentedPackages = "com.fenvolia.common.billing")
    public void boughtFullVersionUnlocksTheApp() {
        // Scheduled work runs first, so the screen built next sees the stored purchase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ActivityMain screen = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
        assertTrue(screen.isFullVersion());
        assertNull(offer(screen));
        // The unlock shows this toast and posts exactly one notification.
        assertEquals("You are now running the full version!", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void houseAdsShowNothingWhenOffAndListTheBuiltInAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With ads off, showAds returns null and no dialog is shown at all.
        assertNull(AdsDialog.showAds(activity, false, () -> { }));
        assertNull(ShadowDialog.getLatestDialog());

        // Built directly with ads on; the idle lets it fill the list and header.
        AdsDialog dialog = new AdsDialog(activity, true, () -> { });
        idle();
        ListView list = dialog.findViewById(MenuIds.list_ads);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((TextView) dialog.findViewById(MenuIds.text_header)).getText().toString().startsWith("These are not generic ads."));
    }
}
