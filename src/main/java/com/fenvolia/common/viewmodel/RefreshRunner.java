/*
 * Completion callback for the cache step of applyToDataSources. It calls refresh on the held
 * repository, so the updated cache is read back and emitted as a SuccessResult.
 */
package com.fenvolia.common.viewmodel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class RefreshRunner extends Lambda implements Function0 {
    final RepositoryBaseList repository;

    RefreshRunner(RepositoryBaseList repository) {
        super(0);
        this.repository = repository;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        this.repository.refresh();
    }
}
