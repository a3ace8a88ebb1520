/*
 * Defines a message with an int as field 1, a vm as field 2 and a cs as field 3, along with its
 * builder, writer, size counter and tag reader. The builder a_2 changes the instance in b through
 * the private setters. b(os) and zza() test the fields in the same order with the same skip rules,
 * so the size zza() reports matches what b(os) writes. All other generic work enters through
 * i(int, Object, Object), and the shared instance l seeds builders and parsing.
 */
package com.google.android.gms.internal;

import java.io.IOException;

public final class rm extends at<rm, rm.a_2> implements cu {
    private static final rm l;
    private static volatile ju<rm> m;
    private int i;
    private vm j;
    /**
     * Starts as cs.b. The merge in case 5 counts field 3 as present only when k is a different
     * object from cs.b (a reference comparison), while writing and sizing test k.p() instead.
     */
    private cs k = cs.b;

    private rm() {
    }

    public static final class a_2 extends at.a_2<rm, rm.a_2> implements cu {
        /**
         * Each setter calls g() and then changes the message in b. k and l go through t and v,
         * which throw NullPointerException on null.
         */
        public final rm.a_2 k(vm value) {
            g();
            ((rm) b).t(value);
            return this;
        }

        public final rm.a_2 j(int value) {
            g();
            ((rm) b).n(value);
            return this;
        }

        public final rm.a_2 l(cs value) {
            g();
            ((rm) b).v(value);
            return this;
        }

        private a_2() {
            super(rm.l);
        }
    }

    public static rm m(cs bytes) throws gt {
        return at.c(l, bytes);
    }

    private void n(int value) {
        this.i = value;
    }

    private void t(vm value) {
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

    public static rm.a_2 y() {
        return (rm.a_2) l.i(at.g_2.h, null, null);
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

    // The operation number is mapped to a case through sm.a.
    @Override
    protected final Object i(int operation, Object first, Object second) {
        // operation must be at least 1, because it is used minus one as the index into sm.a.
        switch (sm.a[operation - 1]) {
            case 1:
                return new rm();
            case 2:
                return l;
            case 3:
                return null;
            case 4:
                return new rm.a_2();
            case 5: {
                at.h_2 visitor = (at.h_2) first;
                rm other = (rm) second;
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
                            // Tags are field number * 8 + wire type: 8 is field 1 with type 0,
                            // while 18 and 26 are fields 2 and 3 with type 2.
                            if (tag == 8) {
                                this.i = input.o();
                                continue;
                            }
                            if (tag == 18) {
                                // Merge a repeated occurrence into the already read message.
                                vm current = this.j;
                                vm.a_2 builder = null;
                                if (current != null) {
                                    builder = (vm.a_2) current.i(at.g_2.h, null, null);
                                    builder.d(current);
                                }
                                // The first occurrence is stored as read. For a later one, the
                                // builder already holds the earlier value, receives the new one
                                // through d, and h() yields the combined message.
                                this.j = input.d(vm.n(), registry);
                                if (builder != null) {
                                    builder.d(this.j);
                                    this.j = (vm) builder.h();
                                }
                                continue;
                            }
                            if (tag == 26) {
                                this.k = input.n();
                                continue;
                            }
                            // Tags with no branch go to k. Reading stops when k returns false or
                            // the tag is 0.
                            if (k(tag, input)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (gt e) {
                        // Failures leave as a RuntimeException wrapping a gt given this message
                        // through b(this). IOExceptions are turned into a gt first.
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
                // Double-checked locking on a volatile field, so only one at.b_2 is ever stored
                // and all callers share it.
                if (m == null) {
                    synchronized (rm.class) {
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
        return l;
    }

    public final int u() {
        return this.i;
    }

    public final vm w() {
        vm value = this.j;
        return value == null ? vm.n() : value;
    }

    public final cs x() {
        return this.k;
    }

    @Override
    public final int zza() {
        // this.g is returned unless it is -1. Otherwise the sum is built with the same tests as
        // b(os) and stored in this.g for later calls.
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

    public static rm z() {
        return l;
    }

    static {
        rm defaultInstance = new rm();
        l = defaultInstance;
        defaultInstance.i(at.g_2.f, null, null);
        defaultInstance.b.i();
    }
}
