/*
 * Runs the full-version unlock flow over billing. The static entry points build an intent through
 * createIntent, and onCreate reads its extras back. onCreate then shows a progress dialog and
 * starts BillingHelper setup, whose callback lands in onBillingReady. That method queries the
 * inventory and records whether the "full" or "fullsub" SKU is owned. If neither is owned, it
 * offers a trial subscription, an in-app purchase or the companion-app route. The activity,
 * billing and progressDialog fields are shared by all these callbacks, and billing must be set up
 * before any purchase call.
 */
package com.fenvolia.common.billing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import analytics.SessionTracker;
import app.notification.DialogHelper;
import app.notification.SimpleDialogs;

import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.PlayStoreIntents;
import com.fenvolia.common.Util;
import com.fenvolia.log.ActivityLogTabs;

public class ActivityBuyFullVersion extends Activity {
    /**
     * Set to this in onCreate so the anonymous callbacks can reach the activity.
     */
    private Activity activity;
    BillingHelper billing;
    /**
     * Created and shown in onCreate, then dismissed through Util.dismiss when setup fails or the
     * inventory loads.
     */
    ProgressDialog progressDialog = null;
    String publicKey;

    /**
     * Callback for billing setup; the three flags come from the intent extras read in onCreate. On
     * a device without billing, it shows a message whose action finishes the activity, and nothing
     * after the return runs.
     */
    private void onBillingReady(boolean subscriptionOption, int numberOfDays, boolean buyThroughAutoApps, BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            String str = "Can't do in app purchases on this device... Sorry!\n\n" + billingResult.getMessage();
            logStatus(str);
            Util.dismiss(this.progressDialog);
            SimpleDialogs.showMessageWithAction(this.activity, "Billing not supported", str, new Runnable() {
                @Override
                public void run() {
                    ActivityBuyFullVersion.this.finish();
                }
            });
            return;
        }
        // queryInventory may throw IllegalStateException. The catch below then posts a message
        // dialog and leaves the activity open.
        try {
            logStatus("Checking purchases");
            this.billing.queryInventory(new BillingHelper.InventoryListener() {
                // Routes the purchase. true hands off to goThroughAutoApps. false launches the
                // one-time "full" purchase with request code 10001, which onActivityResult
                // forwards back to billing.
                public void startPurchase(boolean throughAutoApps, BillingHelper.PurchaseListener purchaseListener) {
                    if (throughAutoApps) {
                        ActivityBuyFullVersion.this.goThroughAutoApps();
                    } else {
                        ActivityBuyFullVersion.this.billing.launchPurchaseFlow(ActivityBuyFullVersion.this.activity, "full", 10001, purchaseListener, "", false);
                    }
                }

                // Gives the dialog lambda below a way to reach startPurchase on this anonymous
                // listener.
                private void startPurchaseFromDialog(boolean throughAutoApps, BillingHelper.PurchaseListener purchaseListener) {
                    startPurchase(throughAutoApps, purchaseListener);
                }

                @Override
                public void onInventoryLoaded(BillingResult billingResult, Inventory inventory) {
                    // Dismissed first, so every branch below, including failure, leaves no
                    // progress dialog behind.
                    Util.dismiss(ActivityBuyFullVersion.this.progressDialog);
                    if (billingResult.isFailure()) {
                        String str2 = "Purchase not successful... " + billingResult.getMessage();
                        Toast.makeText(ActivityBuyFullVersion.this.activity, str2, 0).show();
                        ActivityBuyFullVersion.this.logStatus(str2);
                        ActivityBuyFullVersion.this.finish();
                        return;
                    }
                    // Either the one-time "full" SKU or the "fullsub" subscription counts as full.
                    // The result goes to LiteLicense.setFull whether it is true or false, before
                    // the early finish.
                    boolean isFull = inventory.hasPurchase("full") || inventory.hasPurchase("fullsub");
                    LiteLicense.setFull(ActivityBuyFullVersion.this.activity, isFull);
                    if (isFull) {
                        Toast.makeText(ActivityBuyFullVersion.this.activity, "Full version already bought. Unlocking...", 1).show();
                        ActivityBuyFullVersion.this.logStatus("Full version already bought. Unlocking...");
                        ActivityBuyFullVersion.this.finish();
                        return;
                    }
                    final BillingHelper.PurchaseListener createPurchaseListener = ActivityBuyFullVersion.this.createPurchaseListener();
                    // With the subscription option, the "Trial" button starts the "fullsub"
                    // subscription flow through purchaseFullVersion, and "Purchase" takes the same
                    // route as the case below. With numberOfDays 7 the text reads "...unlock it
                    // for free for 7 days?".
                    if (subscriptionOption) {
                        DialogHelper.showConfirmDialogSimple(ActivityBuyFullVersion.this.activity, "Trial", "Would you like to trial the app and unlock it for free for " + numberOfDays + " days?\n\nAfter the " + numberOfDays + " days are up you can either subscribe to the app for a monthly fee, or simply buy the unlock key to activate it permanently.", "Trial", "Purchase", new Runnable() {
                            @Override
                            public void run() {
                                ActivityBuyFullVersion.this.purchaseFullVersion();
                            }
                        }, () -> startPurchaseFromDialog(buyThroughAutoApps, createPurchaseListener));
                        return;
                    }
                    startPurchase(buyThroughAutoApps, createPurchaseListener);
                }
            });
        } catch (IllegalStateException unused) {
            // Posted through MainThreadPoster so the dialog is shown from the main thread,
            // whatever thread this code runs on.
            new MainThreadPoster().post(new Runnable() {
                @Override
                public void run() {
                    SimpleDialogs.showMessage(ActivityBuyFullVersion.this.activity, "In Progress...", "Another operation is in progress.\n\nPlease try again and if it strill doesn't work please contact me.\n\nThank you.");
                }
            });
        }
    }

    /**
     * Asks the user which route to take, unless buyThroughAutoApps is set; in that case it opens
     * the purchase activity directly. In the dialog, the positive button opens this activity and
     * the negative button opens the Play Store page of packageName. With subscriptionOption and
     * numberOfDays 14 the message reads "Get free 14 day trial..."; a null count shows 7, the same
     * default onCreate uses.
     */
    public static void buyFullVersion(Context context, String packageName, String publicKey, boolean subscriptionOption, Integer numberOfDays, boolean buyThroughAutoApps) {
        try {
            String title = subscriptionOption ? "Unlock options" : "Full options";
            String message = subscriptionOption
                    ? "Get free " + (numberOfDays == null ? 7 : numberOfDays.intValue()) + " day trial to unlock the app or buy unlock key from Google Play?"
                    : "Get full version in-app, or get a separate app from Google Play?";
            String positiveText = subscriptionOption ? "Trial" : "In-App";
            String negativeText = subscriptionOption ? "Unlock Key" : "Separate";
            if (!buyThroughAutoApps) {
                DialogHelper.showConfirmDialogSimple(context, title, message, positiveText, negativeText, new Runnable() {
                    @Override
                    public void run() {
                        ActivityBuyFullVersion.startBuyActivity(context, publicKey, subscriptionOption, numberOfDays, buyThroughAutoApps);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(PlayStoreIntents.forPackage(packageName));
                    }
                });
            } else {
                startBuyActivity(context, publicKey, subscriptionOption, numberOfDays, buyThroughAutoApps);
            }
        } catch (WindowManager.BadTokenException unused) {
            Toast.makeText(context, "Buy full version cancelled", 0).show();
        }
    }

    /**
     * Starts this activity with the extras that createIntent packs.
     */
    public static void startBuyActivity(Context context, String publicKey, boolean subscriptionOption, Integer numberOfDays, boolean buyThroughAutoApps) {
        context.startActivity(createIntent(context, publicKey, subscriptionOption, numberOfDays, buyThroughAutoApps));
    }

    /**
     * Unlock route through a separate companion package instead of in-app billing. If that package
     * is installed, the dialog action opens its main activity and passes this app's package name
     * as an extra. If not, the action opens the package's Play Store page. Both branches record an
     * analytics event and finish this activity, but only after the user confirms the dialog.
     */
    public void goThroughAutoApps() {
        logStatus("Going through AutoApps");
        if (Util.isPackageInstalled(this.activity, "com.fenvolia.autoappshub")) {
            logStatus("AutoApps is installed");
            SimpleDialogs.showMessageWithAction(this.activity, "Unlock", "AutoApps serves as an unlock key to get access to the full version of this app.\n\nNo subscription necessary.\n\nOpening 'AutoApps' app so you can unlock this app there.", new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.fenvolia.autoappshub", "com.fenvolia.autoappshub.activity.ActivityMain"));
                    intent.putExtra("com.fenvolia.common.EXTRA_PACKAGE_NAME", ActivityBuyFullVersion.this.activity.getPackageName());
                    ActivityBuyFullVersion.this.startActivity(intent);
                    SessionTracker.trackEvent(ActivityBuyFullVersion.this.activity, "GetFullVersion", "AutoApps", "Installed");
                    ActivityBuyFullVersion.this.finish();
                }
            });
            return;
        }
        logStatus("AutoApps is not installed");
        SimpleDialogs.showMessageWithAction(this.activity, "Unlock", "To unlock this app, get the AutoApps app.\n\nThere you can unlock every Tasker Plugin by this developer and access other cool AutoApps related features!\n\nNo subscription necessary.\n\nCick OK to get it now!", new Runnable() {
            @Override
            public void run() {
                ActivityBuyFullVersion.this.startActivity(PlayStoreIntents.forPackage("com.fenvolia.autoappshub"));
                SessionTracker.trackEvent(ActivityBuyFullVersion.this.activity, "GetFullVersion", "AutoApps", "Not Installed");
                ActivityBuyFullVersion.this.finish();
            }
        });
    }

    /**
     * The billing helper sees every result first, such as request code 10001 from the purchase
     * flows. Only results it does not handle reach the default implementation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!this.billing.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The progress dialog and the extras are prepared before setup starts, because the setup
     * callback uses both. Missing extras fall back to false, 7 days and false. A null numberOfDays
     * stored by createIntent also reads as 7.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = this;
        ProgressDialog progressDialog2 = new ProgressDialog(this.activity);
        this.progressDialog = progressDialog2;
        progressDialog2.setTitle("Checking purchase...");
        this.progressDialog.show();
        this.publicKey = getIntent().getStringExtra("publickey");
        final boolean booleanExtra = getIntent().getBooleanExtra("subscriptionoption", false);
        final int intExtra = getIntent().getIntExtra("subscriptionoptionnumberofdays", 7);
        final boolean booleanExtra2 = getIntent().getBooleanExtra("buythroughautoapps", false);
        this.billing = new BillingHelper(this, this.publicKey);
        logStatus("Starting Purchase Activity");
        this.billing.startSetup(billingResult -> onBillingReady(booleanExtra, intExtra, booleanExtra2, billingResult));
    }

    /**
     * Writes each step to the in-app log under the "Purchase" category through
     * ActivityLogTabs.addLog.
     */
    private void logStatus(String str) {
        ActivityLogTabs.addLog(this.activity, str, "Purchase");
    }

    /**
     * Skips the trial option; with a null day count, onCreate falls back to 7 days.
     */
    public static void launch(Context context, String publicKey, boolean buyThroughAutoApps) {
        startBuyActivity(context, publicKey, false, null, buyThroughAutoApps);
    }

    /**
     * Completion handler used by both purchase flows. A failure only shows a toast. A successful
     * "full" or "fullsub" purchase shows a confirmation and marks the license full. Any other SKU
     * changes nothing. The activity finishes in every case.
     */
    public BillingHelper.PurchaseListener createPurchaseListener() {
        return new BillingHelper.PurchaseListener() {
            @Override
            public void onPurchaseFinished(BillingResult billingResult, Purchase purchase) {
                if (billingResult.isFailure()) {
                    Toast.makeText(ActivityBuyFullVersion.this.activity, "Purchase not successful... " + billingResult.getMessage(), 0).show();
                } else if (purchase.getSku().equals("full") || purchase.getSku().equals("fullsub")) {
                    SimpleDialogs.showMessage(ActivityBuyFullVersion.this.activity, "Success!", "You are now running the full version!");
                    LiteLicense.setFull(ActivityBuyFullVersion.this.activity, true);
                }
                ActivityBuyFullVersion.this.finish();
            }
        };
    }

    /**
     * The "Trial" button of the inventory dialog calls this to start the subscription flow with a
     * new listener.
     */
    public void purchaseFullVersion() {
        requestPurchase(null);
    }

    /**
     * A null listener is replaced by createPurchaseListener(). The flow buys the "fullsub"
     * subscription under request code 10001.
     */
    public void requestPurchase(BillingHelper.PurchaseListener purchaseListener) {
        BillingHelper.PurchaseListener listener = purchaseListener == null ? createPurchaseListener() : purchaseListener;
        this.billing.launchSubscriptionPurchaseFlow(this.activity, "fullsub", 10001, listener, "", false);
    }

    /**
     * The extra keys here must match the ones onCreate reads. numberOfDays is stored boxed and may
     * be null.
     */
    public static Intent createIntent(Context context, String publicKey, boolean subscriptionOption, Integer numberOfDays, boolean buyThroughAutoApps) {
        Intent intent = new Intent(context, ActivityBuyFullVersion.class);
        intent.putExtra("publickey", publicKey);
        intent.putExtra("subscriptionoption", subscriptionOption);
        intent.putExtra("subscriptionoptionnumberofdays", numberOfDays);
        intent.putExtra("buythroughautoapps", buyThroughAutoApps);
        intent.addFlags(268435456);
        return intent;
    }
}
