/*
 * Builds a web view when called. we.F creates it from the stored arguments and ue wraps it. Before
 * it is returned, the wrapper gets a view client and a chrome client from w0.v0_2.l().
 */
package com.google.android.gms.internal;

import android.content.Context;

import java.util.concurrent.Callable;

final class re implements Callable {
    private Context a;
    private hg b;
    private String g;
    private boolean h;
    private boolean i;
    private gj j;
    private ab k;
    private s50 l;
    private w0.o0_2 m;
    private w0.r1_2 n;
    private a00 o;

    /**
     * owner is accepted but not kept; every other argument is stored unchanged until call runs.
     */
    re(oe owner, Context context, hg webViewConfig, String url, boolean persistent, boolean overlay, gj loader, ab targetingInfo, s50 policy, w0.o0_2 clientProvider, w0.r1_2 chromeClientProvider, a00 settings) {
        this.a = context;
        this.b = webViewConfig;
        this.g = url;
        this.h = persistent;
        this.i = overlay;
        this.j = loader;
        this.k = targetingInfo;
        this.l = policy;
        this.m = clientProvider;
        this.n = chromeClientProvider;
        this.o = settings;
    }

    @Override
    public final Object call() throws Exception {
        ie webView = new ue(we.F(this.a, this.b, this.g, this.h, this.i, this.j, this.k, this.l, this.m, this.n, this.o));
        // The overlay flag i goes to the client factory as well as to we.F.
        webView.setWebViewClient(w0.v0_2.l().c(webView, this.i));
        webView.setWebChromeClient(w0.v0_2.l().t(webView));
        return webView;
    }
}
