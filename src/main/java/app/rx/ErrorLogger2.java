package app.rx;

import kotlin.Unit;

import com.fenvolia.reactive.rx.util.DialogRx;

import kotlin.jvm.internal.Lambda;

final class ErrorLogger2 extends Lambda implements kotlin.jvm.functions.Function1
{
    public static final ErrorLogger2 instance = new ErrorLogger2();

    public final void accept(Throwable it) {
        DialogRx.handleError(it);
    }

    @Override
    public Object invoke(Object it) {
        accept((Throwable) it);
        return Unit.INSTANCE;
    }

    ErrorLogger2() {
        super(1);
    }
}
