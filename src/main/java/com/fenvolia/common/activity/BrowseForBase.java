/*
 * Ties TextPreferenceHelper's dialog hooks to browsing: subclasses supply browse(), a subtitle and
 * a default value. A chosen value calls browse(). Picked results go through setResult,
 * setResultObject or setResultAndNotify to the inherited put methods. Activity results go to
 * processResult.
 */
package com.fenvolia.common.activity;

import android.content.Intent;
import android.preference.EditTextPreference;

import com.fenvolia.common.tasker.PreferenceActivitySingle;

import callbacks.Callback;

/**
 * Helps fill a text preference of a configuration screen by browsing for its value: a click on
 * the preference asks whether to browse (getHelpPrompt, getHelpButtonText) and browse() then
 * picks the value and hands it to setResult. The prompt and the filling of the preference are
 * TextPreferenceHelper's.
 */
public abstract class BrowseForBase extends TextPreferenceHelper {
    protected PreferenceActivitySingle<?> context;
    /**
     * Holds the same requestCode that is passed to the superclass, so the permission request and
     * the helper share one code.
     */
    protected int permissionRequestCode;

    public BrowseForBase(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference preference) {
        super(context, requestCode, preference);
        this.context = context;
        this.permissionRequestCode = requestCode;
    }

    public abstract void browse();

    public abstract String getSubtitle();

    protected abstract String getDefaultValue();

    /**
     * Null by default, so getHelpPrompt and getMessage are also null unless a subclass overrides
     * one of them.
     */
    public String getHelpQuestion() {
        return null;
    }

    public String getHelpPrompt() {
        return getHelpQuestion();
    }

    public String getHelpButtonText() {
        // Calls the superclass label directly, because this class overrides getPositiveLabel to
        // return getHelpButtonText and calling it here would recurse forever.
        return super.getPositiveLabel();
    }

    public boolean isEnabled() {
        return true;
    }

    public int getPermissionRequestCode() {
        return permissionRequestCode;
    }

    protected void setResult(String value) {
        putValue(value);
    }

    protected void setResultObject(Object value) {
        putObjectValue(value);
    }

    protected void setResultAndNotify(String value, Callback<String> callback) {
        putValueWithCallback(value, callback);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Callback<String> callback) {
        processResult(requestCode, resultCode, data, callback);
    }

    @Override
    public void onValueChosen() {
        browse();
    }

    @Override
    public String getTitle() {
        // Null when there is no preference or its title is null.
        return hasPreference() && getPreference().getTitle() != null ? getPreference().getTitle().toString() : null;
    }

    @Override
    public String getMessage() {
        return getHelpPrompt();
    }

    @Override
    public String getPositiveLabel() {
        return getHelpButtonText();
    }

    @Override
    public String getDialogMessage() {
        return "Add to the current value or replace it?";
    }

    @Override
    protected String getExtraKey() {
        return Intent.EXTRA_TEXT;
    }

    @Override
    protected boolean shouldShowDialog() {
        // With isEnabled at its default of true, the dialog is always shown.
        return isEnabled();
    }
}
