// Stand-in for an ads SDK type (family E in the vendor notes) that gms.internal.ie and re only
// pass around.
package w0;

public interface r1_2 {
}
