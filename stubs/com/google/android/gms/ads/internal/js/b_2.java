// Stand-in for the ads SDK's handle on a loaded JavaScript engine (family D in the vendor notes),
// as gms.internal.ic0 uses it.
package com.google.android.gms.ads.internal.js;

import java.util.EventListener;

public interface b_2 {
    /** Releases the engine. */
    void f();

    /** Registers the callbacks for the engine being loaded and for it failing to load. */
    void b(EventListener onLoaded, EventListener onFailed);
}
