package app.rx;

import j3.g_2;
import j3.h_2;

import l4.l_2;

import com.fenvolia.reactive.rx.util.DialogRx;

final class ErrorMapper extends l_2 implements k4.l_2
{
    public final h_2 invoke(Throwable throwable) {
        DialogRx.handleError(throwable);
        return g_2.q(this.value);
    }

    @Override
    public Object invoke(Object throwable) {
        return invoke((Throwable) throwable);
    }

    ErrorMapper(Object value) {
        super(1);
        this.value = value;
    }

    final Object value;

}
