/*
 * Base for Tasker action configuration screens built on PreferenceActivitySingle; it accepts every
 * result and reports failures through Util.notifyException.
 */
package config;

import com.fenvolia.common.tasker.IntentTaskerActionPlugin;
import com.fenvolia.common.tasker.PreferenceActivitySingle;

/** Base of the app's Tasker action configuration screens. */
public abstract class ActivityConfigTaskerPlugin<TIntent extends IntentTaskerActionPlugin> extends PreferenceActivitySingle<TIntent> {

    @Override
    protected boolean isResultValid(TIntent result) {
        return true;
    }

    @Override
    protected void notifyException(Throwable e) {
        // Uses the context field inherited from the base screen.
        com.fenvolia.common.Util.notifyException(context, e);
    }
}
