/*
 * Base class for a plugin's set of properties. It passes key registration, value reads and writes,
 * and summary-text building to a wrapped IntentTaskerPlugin, and resolves string resources through
 * the stored Context. Subclasses register their keys in addKeysToList and describe themselves in
 * appendToStringBlurb. Every forwarding method calls getTaskerIntent, so the plugin must be
 * non-null before any of them runs.
 */
package com.fenvolia.common.tasker;

import android.content.Context;

import java.util.ArrayList;

public abstract class IntentTaskerProperties {
    protected Context context;
    /**
     * Target of every forwarding call; setTaskerIntent can replace it after construction.
     */
    private IntentTaskerPlugin taskerIntent;

    protected abstract void addKeysToList();

    protected abstract void appendToStringBlurb(StringBuilder sb);

    public IntentTaskerProperties(IntentTaskerPlugin taskerIntent, Context context) {
        // This goes through the overridable setter, so a subclass override runs before the
        // subclass's own fields are initialized.
        setTaskerIntent(taskerIntent);
        this.context = context;
    }

    public IntentTaskerPlugin getTaskerIntent() {
        return this.taskerIntent;
    }

    public void setTaskerIntent(IntentTaskerPlugin taskerIntent) {
        this.taskerIntent = taskerIntent;
    }

    /**
     * The int and String overloads of each add method are passed unchanged to the matching plugin
     * overload, which keeps the typed key lists.
     */
    public void addIntKey(int key) {
        getTaskerIntent().addIntKey(key);
    }

    public void addBooleanKey(int key) {
        getTaskerIntent().addBooleanKey(key);
    }

    public void addStringKey(int key) {
        getTaskerIntent().addStringKey(key);
    }

    public void addSetKey(int key) {
        getTaskerIntent().addSetKey(key);
    }

    public void addIntKey(String key) {
        getTaskerIntent().addIntKey(key);
    }

    public void addBooleanKey(String key) {
        getTaskerIntent().addBooleanKey(key);
    }

    public void addStringKey(String key) {
        getTaskerIntent().addStringKey(key);
    }

    public void addSetKey(String key) {
        getTaskerIntent().addSetKey(key);
    }

    public String getTaskerValue(int key) {
        return getTaskerIntent().getTaskerValue(key);
    }

    public void setTaskerValue(int key, String value) {
        getTaskerIntent().setTaskerValue(key, value);
    }

    /**
     * Boolean read that returns defaultValue when the plugin has nothing stored for the key.
     */
    public boolean getTaskerValue(int key, boolean defaultValue) {
        return getTaskerIntent().getTaskerValue(key, defaultValue);
    }

    /**
     * Despite its name, defaultValue is the value written for the key.
     */
    public void setTaskerValue(int key, boolean defaultValue) {
        getTaskerIntent().setTaskerValue(key, defaultValue);
    }

    /**
     * Returns whatever list the plugin holds, without copying it here.
     */
    public ArrayList<String> getFieldsToGet() {
        return getTaskerIntent().getFieldsToGet();
    }

    public void appendIfNotNull(StringBuilder sb, String name, String value) {
        getTaskerIntent().appendIfNotNull(sb, name, value);
    }

    public void appendIfNotNull(StringBuilder sb, String name, String value, boolean bolded) {
        getTaskerIntent().appendIfNotNull(sb, name, value, bolded);
    }

    public void appendIfNotNull(StringBuilder sb, String name, String value, String extra, boolean bolded) {
        getTaskerIntent().appendIfNotNull(sb, name, value, extra, bolded);
    }

    public void appendIfNotNull(StringBuilder sb, String name, String value, String extra) {
        getTaskerIntent().appendIfNotNull(sb, name, value, extra);
    }

    public void appendIfNotNull(StringBuilder sb, String name, boolean value, boolean bolded) {
        getTaskerIntent().appendIfNotNull(sb, name, value, bolded);
    }

    public void appendIfNotNull(StringBuilder sb, String name, boolean value) {
        getTaskerIntent().appendIfNotNull(sb, name, value);
    }

    /**
     * Uses the Context given to the constructor, so it throws NullPointerException if that context
     * was null.
     */
    protected String getString(int id) {
        return this.context.getString(id);
    }

    /**
     * The plugin does the lookup from the values array and entries array given by these ids.
     */
    public String getEntryFromListValue(int valuesID, int entriesID, String value) {
        return getTaskerIntent().getEntryFromListValue(valuesID, entriesID, value);
    }
}
