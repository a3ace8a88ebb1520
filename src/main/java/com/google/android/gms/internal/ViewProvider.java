/*
 * Supplies a view, a parent ViewProvider and a visibility flag, letting providers form a chain.
 */
package com.google.android.gms.internal;

import android.view.View;

public interface ViewProvider {
    public View getView();

    public ViewProvider getParent();

    public boolean isVisible();
}
