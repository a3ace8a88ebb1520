// Stand-in for Play services' checked exception "services not available" (family F in the vendor
// notes), as gms.internal.h7 catches it from v0.a_2.e.
package f1;

public class h_2 extends Exception {
}
