/*
 * Wraps a ready-made Intent; StartActivityObservable.createIntent returns this same Intent object
 * unchanged for launching.
 */
package app.activity;

import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntentStarter extends ActivityStarter {
    private final Intent intent;

    public IntentStarter(Intent intent) {
        super((DefaultConstructorMarker) null);
        this.intent = intent;
    }

    public final Intent getIntent() {
        return this.intent;
    }
}
