/*
 * Stand-in for the in-app billing helper's inventory type (outside code that no package registry
 * serves), written from its callers LiteLicense and ActivityBuyFullVersion.
 */
package com.fenvolia.common.billing;

import java.util.HashMap;
import java.util.Map;

/** The purchases a user owns, by SKU. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory(Purchase... owned) {
        for (Purchase purchase : owned) {
            purchases.put(purchase.getSku(), purchase);
        }
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }
}
