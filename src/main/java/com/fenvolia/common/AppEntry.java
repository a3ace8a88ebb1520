/*
 * Pairs a display label with a value string, and derives a URI string from the value through
 * AppIconHandler.appIconUri.
 */
package com.fenvolia.common;

import app.picker.AppIconHandler;

public class AppEntry {
    private String label;
    private String value;

    public String getNormalized() {
        return AppIconHandler.appIconUri(getValue()).toString();
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the value, not the label, so anything printing an entry shows its value, or null
        // if none was set.
        return getValue();
    }
}
