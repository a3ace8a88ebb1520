// Stand-in for Play services' object-wrapper factory (family C in the vendor notes), as
// gms.internal.h60 uses it: wraps an object in a local Binder.
package l1;

import android.os.Binder;
import android.os.IBinder;

public final class c_2 extends Binder implements a_2 {
    private final Object wrapped;

    private c_2(Object wrapped) {
        this.wrapped = wrapped;
    }

    public static a_2 s3(Object object) {
        return new c_2(object);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
