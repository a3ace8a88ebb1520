/*
 * A value holder whose equality depends only on a and c, so two instances with different b strings
 * compare equal.
 */
package com.google.android.gms.internal;

public final class gz {
    final long a;
    final String b;
    final int c;

    gz(long id, String label, int code) {
        this.a = id;
        this.b = label;
        this.c = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof gz)) {
            return false;
        }
        gz other = (gz) obj;
        if (other.a == this.a && other.c == this.c) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The cast keeps only the low 32 bits of a; for example, 0x100000005L hashes to 5. Equal
        // objects share a, so they always share the hash.
        return (int) this.a;
    }
}
