package app.rx;

import b4.r_2;

import com.fenvolia.reactive.rx.util.DialogRx;

import l4.l_2;

final class ErrorLogger2 extends l_2 implements k4.l_2
{
    public static final ErrorLogger2 instance = new ErrorLogger2();

    public final void accept(Throwable it) {
        DialogRx.handleError(it);
    }

    @Override
    public Object invoke(Object it) {
        accept((Throwable) it);
        return r_2.a;
    }

    ErrorLogger2() {
        super(1);
    }
}
