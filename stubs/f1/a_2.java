// Stand-in for Play services' connection result (family D in the vendor notes), as
// gms.internal.ia0 receives it; nothing is called on it.
package f1;

public interface a_2 {
}
