/*
 * Calls a named JavaScript method through a JS engine and exposes the outcome as a future. b gets
 * an engine from c, registers jc0 and kc0 callbacks on it and returns the still-pending future. d
 * builds a request tagged with a fresh id, registers an lc0 handler under that id and sends it to
 * the session.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.js.z_2;

import org.json.JSONObject;

@l0_2
public final class ic0<I, O> implements wb0<I, O> {
   private final z_2 c;
   private final String d;
   private final ac0<I> b;
   final yb0<O> a;

   ic0(z_2 jsEngine, String methodName, ac0<I> argConverter, yb0<O> resultConverter) {
      this.c = jsEngine;
      this.d = methodName;
      this.b = argConverter;
      this.a = resultConverter;
   }

   final void d(com.google.android.gms.ads.internal.js.b_2 engine, com.google.android.gms.ads.internal.js.k_2 session, I input, ec<O> future) {
      try {
         w0.v0_2.j();
         String requestId = x7.f();
         // The handler is registered before the request is sent, so a reply with this id already
         // has a handler.
         x0.k_2.p.a(requestId, new lc0(this, engine, future));
         JSONObject request = new JSONObject();
         request.put("id", requestId);
         request.put("args", this.b.a(input));
         session.X(this.d, request);
      } catch (Exception e) {
         // Any failure fails the future first; the finally block releases the engine even if
         // logging throws.
         try {
            future.b(e);
            xa.d("Unable to invokeJavaScript", e);
         } finally {
            engine.f();
         }
      }

   }

   @Override
   public final tb<O> a(I input) throws Exception {
      return this.b(input);
   }

   @Override
   public final tb<O> b(I input) {
      ec<O> future = new ec<>();
      com.google.android.gms.ads.internal.js.b_2 engine = this.c.g(null);
      engine.b(new jc0(this, engine, input, future), new kc0(this, future, engine));
      return future;
   }
}
