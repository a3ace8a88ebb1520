package com.fenvolia.common.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class OnErrorReference extends FunctionReferenceImpl implements Function1 {

    OnErrorReference(Object o) {
        super(1, o, ModelBaseAdapterImpl.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
    }

    public final void onError2(Throwable p1) {
        ModelBaseAdapterImpl.handleError((ModelBaseAdapterImpl) receiver, p1);
    }

    @Override
    public Object invoke(Object o) {
        onError2((Throwable) o);
        return Unit.INSTANCE;
    }
}
