// Stand-in for the ads SDK's web-view event handler (family E in the vendor notes), which
// gms.internal.ie's J and Q take; nothing is called on it.
package x0;

public interface a0_2<T> {
}
