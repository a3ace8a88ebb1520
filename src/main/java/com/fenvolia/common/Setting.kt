/*
 * Holds one named setting whose value is mutable and may be null.
 */
package com.fenvolia.common

import android.support.annotation.Keep

@Keep
data class Setting(val name: String, var value: String?)
