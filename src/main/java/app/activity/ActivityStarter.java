package app.activity;

import l4.g_2;

/**
 * Helper object for starting activities.
 *
 */
public abstract class ActivityStarter {
    private ActivityStarter() {
    }

    public ActivityStarter(g_2 marker) {
        this();
    }
}
