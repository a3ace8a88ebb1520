// Stand-in for Play services' connection result (app/api in the vendor notes, 1.10), as
// app.api.AvailabilityException and ConnectionFailedListener use it, and as gms.internal.ia0
// receives it through i1.i0_2 (nothing is called on it there).
package com.google.android.gms.common;

public interface ConnectionResult {
    boolean isSuccess();
}
