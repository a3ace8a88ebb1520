// Stand-in for Play services' object wrapper (family C in the vendor notes): a Binder-passable
// handle on an object, as gms.internal.h4_2, h40 and h60 use it.
package l1;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
