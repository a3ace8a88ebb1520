/*
 * Declares one no-argument method, refresh(), that returns nothing.
 */
package com.google.android.gms.internal;

public interface Refreshable {
    public void refresh();
}
