/*
 * Maps numeric billing response codes to constants by ordinal, so 0 is RESULT_OK and 4 is
 * RESULT_ITEM_UNAVAILABLE. Any index outside 0 to 6, such as 7, gives RESULT_ERROR.
 */
package com.fenvolia.common.billing;

public enum Consts$ResponseCode {
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR;

    public static Consts$ResponseCode valueOf(int index) {
        Consts$ResponseCode[] values = values();
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return RESULT_ERROR;
    }
}
