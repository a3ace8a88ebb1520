/*
 * Common base of ClassStarter and IntentStarter; subclasses reach the private constructor through
 * the marker one.
 */
package app.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Helper object for starting activities.
 *
 */
public abstract class ActivityStarter {
    private ActivityStarter() {
    }

    public ActivityStarter(DefaultConstructorMarker marker) {
        this();
    }
}
