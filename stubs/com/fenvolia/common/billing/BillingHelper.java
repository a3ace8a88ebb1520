/*
 * Stand-in for the in-app billing helper (outside code that no package registry serves), written
 * from its callers LiteLicense and ActivityBuyFullVersion. No store is reached and the answer is
 * always "unpaid": setup succeeds, the inventory holds no purchase, and every purchase flow ends
 * in a failure without a purchase. Every listener is called, at once, on the caller's thread.
 */
package com.fenvolia.common.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Sets up in-app billing, reads the user's purchases and runs purchase flows. */
public class BillingHelper {
    private final Context context;
    private final String base64PublicKey;
    private boolean setUp = false;

    public BillingHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.base64PublicKey = base64PublicKey;
    }

    /** Told when setup has finished. */
    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    /** Told the user's purchases, for callers that load the inventory. */
    public interface InventoryListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory);
    }

    /** Told the user's purchases, for callers that query the inventory. */
    public interface QueryListener {
        void onQueryFinished(BillingResult result, Inventory inventory);
    }

    /** Told how a purchase flow ended; the purchase is null unless the result is a success. */
    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public void startSetup(SetupListener listener) {
        setUp = true;
        listener.onSetupFinished(new BillingResult(Consts$ResponseCode.RESULT_OK, "Setup successful."));
    }

    /** @throws IllegalStateException when setup has not finished, or after dispose */
    public void queryInventory(InventoryListener listener) {
        listener.onInventoryLoaded(inventoryResult(), new Inventory());
    }

    /** @throws IllegalStateException when setup has not finished, or after dispose */
    public void queryInventory(QueryListener listener) {
        listener.onQueryFinished(inventoryResult(), new Inventory());
    }

    private BillingResult inventoryResult() {
        if (!setUp)
            throw new IllegalStateException("Billing helper is not set up.");
        return new BillingResult(Consts$ResponseCode.RESULT_OK, "Inventory loaded: no purchases.");
    }

    /** Starts buying a one-time product; without a store it ends at once in a failure. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
                                   String extraData, boolean flag) {
        listener.onPurchaseFinished(purchaseUnavailable(sku), null);
    }

    /** Starts buying a subscription; without a store it ends at once in a failure. */
    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
                                               String extraData, boolean flag) {
        listener.onPurchaseFinished(purchaseUnavailable(sku), null);
    }

    private BillingResult purchaseUnavailable(String sku) {
        return new BillingResult(Consts$ResponseCode.RESULT_BILLING_UNAVAILABLE, "No store to buy " + sku + " from.");
    }

    /** No purchase flow ever starts an activity, so no activity result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Ends the helper's use; a later query throws IllegalStateException. */
    public void dispose() {
        setUp = false;
    }
}
