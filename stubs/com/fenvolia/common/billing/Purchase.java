/*
 * Stand-in for the in-app billing helper's purchase type (outside code that no package registry
 * serves), written from its caller ActivityBuyFullVersion.
 */
package com.fenvolia.common.billing;

/** One bought product, named by its SKU. */
public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
