/*
 * A shared mapper that turns a value into an Observable emitting just that value, with an
 * ErrorMapper attached so that any error is reported and replaced by the same value.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import kotlin.jvm.internal.Lambda;

final class IdentityMapper extends Lambda implements kotlin.jvm.functions.Function1
{
    public static final IdentityMapper instance = new IdentityMapper();

    // Wraps the value in an observable that reports errors and falls back to the same value
    @Override
    public final ObservableSource invoke(Object value) {
        Observable observable = Observable.just(value);
        final kotlin.jvm.functions.Function1 errorHandler = new ErrorMapper(value);
        return observable.onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource>) throwable -> invokeErrorHandler(errorHandler, throwable));
    }

    IdentityMapper() {
        super(1);
    }

    /**
     * Adapts the RxJava Function to the Kotlin Function1; the cast holds because ErrorMapper
     * returns an ObservableSource.
     */
    private static final ObservableSource invokeErrorHandler(kotlin.jvm.functions.Function1 errorHandler, Object throwable) {
        return (ObservableSource) errorHandler.invoke(throwable);
    }
}
