package app.rx;

import j3.g_2;
import j3.h_2;

import l4.l_2;

final class IdentityMapper extends l_2 implements k4.l_2
{
    public static final IdentityMapper instance = new IdentityMapper();

    // Wraps the value in an observable that reports errors and falls back to the same value
    @Override
    public final h_2 invoke(Object value) {
        g_2 mapper = g_2.q(value);
        final k4.l_2 errorHandler = new ErrorMapper(value);
        return mapper.u(throwable -> invokeErrorHandler(errorHandler, throwable));
    }

    IdentityMapper() {
        super(1);
    }

    private static final h_2 invokeErrorHandler(k4.l_2 errorHandler, Object throwable) {
        return (h_2) errorHandler.invoke(throwable);
    }
}
