// Stand-in for the ads SDK's ad web view wrapper (family E in the vendor notes), which re builds
// around we.F's web view: a frame holding the web view, giving ie's View methods from the frame
// and its WebView methods from the web view. No ad JavaScript or overlay runs here, so the ad
// calls do nothing and their getters answer null, false or 0.
// Kept in its own file because it implements ie, one of the vendored files.
package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Map;

import org.json.JSONObject;

final class ue extends FrameLayout implements ie {
    private final we view;

    ue(we view) {
        super(view.getContext());
        this.view = view;
        addView(view);
    }

    @Override
    public WebView m() {
        return view;
    }

    @Override
    public View q() {
        return this;
    }

    @Override
    public Context p() {
        return getContext();
    }

    @Override
    public Activity d() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    @Override
    public void destroy() {
        view.destroy();
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        view.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public void onResume() {
        view.onResume();
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        view.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        view.setWebViewClient(client);
    }

    @Override
    public void stopLoading() {
        view.stopLoading();
    }

    // The ad calls.
    @Override public void A0() {}
    @Override public ag D() { return null; }
    @Override public void D0() {}
    @Override public boolean E() { return false; }
    @Override public y0.d_2 G() { return null; }
    @Override public void G0() {}
    @Override public void G1(hg listener) {}
    @Override public gj I() { return null; }
    @Override public void J(String eventName, x0.a0_2<? super ie> handler) {}
    @Override public void J1(boolean enabled) {}
    @Override public String L() { return null; }
    @Override public void N(String eventName, JSONObject data) {}
    @Override public void O(String eventName, Map<String, ?> params) {}
    @Override public void P2(String first, String second, String third) {}
    @Override public void Q(String eventName, x0.a0_2<? super ie> handler) {}
    @Override public hg R() { return null; }
    @Override public void X(String eventName, JSONObject data) {}
    @Override public boolean Z() { return false; }
    @Override public ab a() { return null; }
    @Override public boolean a0() { return false; }
    @Override public ze b() { return null; }
    @Override public void b0(boolean enabled) {}
    @Override public void d3(boolean enabled) {}
    @Override public w0.r1_2 e() { return null; }
    @Override public void e0() {}
    @Override public void e3(y0.d_2 overlay) {}
    @Override public int f0() { return 0; }
    @Override public void h(String value) {}
    @Override public r50 i() { return null; }
    @Override public boolean j0() { return false; }
    @Override public View.OnClickListener k0() { return null; }
    @Override public void n(int value) {}
    @Override public void n0(int value) {}
    @Override public void o() {}
    @Override public void o0() {}
    @Override public void r() {}
    @Override public boolean r0() { return false; }
    @Override public void t0(boolean enabled) {}
    @Override public void v() {}
    @Override public void w(Context context) {}
    @Override public void w0(r60 value) {}
    @Override public boolean x0() { return false; }
    @Override public void y0(ze value) {}
    @Override public y0.d_2 z() { return null; }
    @Override public r60 z0() { return null; }
    @Override public void z2(y0.d_2 overlay) {}
}
