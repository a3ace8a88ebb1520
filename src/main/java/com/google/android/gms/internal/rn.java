/*
 * Defines the same three-field layout as a message whose field 2 holds a tn: an int as field 1, a
 * tn as field 2 and a cs as field 3. Builder calls reach the instance in b through n, t and v.
 * i(int, Object, Object) dispatches creation, merging, tag reading and parser lookup through sn.a.
 * Serialization in b(os) and sizing in zza() must keep identical skip tests for the cached size to
 * match the written bytes. The static block creates the shared instance l before any builder can
 * be made, since a_2's constructor passes rn.l to its parent.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class rn extends at<rn, rn.a_2> implements cu {
    private static final rn l;
    private static volatile ju<rn> m;
    private int i;
    private cs k = cs.b;
    /**
     * Stays null until set or read. The null check in b(os) and zza() is what omits field 2, so
     * w() substitutes tn.C() only for readers.
     */
    private tn j;

    public static final class a_2 extends at.a_2<rn, rn.a_2> implements cu {
        public final rn.a_2 k(tn value) {
            g();
            ((rn) b).t(value);
            return this;
        }

        public final rn.a_2 j(int value) {
            g();
            ((rn) b).n(value);
            return this;
        }

        public final rn.a_2 l(cs value) {
            g();
            ((rn) b).v(value);
            return this;
        }

        private a_2() {
            super(rn.l);
        }
    }

    private rn() {
    }

    public static rn m(cs bytes) throws gt {
        return at.c(l, bytes);
    }

    private void n(int value) {
        this.i = value;
    }

    public final tn w() {
        tn value = this.j;
        return value == null ? tn.C() : value;
    }

    /**
     * Rejects null with NullPointerException, so a builder cannot clear field 2 once it has been
     * set.
     */
    private void t(tn value) {
        if (value != null) {
            this.j = value;
            return;
        }
        throw new NullPointerException();
    }

    private void v(cs value) {
        if (value != null) {
            this.k = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Asks l's i for the at.g_2.h operation and casts the result. Reading tag 18 obtains its merge
     * builder the same way.
     */
    public static rn.a_2 y() {
        return (rn.a_2) l.i(at.g_2.h, null, null);
    }

    @Override
    public final void b(os output) throws IOException {
        if (this.i != 0) {
            output.M(1, this.i);
        }
        if (this.j != null) {
            output.i(2, w());
        }
        if (!this.k.p()) {
            output.h(3, this.k);
        }
        this.b.d(output);
    }

    // The operation number is mapped to a case through sn.a.
    @Override
    protected final Object i(int operation, Object first, Object second) {
        switch (sn.a[operation - 1]) {
            case 1:
                return new rn();
            case 2:
                return l;
            case 3:
                return null;
            case 4:
                return new rn.a_2();
            case 5: {
                at.h_2 visitor = (at.h_2) first;
                rn other = (rn) second;
                // Presence is judged as i != 0 for field 1 and as an identity comparison with cs.b
                // for field 3. Field 2 is passed without flags, and the nulls decide.
                this.i = visitor.c(this.i != 0, this.i, other.i != 0, other.i);
                this.j = visitor.a(this.j, other.j);
                this.k = visitor.d(this.k != cs.b, this.k, other.k != cs.b, other.k);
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
                            // 8 is field 1 as a varint (1 * 8 + 0). 18 and 26 are fields 2 and 3
                            // as length-delimited values (2 * 8 + 2 and 3 * 8 + 2).
                            if (tag == 8) {
                                this.i = input.o();
                                continue;
                            }
                            if (tag == 18) {
                                // Merge a repeated occurrence into the already read message.
                                tn current = this.j;
                                tn.a_2 builder = null;
                                if (current != null) {
                                    builder = (tn.a_2) current.i(at.g_2.h, null, null);
                                    builder.d(current);
                                }
                                // tn.C() is given to input.d together with the registry that was
                                // null-checked above.
                                this.j = input.d(tn.C(), registry);
                                if (builder != null) {
                                    builder.d(this.j);
                                    this.j = (tn) builder.h();
                                }
                                continue;
                            }
                            if (tag == 26) {
                                this.k = input.n();
                                continue;
                            }
                            // When k declines a tag, done is set just as for tag 0, and the loop
                            // ends without an error.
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
                // Only the first caller to find m null inside the lock creates the at.b_2. m is
                // volatile so other threads see the finished object.
                if (m == null) {
                    synchronized (rn.class) {
                        if (m == null) {
                            m = new at.b_2<>(l);
                        }
                    }
                }
                return m;
            case 9:
                return (byte) 1;
            case 10:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only from cases 6 and 7, which return l after their work.
        return l;
    }

    public final int u() {
        return this.i;
    }

    public final cs x() {
        return this.k;
    }

    @Override
    public final int zza() {
        // For example, with i = 5, j unset and k.p() true, the result is os.Z(1, 5) plus
        // this.b.k(). That value is kept in this.g until it is reset to -1.
        int size = this.g;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.i != 0) {
            size += os.Z(1, this.i);
        }
        if (this.j != null) {
            size += os.I(2, w());
        }
        if (!this.k.p()) {
            size += os.H(3, this.k);
        }
        size += this.b.k();
        this.g = size;
        return size;
    }

    static {
        // l is assigned before the instance's i runs, so anything that call reaches through l is
        // already set.
        rn defaultInstance = new rn();
        l = defaultInstance;
        defaultInstance.i(at.g_2.f, null, null);
        defaultInstance.b.i();
    }
}
