/*
 * Holds a message with six optional fields and moves it to and from a tagged binary stream through
 * the rv base class. b fills the fields from an ov reader, e writes them to a pv writer, and a
 * computes how many bytes those writes will take. All three methods use field numbers 1 to 6 and
 * skip null fields. a and e visit the fields in the same order, so the computed size matches what
 * is written. Tags the class does not handle go to the base class, which also adds its own size
 * and output.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class gw extends rv<gw> {
    private hw c = null;
    /**
     * Starts as whatever cw.l() returns rather than null. Both a and e skip null elements inside
     * the array, so a null slot adds nothing to the size and nothing to the output.
     */
    private cw[] d = cw.l();
    private byte[] e = null;
    private byte[] f = null;
    private Integer g = null;
    private byte[] h = null;

    public gw() {
        this.b = null;
        this.a = -1;
    }

    @Override
    protected final int a() {
        // The base-class size comes first, and each non-null field then adds its own encoded
        // length. Any change to a field here must be made in e as well, or the declared size will
        // disagree with the bytes written.
        int size = super.a();
        hw nested = this.c;
        if (nested != null) {
            size += pv.s(1, nested);
        }
        cw[] items = this.d;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                cw[] current = this.d;
                if (i >= current.length) {
                    break;
                }
                cw item = current[i];
                if (item != null) {
                    size += pv.s(2, item);
                }
                i++;
            }
        }
        byte[] thirdBytes = this.e;
        if (thirdBytes != null) {
            size += pv.u(3, thirdBytes);
        }
        byte[] fourthBytes = this.f;
        if (fourthBytes != null) {
            size += pv.u(4, fourthBytes);
        }
        Integer count = this.g;
        if (count != null) {
            size += pv.r(5, count);
        }
        byte[] sixthBytes = this.h;
        return sixthBytes != null ? size + pv.u(6, sixthBytes) : size;
    }

    @Override
    public final wv b(ov reader) throws IOException {
        while (true) {
            // A tag packs the field number and wire type as number << 3 | type. Tag 10 is field 1
            // length-delimited, 40 is field 5 varint and 50 is field 6 length-delimited. A tag of
            // 0 ends parsing.
            int tag = reader.a();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.c == null) {
                    this.c = new hw();
                }
                reader.d(this.c);
            } else if (tag == 18) {
                // Repeated field: grow the array and read every element that follows.
                int added = zv.a(reader, 18);
                cw[] items = this.d;
                // If the array is null it is treated as empty, so the existing elements copied
                // into the grown array are zero.
                int length = items == null ? 0 : items.length;
                cw[] grown = new cw[(length + added)];
                if (length != 0) {
                    System.arraycopy(this.d, 0, grown, 0, length);
                }
                // Every element except the last reads the following tag with reader.a() to move
                // past it. The last one leaves the next tag for the outer loop's reader.a(). For
                // example, with 2 existing and 3 added, grown has 5 slots: slots 2 and 3 are
                // filled inside the loop and slot 4 after it.
                while (length < grown.length - 1) {
                    grown[length] = new cw();
                    reader.d(grown[length]);
                    reader.a();
                    length++;
                }
                grown[length] = new cw();
                reader.d(grown[length]);
                this.d = grown;
            } else if (tag == 26) {
                this.e = reader.p();
            } else if (tag == 34) {
                this.f = reader.p();
            } else if (tag == 40) {
                this.g = Integer.valueOf(reader.i());
            } else if (tag != 50) {
                // When the base class declines a tag, parsing stops and returns this. The fields
                // read so far are kept.
                if (!super.j(reader, tag)) {
                    return this;
                }
            } else {
                this.h = reader.p();
            }
        }
    }

    @Override
    public final void e(pv writer) throws IOException {
        hw nested = this.c;
        if (nested != null) {
            writer.k(1, nested);
        }
        cw[] items = this.d;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                cw[] current = this.d;
                if (i >= current.length) {
                    break;
                }
                cw item = current[i];
                if (item != null) {
                    writer.k(2, item);
                }
                i++;
            }
        }
        byte[] thirdBytes = this.e;
        if (thirdBytes != null) {
            writer.n(3, thirdBytes);
        }
        byte[] fourthBytes = this.f;
        if (fourthBytes != null) {
            writer.n(4, fourthBytes);
        }
        Integer count = this.g;
        if (count != null) {
            writer.i(5, count);
        }
        byte[] sixthBytes = this.h;
        if (sixthBytes != null) {
            writer.n(6, sixthBytes);
        }
        // Base-class content is written last, after fields 1 to 6.
        super.e(writer);
    }
}
