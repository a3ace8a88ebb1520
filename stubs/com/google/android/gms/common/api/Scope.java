// Stand-in for Play services' OAuth scope (app/api in the vendor notes, 1.10), which
// app.api.ApiClientBuilder only passes around in sets.
package com.google.android.gms.common.api;

public interface Scope {
}
