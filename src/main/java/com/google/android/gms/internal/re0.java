/*
 * Single-method callback that receives a g3_2 value.
 */
package com.google.android.gms.internal;

public interface re0 {
    void a(g3_2 value);
}
