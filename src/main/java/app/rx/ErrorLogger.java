/*
 * A shared Kotlin one-argument function that hands the Throwable it receives to
 * DialogRx.handleError and returns Unit, used as the error callback for subscriptions.
 */
package app.rx;

import kotlin.Unit;

import com.fenvolia.reactive.rx.util.DialogRx;

import kotlin.jvm.internal.Lambda;

final class ErrorLogger extends Lambda implements kotlin.jvm.functions.Function1
{
    public static final ErrorLogger instance = new ErrorLogger();

    public final void accept(Throwable it) {
        DialogRx.handleError(it);
    }

    @Override
    public Object invoke(Object it) {
        accept((Throwable) it);
        return Unit.INSTANCE;
    }

    ErrorLogger() {
        super(1);
    }
}
