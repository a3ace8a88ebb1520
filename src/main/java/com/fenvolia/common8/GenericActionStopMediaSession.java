/*
 * An app action that releases the session held by SharedInstanceHolder's shared instance when it
 * runs. The context argument is not used.
 */
package com.fenvolia.common8;

import android.content.Context;

import actions.AppAction;

public final class GenericActionStopMediaSession extends AppAction {

    @Override
    public void execute(Context context) {
        SharedInstanceHolder.getInstance().releaseSession();
    }
}
