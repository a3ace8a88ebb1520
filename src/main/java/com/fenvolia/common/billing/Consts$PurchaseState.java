/*
 * Maps numeric purchase states to constants by ordinal; an out-of-range value such as 3 or -1
 * becomes CANCELED.
 */
package com.fenvolia.common.billing;

public enum Consts$PurchaseState {
    PURCHASED,
    CANCELED,
    REFUNDED;

    public static Consts$PurchaseState valueOf(int index) {
        Consts$PurchaseState[] values = values();
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return CANCELED;
    }
}
