package com.google.android.gms.internal;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;

import java.util.concurrent.TimeUnit;

@l0_2
@TargetApi(14)
public final class id {
   private final long a;
   private long b;
   private boolean c;

   id() {
      this.a = TimeUnit.MILLISECONDS.toNanos(g20.f().b(f50.D).longValue());
      this.c = true;
   }

   public final void a() {
      this.c = true;
   }

   // Posts an update when one was requested or the configured interval has passed since the last one.
   public final void b(SurfaceTexture texture, zc listener) {
      if(listener == null) {
         return;
      }

      long timestamp = texture.getTimestamp();
      if(this.c || Math.abs(timestamp - this.b) >= this.a) {
         this.c = false;
         this.b = timestamp;
         x7.h.post(new jd(this, listener));
      }

   }
}
