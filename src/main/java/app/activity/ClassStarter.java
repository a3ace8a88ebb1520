/*
 * Describes an activity to start by its class plus optional extras.
 * StartActivityObservable.createIntent builds an explicit Intent from the class and copies the
 * extras only when they are non-null.
 */
package app.activity;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;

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
        super((DefaultConstructorMarker) null);
    }
}
