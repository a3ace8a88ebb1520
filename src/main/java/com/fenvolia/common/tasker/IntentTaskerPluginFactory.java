/*
 * Base class for factories that rebuild a plugin object from an incoming intent or from an intent
 * URI saved in preferences. Subclasses implement get. getFromPref parses the saved URI and hands
 * the intent to getFromRegularIntent, which returns null unless a subclass overrides it.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.common.PreferenceKeys;
import com.fenvolia.common.PreferenceStorage;

import java.net.URISyntaxException;

public abstract class IntentTaskerPluginFactory<TIntent extends IntentTaskerPlugin> {
    protected Context context;

    public IntentTaskerPluginFactory(Context context) {
        this.context = context;
    }

    public abstract TIntent get(Intent i);

    /**
     * Both flags are ignored by default; subclasses override this to use them.
     */
    public TIntent get(Intent i,boolean beforeLegacyRestore, boolean shouldPassSetting){
        return get(i);
    }

    public TIntent getFromRegularIntent(Intent i){
        return null;
    }

    public TIntent getFromPref(String pref){
        String uriText = PreferenceStorage.getString(context, pref);
        // A missing preference yields null before any parsing is attempted.
        if (uriText==null)return null;
        Intent i;
        try {
            i = Intent.parseUri(uriText, Intent.URI_INTENT_SCHEME);
            if (i==null)return null;
            String intentExtraKey = context.getString(PreferenceKeys.intentExtraKeyRes);
            // Copies the string extra back through setTaskerValue under the same key before the
            // plugin is built.
            IntentTaskerPlugin.setTaskerValue(i, intentExtraKey, i.getStringExtra(intentExtraKey));
            return getFromRegularIntent(i);
        } catch (URISyntaxException e) {
            com.fenvolia.common.Util.handleException(context, e);
        }
        return null;
    }

}
