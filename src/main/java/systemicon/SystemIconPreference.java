package systemicon;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Preference for a system icon, declared in preference XML. PreferenceActivitySingle recognises it
 * by class and stores its value as a plain string under the preference's key.
 */
public class SystemIconPreference extends Preference {
    public SystemIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
