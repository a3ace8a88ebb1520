// Stand-in for the ads SDK's ad overlay (family E in the vendor notes) that gms.internal.ie only
// passes around.
package y0;

public interface d_2 {
}
