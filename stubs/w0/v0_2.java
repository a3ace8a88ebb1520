// Stand-in for the ads SDK's runtime services (families D and E in the vendor notes), as
// gms.internal.ic0 and re use them. Kept in its own file because it names gms.internal.g8,
// which names gms.internal.ie, one of the vendored files.
package w0;

import com.google.android.gms.internal.g8;

public final class v0_2 {
    private static final g8 WEB_VIEW_CLIENTS = new g8();

    /** ic0 calls it for its side effect; the stand-in has none. */
    public static void j() {
    }

    /** The factory of web view clients. */
    public static g8 l() {
        return WEB_VIEW_CLIENTS;
    }
}
