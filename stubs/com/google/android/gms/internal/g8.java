// Stand-in for the ads SDK's per-API-level web view helpers (family E in the vendor notes), which
// i8 extends and w0.v0_2.l() returns. This base is the oldest level: no URL for an SSL error,
// plain clients. Kept in its own file: it is public and names ie, one of the vendored files.
package com.google.android.gms.internal;

import android.net.http.SslError;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public class g8 {
    public String e(SslError error) {
        return "";
    }

    public WebChromeClient t(ie webView) {
        return new if_(webView);
    }

    public int x() {
        return 0;
    }

    public WebViewClient c(ie webView, boolean overlay) {
        return new WebViewClient();
    }
}
