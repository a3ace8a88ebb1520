/*
 * A Kotlin one-argument function built with a fallback value: given a Throwable, it reports it to
 * DialogRx.handleError and returns an Observable that emits that value, so the stream resumes
 * instead of failing.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.jvm.internal.Lambda;

import com.fenvolia.reactive.rx.util.DialogRx;

final class ErrorMapper extends Lambda implements kotlin.jvm.functions.Function1
{
    public final ObservableSource invoke(Throwable throwable) {
        DialogRx.handleError(throwable);
        return Observable.just(this.value);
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
