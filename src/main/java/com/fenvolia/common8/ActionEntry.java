/*
 * Holder for an action's icon resource id, label, PendingIntent and key, exposed only through
 * getters that return the fields unchanged.
 */
package com.fenvolia.common8;

import android.app.PendingIntent;

public final class ActionEntry {
    private Integer icon;
    private String label;
    private PendingIntent intent;
    private String key;

    public final Integer getIcon() {
        return this.icon;
    }

    public final String getLabel() {
        return this.label;
    }

    public final PendingIntent getIntent() {
        return this.intent;
    }

    public final String getKey() {
        return this.key;
    }
}
