// Stand-in for Play services' API manager (app/api in the vendor notes, 1.10): app.api's
// ApiClientBuilder only passes its client callbacks, zaa, on to the client builder.
package com.google.android.gms.common.api.internal;

public final class GoogleApiManager {
    public interface zaa<O> {
    }
}
