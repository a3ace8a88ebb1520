package com.fenvolia.common.activity;

import android.preference.EditTextPreference;

import b4.r_2;

import com.fenvolia.common.tasker.PreferenceActivitySingle;
import com.fenvolia.reactive.rx.util.DialogRx;

import k4.l_2;

import o3.f_2;

import callbacks.Callback;

public abstract class BrowseForRx<T> extends BrowseForBase {
    public BrowseForRx(PreferenceActivitySingle<?> context, int requestCode, EditTextPreference editTextPreference) {
        super(context, requestCode, editTextPreference);
    }

    private l_2<? super String, r_2> resultListener;

    private static final void onItemPicked(final BrowseForRx owner, final Object item) {
        owner.setResultAndNotify(owner.toLabel(item), new Callback<String>() {
            @Override
            public void run(String it) {
                notifyResult(owner, it);
            }
        });
    }

    private static final void notifyResult(BrowseForRx owner, String it) {
        l_2 listener = owner.resultListener;
        if (listener != null) {
            listener.invoke(it);
        }
    }

    public abstract j3.k_2<T> createDialogObservable();

    public f_2<Throwable> createErrorHandler() {
        f_2<Throwable> handleError = DialogRx.handleError();
        return handleError;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void browse() {
        final BrowseForRx<T> owner = this;
        createDialogObservable().p(item -> {
            onItemPicked(owner, item);
        }, createErrorHandler());
    }

    @Override
    protected String getDefaultValue() {
        return null;
    }

    public abstract String toLabel(T t);
}
