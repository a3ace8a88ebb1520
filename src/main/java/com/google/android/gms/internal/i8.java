/*
 * Overrides three g8 hooks for API 14: reports an SSL error's URL, wraps the view in rf, returns
 * 1.
 */
package com.google.android.gms.internal;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.webkit.WebChromeClient;

@TargetApi(14)
public class i8 extends g8 {
   @Override
   public final String e(SslError error) {
      return error.getUrl();
   }

   @Override
   public final WebChromeClient t(ie webView) {
      return new rf(webView);
   }

   @Override
   public int x() {
      return 1;
   }
}
