/*
 * Chrome client for API 14 and later. It sends the onShowCustomView variant that carries a
 * requested orientation to the inherited b method.
 */
package com.google.android.gms.internal;

import android.annotation.TargetApi;
import android.view.View;
import android.webkit.WebChromeClient;

@l0_2
@TargetApi(14)
public final class rf extends if_ {
    public rf(ie webView) {
        super(webView);
    }

    @Override
    public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        b(view, requestedOrientation, callback);
    }
}
