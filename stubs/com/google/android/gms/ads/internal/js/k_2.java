// Stand-in for the ads SDK's JavaScript session (family D in the vendor notes), as
// gms.internal.ic0 uses it: sends a named call with its JSON arguments.
package com.google.android.gms.ads.internal.js;

import org.json.JSONObject;

public interface k_2 {
    void X(String method, JSONObject request);
}
