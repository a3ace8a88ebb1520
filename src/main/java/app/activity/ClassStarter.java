package app.activity;

import android.app.Activity;
import android.os.Bundle;

import l4.g_2;

public final class ClassStarter extends ActivityStarter {
    private Class<? extends Activity> activityClass;
    private Bundle extras;

    public final Class<? extends Activity> getActivityClass() {
        return this.activityClass;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    protected ClassStarter() {
        super((g_2) null);
    }
}
