// Stand-in for the ads SDK's JavaScript engine source (family D in the vendor notes), as
// gms.internal.ic0 uses it: hands out an engine; ic0 passes null as the argument.
package com.google.android.gms.ads.internal.js;

public interface z_2 {
    b_2 g(Object options);
}
