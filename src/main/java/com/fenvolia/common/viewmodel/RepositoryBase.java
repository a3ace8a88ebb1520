/*
 * Gives each repository a lazily created CompositeDisposable for its subscriptions.
 * ModelBaseAdapterImpl calls clearDisposables from onCleared, which disposes the container, so
 * anything added afterwards is disposed immediately.
 */
package com.fenvolia.common.viewmodel;

import android.arch.lifecycle.LifecycleObserver;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class RepositoryBase implements LifecycleObserver {
    private final Lazy disposables = LazyKt.lazy(RepositoryDisposablesFactory.INSTANCE);

    protected final CompositeDisposable getDisposables() {
        return (CompositeDisposable) this.disposables.getValue();
    }

    public void clearDisposables() {
        getDisposables().dispose();
    }
}
