// Stand-in for Play services' key of an API (app/api in the vendor notes, 1.10), as
// app.api.AvailabilityException and ApiClientBuilder use it.
package com.google.android.gms.common.api.internal;

public interface ApiKey<O> {
    String getApiName();
}
