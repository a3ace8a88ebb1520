package app.activity;

import android.content.Intent;

import l4.g_2;

public final class IntentStarter extends ActivityStarter {
    private final Intent intent;

    public IntentStarter(Intent intent) {
        super((g_2) null);
        this.intent = intent;
    }

    public final Intent getIntent() {
        return this.intent;
    }
}
