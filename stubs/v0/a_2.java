// Stand-in for Play services' advertising-id client (family F in the vendor notes), as
// gms.internal.h7 uses it. There is no advertising-id service here, so the id is never fake.
package v0;

import android.content.Context;

import java.io.IOException;

public final class a_2 {
    /** Whether the advertising id is a fake one for debug logging. */
    public static boolean e(Context context) throws IOException, f1.h_2 {
        return false;
    }
}
