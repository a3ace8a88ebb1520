/*
 * Binds a setting to its type, whose getter and setter read and write the system value.
 */
package com.fenvolia.common

import android.support.annotation.Keep

@Keep
data class SettingWithType(val type: SettingType, val setting: Setting) {
    val id get() = "$type:${setting.name}"
    /**
     * A null result becomes an empty string.
     */
    val valueFromSystem get() = MiscUtilsKt.tryOrElse(null) { type.getter(setting.name) as String? } ?: ""
    fun setInSystem() {
        // A null value is written as an empty string.
        type.setter(setting.name, setting.value ?: "")
    }

    override fun toString(): String {
        return "$type - ${setting.name}: ${setting.value}"
    }
}
