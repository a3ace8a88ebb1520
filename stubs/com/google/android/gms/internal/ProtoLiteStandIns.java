// Stand-in for the ads SDK's protobuf-lite runtime (family B in the vendor notes), as rm, rn and
// ro use it: at (message base, with its builder a_2, parser b_2, operation numbers g_2 and
// visitor h_2), cu, ju, cs (bytes), os (writer), ls (reader), ss, gt, and the switch maps sm, sn,
// so. Bytes are encoded by the nano writer and reader in NanoProtoStandIns.
package com.google.android.gms.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

abstract class at<M extends at<M, B>, B extends at.a_2<M, B>> {
    /** The fields this message doesn't know. */
    UnknownFields b = new UnknownFields();
    /** Memoised size; -1 until computed. */
    int g = -1;

    /** Parses a message of the default instance's type from bytes. */
    static <T extends at<T, ?>> T c(T defaultInstance, cs bytes) throws gt {
        try {
            return parse(defaultInstance, new ls(new ov(bytes.bytes)), new ss());
        } catch (RuntimeException e) {
            if (e.getCause() instanceof gt) {
                throw (gt) e.getCause();
            }
            throw e;
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends at<T, ?>> T parse(T defaultInstance, ls in, ss registry) {
        T message = (T) defaultInstance.i(g_2.NEW_INSTANCE, null, null);
        message.i(g_2.PARSE, in, registry);
        message.i(g_2.f, null, null);
        message.b.i();
        return message;
    }

    /** Operation {@code op} (see g_2) on this message. */
    protected abstract Object i(int op, Object first, Object second);

    /** Keeps the field whose tag was just read; false for an end-group tag. */
    boolean k(int tag, ls in) throws IOException {
        if (!in.in.skip(tag)) {
            return false;
        }
        b.add(in.in.lastField());
        return true;
    }

    /** Reads every remaining field as an unknown one (for messages with no known fields). */
    final void readAll(ls in) {
        try {
            int tag;
            while ((tag = in.a()) != 0 && k(tag, in)) {
            }
        } catch (gt e) {
            throw new RuntimeException(e.b((cu) this));
        } catch (IOException e) {
            throw new RuntimeException(new gt(e.getMessage()).b((cu) this));
        }
    }

    public void b(os out) throws IOException {
        b.d(out);
    }

    public int zza() {
        return b.k();
    }

    static final class UnknownFields {
        private final ByteArrayOutputStream data = new ByteArrayOutputStream();
        private boolean immutable;

        void add(byte[] field) {
            if (immutable) {
                throw new UnsupportedOperationException();
            }
            data.write(field, 0, field.length);
        }

        void d(os out) throws IOException {
            out.out.raw(data.toByteArray());
        }

        int k() {
            return data.size();
        }

        void i() {
            immutable = true;
        }
    }

    abstract static class a_2<M extends at<M, B>, B extends a_2<M, B>> {
        protected M b;
        private boolean built;

        @SuppressWarnings("unchecked")
        protected a_2(M defaultInstance) {
            b = (M) defaultInstance.i(g_2.NEW_INSTANCE, null, null);
        }

        /** Copies the message before a change once h() has handed it out. */
        @SuppressWarnings("unchecked")
        protected final void g() {
            if (built) {
                M copy = (M) b.i(g_2.NEW_INSTANCE, null, null);
                merge(copy, b);
                b = copy;
                built = false;
            }
        }

        @SuppressWarnings("unchecked")
        public final B d(M other) {
            g();
            merge(b, other);
            return (B) this;
        }

        public final M h() {
            if (!built) {
                b.i(g_2.f, null, null);
                b.b.i();
                built = true;
            }
            return b;
        }

        private static void merge(at<?, ?> into, at<?, ?> from) {
            into.i(g_2.VISIT, MERGE, from);
            into.b.add(from.b.data.toByteArray());
        }
    }

    /** Merges: set fields of the other message win, message fields merge recursively. */
    static final h_2 MERGE = new h_2() {
        @Override
        public int c(boolean thisSet, int thisValue, boolean otherSet, int otherValue) {
            return otherSet ? otherValue : thisValue;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T extends cu> T a(T mine, T other) {
            if (mine == null || other == null) {
                return mine != null ? mine : other;
            }
            a_2 builder = (a_2) ((at) mine).i(g_2.h, null, null);
            builder.d((at) mine);
            builder.d((at) other);
            return (T) builder.h();
        }

        @Override
        public cs d(boolean thisSet, cs thisValue, boolean otherSet, cs otherValue) {
            return otherSet ? otherValue : thisValue;
        }
    };

    static final class b_2<T> implements ju<T> {
        private final T defaultInstance;

        b_2(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /** Operation numbers for i(); the switch maps sm, sn, so send each to the case of that number. */
    static final class g_2 {
        static final int NEW_INSTANCE = 1;
        static final int h = 4;
        static final int VISIT = 5;
        static final int PARSE = 6;
        static final int f = 7;
    }

    interface h_2 {
        int c(boolean thisSet, int thisValue, boolean otherSet, int otherValue);

        <T extends cu> T a(T mine, T other);

        cs d(boolean thisSet, cs thisValue, boolean otherSet, cs otherValue);
    }
}

interface cu {
}

interface ju<T> {
}

final class ss {
}

final class gt extends IOException {
    gt(String message) {
        super(message);
    }

    /** Would attach the partly read message; the stand-in keeps nothing. */
    gt b(cu unfinished) {
        return this;
    }
}

final class cs {
    static final cs b = new cs(new byte[0]);
    final byte[] bytes;

    cs(byte[] bytes) {
        this.bytes = bytes;
    }

    boolean p() {
        return bytes.length == 0;
    }
}

final class os {
    final pv out;

    os(pv out) {
        this.out = out;
    }

    void M(int field, int value) throws IOException {
        out.i(field, value);
    }

    void i(int field, cu message) throws IOException {
        at<?, ?> m = (at<?, ?>) message;
        out.varint(field << 3 | 2);
        out.varint(m.zza());
        m.b(this);
    }

    void h(int field, cs value) throws IOException {
        out.n(field, value.bytes);
    }

    static int Z(int field, int value) {
        return pv.r(field, value);
    }

    static int I(int field, cu message) {
        int size = ((at<?, ?>) message).zza();
        return pv.varintSize(field << 3) + pv.varintSize(size) + size;
    }

    static int H(int field, cs value) {
        return pv.u(field, value.bytes);
    }
}

final class ls {
    final ov in;

    ls(ov in) {
        this.in = in;
    }

    int a() throws IOException {
        return in.a();
    }

    int o() throws IOException {
        return in.i();
    }

    <T extends at<T, ?>> T d(T defaultInstance, ss registry) throws IOException {
        int oldLimit = in.pushLimit(in.i());
        T message = at.parse(defaultInstance, this, registry);
        in.popLimit(oldLimit);
        return message;
    }

    cs n() throws IOException {
        return new cs(in.p());
    }
}

final class sm {
    static final int[] a = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
}

final class sn {
    static final int[] a = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
}

final class so {
    static final int[] a = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
}
