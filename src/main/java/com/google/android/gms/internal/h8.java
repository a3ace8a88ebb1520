/*
 * Configures a WebView's settings when called and returns Boolean.TRUE. It sets up caching and
 * storage under the given context's directories and enables zoom. It also turns off content
 * access.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

final class h8 implements Callable {
    private Context a;
    private WebSettings b;

    h8(g8 owner, Context context, WebSettings settings) {
        this.a = context;
        this.b = settings;
    }

    @Override
    public final Object call() throws Exception {
        // The cache settings are applied only when the context reports a cache directory. The
        // database and other settings below are applied either way.
        if (this.a.getCacheDir() != null) {
            this.b.setAppCachePath(this.a.getCacheDir().getAbsolutePath());
            this.b.setAppCacheMaxSize(0);
            this.b.setAppCacheEnabled(true);
        }
        this.b.setDatabasePath(this.a.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
        this.b.setDatabaseEnabled(true);
        this.b.setDomStorageEnabled(true);
        // Built-in zoom stays on while the on-screen zoom buttons are hidden, so zooming is left
        // to gestures.
        this.b.setDisplayZoomControls(false);
        this.b.setBuiltInZoomControls(true);
        this.b.setSupportZoom(true);
        this.b.setAllowContentAccess(false);
        return Boolean.TRUE;
    }
}
