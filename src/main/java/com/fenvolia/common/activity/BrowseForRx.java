/*
 * Base for pickers whose choices arrive as an RxJava Single. browse subscribes to
 * createDialogObservable and turns the emitted item into text with toLabel. It stores that text
 * through setResultAndNotify, whose callback then passes the label to resultListener when one is
 * set. Errors go to createErrorHandler, which subclasses may override.
 */
package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import kotlin.Unit;

import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.reactive.rx.util.DialogRx;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;

import callbacks.Callback;

public abstract class BrowseForRx<T> extends BrowseForBase {
    public BrowseForRx(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference editTextPreference) {
        super(context, requestCode, editTextPreference);
    }

    private Function1<? super String, Unit> resultListener;

    /**
     * This is static and uses raw types, so the item reaches toLabel without a generic check; the
     * lambda in browse passes only the Single's T values.
     */
    private static final void onItemPicked(final BrowseForRx owner, final Object item) {
        owner.setResultAndNotify(owner.toLabel(item), new Callback<String>() {
            @Override
            public void run(String label) {
                notifyResult(owner, label);
            }
        });
    }

    /**
     * The listener is read once, and the call is skipped when none is set.
     */
    private static final void notifyResult(BrowseForRx owner, String label) {
        Function1 listener = owner.resultListener;
        if (listener != null) {
            listener.invoke(label);
        }
    }

    public abstract io.reactivex.Single<T> createDialogObservable();

    public Consumer<Throwable> createErrorHandler() {
        return DialogRx.getErrorHandler();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void browse() {
        final BrowseForRx<T> owner = this;
        createDialogObservable().subscribe(item -> {
            onItemPicked(owner, item);
        }, createErrorHandler());
    }

    @Override
    protected String getDefaultValue() {
        return null;
    }

    public abstract String toLabel(T t);
}
