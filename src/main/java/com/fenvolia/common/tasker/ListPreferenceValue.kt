/*
 * Pairs a stored id with its display name for list preferences.
 */
package com.fenvolia.common.tasker

data class ListPreferenceValue(val id: String, val name:String)
