/*
 * Zero-argument Kotlin function that builds a new CompositeDisposable on each call. RepositoryBase
 * passes the shared INSTANCE to its lazy holder, so every repository gets its own container.
 */
package com.fenvolia.common.viewmodel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RepositoryDisposablesFactory extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
    public static final RepositoryDisposablesFactory INSTANCE = new RepositoryDisposablesFactory();

    RepositoryDisposablesFactory() {
        super(0);
    }

    @Override
    public final CompositeDisposable invoke() {
        return new CompositeDisposable();
    }
}
