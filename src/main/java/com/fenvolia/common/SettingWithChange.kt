/*
 * Pairs old and new typed settings to describe one change.
 */
package com.fenvolia.common

import android.support.annotation.Keep

@Keep
data class SettingWithChange(
    val old: SettingWithType,
    val new: SettingWithType
) {
    /**
     * Joins the old id and the new id with a colon, so "A:n" and "A:n" give "A:n:A:n".
     */
    val id get() = "${old.id}:${new.id}"
    override fun toString(): String {
        return "${old.type} - ${old.setting.name}: ${old.setting.value} -> ${new.setting.value}"
    }
}
