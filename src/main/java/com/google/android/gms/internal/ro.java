/*
 * Defines a two-field message with an int as field 1 and a to as field 2, plus its builder,
 * writer, size counter and tag reader. Here the shared instance is k and the lazily built parser
 * holder is l, the reverse of the letters used for those roles in rm and rn. The builder a_2
 * writes through n and s into b. b(os) and zza() apply the same tests field by field. Every
 * generic operation passes through i(int, Object, Object), indexed by so.a.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class ro extends at<ro, ro.a_2> implements cu {
    private static final ro k;
    private static volatile ju<ro> l;
    private to j;
    private int i;

    private ro() {
    }

    public static ro m(cs bytes) throws gt {
        return at.c(k, bytes);
    }

    private void n(int value) {
        this.i = value;
    }

    /**
     * Throws NullPointerException on null, so j stays null only while field 2 has never been given
     * a value.
     */
    private void s(to value) {
        if (value != null) {
            this.j = value;
            return;
        }
        throw new NullPointerException();
    }

    public static ro.a_2 v() {
        return (ro.a_2) k.i(at.g_2.h, null, null);
    }

    @Override
    public final void b(os output) throws IOException {
        // Fields go out in number order. Field 1 is written when nonzero and field 2 when j is not
        // null, followed by this.b.
        if (this.i != 0) {
            output.M(1, this.i);
        }
        if (this.j != null) {
            output.i(2, u());
        }
        this.b.d(output);
    }

    // The operation number is mapped to a case through so.a.
    @Override
    protected final Object i(int operation, Object first, Object second) {
        // An operation below 1 gives a negative index into so.a.
        switch (so.a[operation - 1]) {
            case 1:
                return new ro();
            case 2:
                return k;
            case 3:
                return null;
            case 4:
                return new ro.a_2();
            case 5: {
                at.h_2 visitor = (at.h_2) first;
                ro other = (ro) second;
                // Field 1 counts as present only when nonzero, so an explicit 0 on either side is
                // treated as absent.
                this.i = visitor.c(this.i != 0, this.i, other.i != 0, other.i);
                this.j = visitor.a(this.j, other.j);
                return this;
            }
            case 6: {
                ls input = (ls) first;
                ss registry = (ss) second;
                if (registry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.a();
                        if (tag != 0) {
                            // With two fields, only tags 8 (field 1, varint) and 18 (field 2,
                            // length-delimited) are handled here. Everything else, including 26,
                            // goes to k.
                            if (tag == 8) {
                                this.i = input.o();
                                continue;
                            }
                            if (tag == 18) {
                                // Merge a repeated occurrence into the already read message.
                                to current = this.j;
                                to.a_2 builder = null;
                                if (current != null) {
                                    builder = (to.a_2) current.i(at.g_2.h, null, null);
                                    builder.d(current);
                                }
                                // A repeated tag 18 is folded into the earlier value through the
                                // builder taken from it, rather than replacing it.
                                this.j = input.d(to.q(), registry);
                                if (builder != null) {
                                    builder.d(this.j);
                                    this.j = (to) builder.h();
                                }
                                continue;
                            }
                            if (k(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (gt e) {
                        throw new RuntimeException(e.b(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new gt(e.getMessage()).b(this));
                    }
                }
                break;
            }
            case 7:
                break;
            case 8:
                // Uses the same double-checked pattern as the other messages, but on l, which is
                // volatile.
                if (l == null) {
                    synchronized (ro.class) {
                        if (l == null) {
                            l = new at.b_2<>(k);
                        }
                    }
                }
                return l;
            case 9:
                return (byte) 1;
            case 10:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
        // Cases 6 and 7 break out of the switch and return k.
        return k;
    }

    public final int t() {
        return this.i;
    }

    public final to u() {
        to value = this.j;
        return value == null ? to.q() : value;
    }

    @Override
    public final int zza() {
        // Returns the stored this.g unless it is -1. Otherwise it adds os.Z for field 1 and os.I
        // for field 2 under the b(os) tests, plus this.b.k(), and stores the total.
        int size = this.g;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.i != 0) {
            size += os.Z(1, this.i);
        }
        if (this.j != null) {
            size += os.I(2, u());
        }
        size += this.b.k();
        this.g = size;
        return size;
    }

    static {
        // k is set before i runs so that k is already usable by the builder constructor, which
        // passes ro.k to its parent.
        ro defaultInstance = new ro();
        k = defaultInstance;
        defaultInstance.i(at.g_2.f, null, null);
        defaultInstance.b.i();
    }

    public static final class a_2 extends at.a_2<ro, ro.a_2> implements cu {
        public final ro.a_2 j(int value) {
            g();
            ((ro) b).n(value);
            return this;
        }

        /**
         * Calls g() before s, so the null check happens only after g() has run.
         */
        public final ro.a_2 k(to value) {
            g();
            ((ro) b).s(value);
            return this;
        }

        private a_2() {
            super(ro.k);
        }
    }
}
