// Stand-in for the ads SDK's nano-protobuf runtime (family A in the vendor notes), as gw and h10
// use it: wv (message base), rv (message with unknown fields), pv (writer), ov (reader),
// zv (repeated-field count), h00 (enum check) and the nested messages hw, d10, z00, cw.
// Wire format: varint tags (field << 3 | wire type); wire types 0 varint, 1 fixed64,
// 2 length-delimited, 3/4 group start/end, 5 fixed32.
package com.google.android.gms.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

abstract class wv {
    /** Size cached by the last pv.s call; -1 before. */
    int a = -1;

    protected int a() {
        return 0;
    }

    public abstract wv b(ov in) throws IOException;

    public void e(pv out) throws IOException {
    }
}

/** A message that keeps the fields it doesn't know in b, raw, and writes them back. */
abstract class rv<M> extends wv {
    byte[] b;

    @Override
    protected int a() {
        return b == null ? 0 : b.length;
    }

    /** This base knows no fields, so it keeps every field as an unknown one. */
    @Override
    public wv b(ov in) throws IOException {
        int tag;
        while ((tag = in.a()) != 0 && j(in, tag)) {
        }
        return this;
    }

    @Override
    public void e(pv out) throws IOException {
        if (b != null) {
            out.raw(b);
        }
    }

    /** Keeps the field whose tag was just read; false for an end-group tag. */
    protected final boolean j(ov in, int tag) throws IOException {
        if (!in.skip(tag)) {
            return false;
        }
        byte[] field = in.lastField();
        if (b == null) {
            b = field;
        } else {
            byte[] joined = Arrays.copyOf(b, b.length + field.length);
            System.arraycopy(field, 0, joined, b.length, field.length);
            b = joined;
        }
        return true;
    }
}

final class pv {
    private final OutputStream out;

    pv(OutputStream out) {
        this.out = out;
    }

    /** Size of message field {@code field}; caches the message's size in its field a. */
    static int s(int field, wv message) {
        message.a = message.a();
        return varintSize(field << 3) + varintSize(message.a) + message.a;
    }

    static int u(int field, byte[] bytes) {
        return varintSize(field << 3) + varintSize(bytes.length) + bytes.length;
    }

    static int r(int field, int value) {
        return varintSize(field << 3) + (value < 0 ? 10 : varintSize(value));
    }

    void k(int field, wv message) throws IOException {
        varint(field << 3 | 2);
        varint(message.a >= 0 ? message.a : message.a());
        message.e(this);
    }

    void n(int field, byte[] bytes) throws IOException {
        varint(field << 3 | 2);
        varint(bytes.length);
        raw(bytes);
    }

    void i(int field, int value) throws IOException {
        varint(field << 3);
        varint(value);
    }

    static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /** Negative ints take ten bytes, sign-extended to 64 bits. */
    void varint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    void raw(byte[] bytes) throws IOException {
        out.write(bytes);
    }
}

class ov {
    private final byte[] buf;
    private int pos;
    private int limit;
    private int tagStart;

    ov(byte[] buf) {
        this.buf = buf;
        this.limit = buf.length;
    }

    /** Next tag, or 0 at the end of the input or of the current message. */
    int a() throws IOException {
        if (pos >= limit) {
            return 0;
        }
        tagStart = pos;
        int tag = i();
        if (tag == 0) {
            throw new IOException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    void d(wv message) throws IOException {
        int oldLimit = pushLimit(i());
        message.b(this);
        popLimit(oldLimit);
    }

    byte[] p() throws IOException {
        int length = i();
        need(length);
        byte[] bytes = Arrays.copyOfRange(buf, pos, pos + length);
        pos += length;
        return bytes;
    }

    int i() throws IOException {
        return (int) varint();
    }

    int q() throws IOException {
        return i();
    }

    int v() {
        return pos;
    }

    void n(int position) {
        pos = position;
    }

    long varint() throws IOException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            need(1);
            byte b = buf[pos++];
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new IOException("Malformed varint.");
    }

    int pushLimit(int length) throws IOException {
        need(length);
        int old = limit;
        limit = pos + length;
        return old;
    }

    void popLimit(int old) {
        limit = old;
    }

    /** Skips the body of the field whose tag was just read; false for an end-group tag. */
    boolean skip(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                varint();
                return true;
            case 1:
                need(8);
                pos += 8;
                return true;
            case 2:
                int length = i();
                need(length);
                pos += length;
                return true;
            case 3:
                int start = tagStart;
                int inner;
                while ((inner = a()) != 0 && skip(inner)) {
                }
                if (inner != (tag & ~7 | 4)) {
                    throw new IOException("Unterminated group.");
                }
                tagStart = start;
                return true;
            case 4:
                return false;
            case 5:
                need(4);
                pos += 4;
                return true;
            default:
                throw new IOException("Invalid wire type.");
        }
    }

    /** The bytes of the last field read, tag included. */
    byte[] lastField() {
        return Arrays.copyOfRange(buf, tagStart, pos);
    }

    private void need(int n) throws IOException {
        if (n < 0 || pos + n > limit) {
            throw new IOException("Truncated message.");
        }
    }
}

final class zv {
    /** How many fields with this tag follow in a row, the one just read included. */
    static int a(ov in, int tag) throws IOException {
        int start = in.v();
        int count = 1;
        in.skip(tag);
        while (in.a() == tag) {
            in.skip(tag);
            count++;
        }
        in.n(start);
        return count;
    }
}

final class h00 {
    /** The enum values aren't known here: any value but a negative one is accepted. */
    static int a(int value) {
        if (value < 0) {
            throw new IllegalArgumentException(value + " is not a valid enum value");
        }
        return value;
    }
}

final class hw extends rv<hw> {
}

final class d10 extends rv<d10> {
}

final class z00 extends rv<z00> {
}

final class cw extends rv<cw> {
    static cw[] l() {
        return new cw[0];
    }
}
