// Stand-in for Play services' connection-failed listener (family D in the vendor notes), which
// gms.internal.ia0 implements.
package i1;

import com.google.android.gms.common.ConnectionResult;

public interface i0_2 {
    void a(ConnectionResult result);
}
