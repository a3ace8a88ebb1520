// Stand-in for the protobuf-lite messages nested in rm, rn and ro (family B in the vendor notes):
// vm, tn and to with their builders. Their fields are unknown here, so each keeps all it reads
// as unknown fields and writes them back unchanged.
package com.google.android.gms.internal;

final class vm extends at<vm, vm.a_2> implements cu {
    private static final vm DEFAULT = new vm();

    static vm n() {
        return DEFAULT;
    }

    @Override
    protected Object i(int op, Object first, Object second) {
        if (op == g_2.NEW_INSTANCE) {
            return new vm();
        }
        if (op == g_2.h) {
            return new a_2();
        }
        if (op == g_2.PARSE) {
            readAll((ls) first);
        }
        return this;
    }

    static final class a_2 extends at.a_2<vm, a_2> implements cu {
        a_2() {
            super(DEFAULT);
        }
    }

    static {
        DEFAULT.b.i();
    }
}

final class tn extends at<tn, tn.a_2> implements cu {
    private static final tn DEFAULT = new tn();

    static tn C() {
        return DEFAULT;
    }

    @Override
    protected Object i(int op, Object first, Object second) {
        if (op == g_2.NEW_INSTANCE) {
            return new tn();
        }
        if (op == g_2.h) {
            return new a_2();
        }
        if (op == g_2.PARSE) {
            readAll((ls) first);
        }
        return this;
    }

    static final class a_2 extends at.a_2<tn, a_2> implements cu {
        a_2() {
            super(DEFAULT);
        }
    }

    static {
        DEFAULT.b.i();
    }
}

final class to extends at<to, to.a_2> implements cu {
    private static final to DEFAULT = new to();

    static to q() {
        return DEFAULT;
    }

    @Override
    protected Object i(int op, Object first, Object second) {
        if (op == g_2.NEW_INSTANCE) {
            return new to();
        }
        if (op == g_2.h) {
            return new a_2();
        }
        if (op == g_2.PARSE) {
            readAll((ls) first);
        }
        return this;
    }

    static final class a_2 extends at.a_2<to, a_2> implements cu {
        a_2() {
            super(DEFAULT);
        }
    }

    static {
        DEFAULT.b.i();
    }
}
