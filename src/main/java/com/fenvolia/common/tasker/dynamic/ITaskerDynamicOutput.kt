/*
 * Extension helpers that gather Tasker variables. One fills a string map with variable names and
 * values taken from an object. Others collect variable descriptors for one or more classes into a
 * list, and one renders input options as "id:name" strings. The reified overload wraps its single
 * type in a list and forwards to the collection overload, which queries each class in order and
 * appends the results.
 */
package com.fenvolia.common.tasker.dynamic

import com.fenvolia.common.CommonApplication
import com.fenvolia.common.tasker.BroadcastReceiverQuery
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.TaskerVariableClass

/**
 * A null object leaves the map unchanged. A HashMap is cast and copied in as it is. Any other
 * object is expanded through IntentTaskerPlugin.getLocalVarAndValues using the prefix.
 */
fun <T> HashMap<String, String>.addTaskerVars(varNamePrefix:String, o:T?) = this.apply {
    (o?.let{
        (if (it is HashMap<*,*>) it as HashMap<String, String> else IntentTaskerPlugin.getLocalVarAndValues(CommonApplication.getCommonApplication(), varNamePrefix, it))
    } ?: return@apply).let{
        this.putAll(it)
    }
}

inline fun<reified T> ArrayList<TaskerVariableClass>.addTaskerVars(
        varNamePrefix:String,
        multiple:Boolean = false,
        variablesToAdd: ArrayList<String>? = null,
        o: Object? = null
) =
 addTaskerVars(varNamePrefix, listOf(T::class.java), multiple, variablesToAdd, o)

/**
 * For example, an option with id 3 and name "Red" becomes "3:Red".
 */
fun List<TaskerInputOption>.toOptions() =
        this.map { "${it.id}:${it.name}" }.toTypedArray()

fun ArrayList<TaskerVariableClass>.addTaskerVars(
        varNamePrefix: String,
        classes: Collection<Class<*>>,
        multiple: Boolean = false,
        variablesToAdd: ArrayList<String>? = null,
        o:Object?=null
) = this.apply {
    classes.forEach {
        val vars = BroadcastReceiverQuery.getVars(CommonApplication.getCommonApplication(), varNamePrefix, it, variablesToAdd, true, o)
        // Only the descriptors from this query are flagged, so entries already in the list keep
        // their flags.
        if (multiple) {
            vars.forEach {
                it.isMultiple = true
            }
        }

        addAll(vars)
    }
}
