// Stand-in for Play services' connection result (app/api in the vendor notes, 1.10), as
// app.api.AvailabilityException and ConnectionFailedListener use it.
package com.google.android.gms.common;

public interface ConnectionResult {
    boolean isSuccess();
}
