/*
 * Wraps ModelBaseAdapterImpl's error handling as a Kotlin Function1 for Rx error callbacks. invoke
 * casts its argument to Throwable and goes through the static handleError to the bound model's
 * private onError, which hands the error to the repository. The model is held as the reference's
 * receiver.
 */
package com.fenvolia.common.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OnErrorReference extends FunctionReferenceImpl implements Function1 {

    OnErrorReference(Object model) {
        super(1, model, ModelBaseAdapterImpl.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
    }

    public final void onError(Throwable error) {
        ModelBaseAdapterImpl.handleError((ModelBaseAdapterImpl) receiver, error);
    }

    @Override
    public Object invoke(Object o) {
        onError((Throwable) o);
        return Unit.INSTANCE;
    }
}
