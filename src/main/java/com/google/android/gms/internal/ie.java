/*
 * Declares the operations of a web view wrapper: methods named after WebView and View calls such
 * as loadUrl, measure and setWebViewClient, plus accessors for the underlying WebView through m(),
 * its contexts, an activity and y0.d_2 overlays. It extends eleven other interfaces and redeclares
 * several of their methods with @Override.
 */
package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.js.y_2;

import java.util.Map;

import org.json.JSONObject;

@l0_2
public interface ie extends com.google.android.gms.ads.internal.js.a_2, y_2, w0.o0_2, pd, gf, hf, uf, xf, yf, zf, yx {
   void A0();

   ag D();

   void D0();

   boolean E();

   y0.d_2 G();

   void G0();

   void G1(hg listener);

   @Override
   gj I();

   /**
    * J and Q both take an event name and a handler typed for ie or a supertype, so a handler
    * written for any of those fits either method.
    */
   void J(String eventName, x0.a0_2<? super ie> handler);

   void J1(boolean enabled);

   String L();

   @Override
   void N(String eventName, JSONObject data);

   @Override
   void O(String eventName, Map<String, ?> params);

   void P2(String first, String second, String third);

   void Q(String eventName, x0.a0_2<? super ie> handler);

   @Override
   hg R();

   @Override
   void X(String eventName, JSONObject data);

   boolean Z();

   @Override
   ab a();

   @Override
   boolean a0();

   @Override
   ze b();

   void b0(boolean enabled);

   @Override
   Activity d();

   void d3(boolean enabled);

   void destroy();

   @Override
   w0.r1_2 e();

   void e0();

   void e3(y0.d_2 overlay);

   int f0();

   @Override
   Context getContext();

   int getHeight();

   ViewGroup.LayoutParams getLayoutParams();

   /**
    * Same signature as View.getLocationOnScreen, which fills a two-element array with x and y.
    */
   void getLocationOnScreen(int[] location);

   ViewParent getParent();

   int getWidth();

   void h(String value);

   @Override
   r50 i();

   boolean j0();

   View.OnClickListener k0();

   void loadData(String data, String mimeType, String encoding);

   /**
    * Parameter order matches WebView.loadDataWithBaseURL: base URL, data, MIME type, encoding,
    * history URL.
    */
   void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

   void loadUrl(String url);

   WebView m();

   /**
    * Takes MeasureSpec-encoded width and height, as View.measure does.
    */
   void measure(int widthMeasureSpec, int heightMeasureSpec);

   void n(int value);

   void n0(int value);

   void o();

   void o0();

   void onPause();

   void onResume();

   Context p();

   @Override
   View q();

   void r();

   boolean r0();

   @Override
   void setBackgroundColor(int color);

   void setOnClickListener(View.OnClickListener listener);

   void setOnTouchListener(View.OnTouchListener listener);

   void setWebChromeClient(WebChromeClient client);

   void setWebViewClient(WebViewClient client);

   void stopLoading();

   void t0(boolean enabled);

   void v();

   void w(Context context);

   void w0(r60 value);

   boolean x0();

   @Override
   void y0(ze value);

   y0.d_2 z();

   r60 z0();

   void z2(y0.d_2 overlay);
}
