/*
 * Adds a hook to the property base class: subclasses write the variable names and values for a
 * given last update into the map they are given.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import java.util.HashMap;

public abstract class IntentTaskerPropertiesWithUpdate<TLastUpdate> extends IntentTaskerProperties {
    public abstract void fillLocalVarsAndValues(HashMap<String, String> hashMap, TLastUpdate lastUpdate);

    public IntentTaskerPropertiesWithUpdate(IntentTaskerPlugin taskerIntent, Context context) {
        super(taskerIntent, context);
    }
}
