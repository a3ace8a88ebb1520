// Stand-in for an ads SDK JavaScript-bridge interface (family E in the vendor notes): one of the
// super-interfaces of gms.internal.ie; nothing is called through it.
package com.google.android.gms.ads.internal.js;

public interface a_2 {
}
