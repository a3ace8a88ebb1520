/*
 * Consent states that Gson reads and writes as the lowercase names given in @SerializedName.
 */
package com.fenvolia.common.ads;

import com.google.gson.annotations.SerializedName;

public enum ConsentStatus {
    @SerializedName("unknown")
    UNKNOWN,
    @SerializedName("non_personalized")
    NON_PERSONALIZED,
    @SerializedName("personalized")
    PERSONALIZED
}
