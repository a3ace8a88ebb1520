// Stand-in for the ads SDK's ad-listener base (family F in the vendor notes), which
// gms.internal.h20 extends: every event does nothing unless overridden.
package s0;

public abstract class a_2 {
    public void g() {
    }

    public void h(int code) {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }
}
