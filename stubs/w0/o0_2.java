// Stand-in for an ads SDK interface (family E in the vendor notes): a super-interface of
// gms.internal.ie and a constructor argument of gms.internal.re; nothing is called through it.
package w0;

public interface o0_2 {
}
