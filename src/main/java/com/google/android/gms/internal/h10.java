/*
 * Holds a message with an optional integer field 1 and two nested messages (fields 2 and 3) and
 * moves it to and from a tagged binary stream through the rv base class. Parsing is done in l,
 * which b delegates to. a and e handle the fields in the same order so the computed size matches
 * the bytes written. Tag 8 is field 1 as a varint, and 18 and 26 are fields 2 and 3
 * length-delimited. A nested message is created on first sight and then filled in place by
 * reader.d.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class h10 extends rv<h10> {
    private Integer c = null;
    private d10 d = null;
    private z00 e = null;

    public h10() {
        this.b = null;
        this.a = -1;
    }

    private final h10 l(ov reader) throws IOException {
        while (true) {
            int tag = reader.a();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag == 18) {
                    if (this.d == null) {
                        this.d = new d10();
                    }
                    reader.d(this.d);
                } else if (tag == 26) {
                    if (this.e == null) {
                        this.e = new z00();
                    }
                    reader.d(this.e);
                } else if (!super.j(reader, tag)) {
                    return this;
                }
            } else {
                // The position is saved before the value is read so the reader can return to the
                // start of this field if the value is rejected.
                int position = reader.v();
                try {
                    // The raw value is stored only when h00.a accepts it and does not throw
                    // IllegalArgumentException.
                    this.c = Integer.valueOf(h00.a(reader.q()));
                } catch (IllegalArgumentException ignored) {
                    // Invalid value: rewind and hand the field to j.
                    reader.n(position);
                    // The result of j is ignored here, so parsing goes on with the next tag either
                    // way.
                    j(reader, tag);
                }
            }
        }
    }

    @Override
    protected final int a() {
        int size = super.a();
        Integer kind = this.c;
        if (kind != null) {
            size += pv.r(1, kind);
        }
        d10 primary = this.d;
        if (primary != null) {
            size += pv.s(2, primary);
        }
        z00 secondary = this.e;
        return secondary != null ? size + pv.s(3, secondary) : size;
    }

    @Override
    public final wv b(ov reader) throws IOException {
        return l(reader);
    }

    @Override
    public final void e(pv writer) throws IOException {
        Integer kind = this.c;
        if (kind != null) {
            writer.i(1, kind);
        }
        d10 primary = this.d;
        if (primary != null) {
            writer.k(2, primary);
        }
        z00 secondary = this.e;
        if (secondary != null) {
            writer.k(3, secondary);
        }
        super.e(writer);
    }
}
