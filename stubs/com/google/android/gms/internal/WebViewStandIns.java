// Stand-in for the ads SDK's web-view layer (family E in the vendor notes), as ie, re, rf, i8 and
// h8 use it: ie's super-interfaces pd, gf, hf, uf, xf, yf, zf, yx (pd declares the methods ie
// marks @Override), the types ie only passes around (ag, hg, gj, ab, ze, r50, r60), re's
// constructor arguments (oe, s50, a00), we (the web view we.F builds) and if_ (chrome client).
// g8 and ue, which name ie, have their own files.
package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

import org.json.JSONObject;

interface pd {
    gj I();

    void N(String eventName, JSONObject data);

    void O(String eventName, Map<String, ?> params);

    hg R();

    void X(String eventName, JSONObject data);

    ab a();

    boolean a0();

    ze b();

    Activity d();

    w0.r1_2 e();

    Context getContext();

    r50 i();

    View q();

    void setBackgroundColor(int color);

    void y0(ze value);
}

interface gf {
}

interface hf {
}

interface uf {
}

interface xf {
}

interface yf {
}

interface zf {
}

interface yx {
}

interface ag {
}

interface hg {
}

interface gj {
}

interface ab {
}

interface ze {
}

interface r50 {
}

interface r60 {
}

interface oe {
}

interface s50 {
}

interface a00 {
}

/** The ad web view. Its settings arguments have no members here, so they shape nothing. */
final class we extends WebView {
    private we(Context context) {
        super(context);
    }

    static we F(Context context, hg config, String url, boolean persistent, boolean overlay, gj loader,
            ab targeting, s50 policy, w0.o0_2 clientProvider, w0.r1_2 chromeClientProvider, a00 settings) {
        return new we(context);
    }
}

/** Chrome client of an ad web view: it shows no custom views and says so at once. */
class if_ extends WebChromeClient {
    if_(pd webView) {
    }

    final void b(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        callback.onCustomViewHidden();
    }
}
