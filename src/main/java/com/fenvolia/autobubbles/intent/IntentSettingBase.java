/*
 * Common base for this app's Tasker actions, fixing the "ab" variable prefix and routing
 * long-running work to ServiceLongRunningTaskerActionAutoBubbles; its key and blurb overrides only
 * defer to the parent plugin class.
 */
package com.fenvolia.autobubbles.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autobubbles.service.ServiceLongRunningTaskerActionAutoBubbles;
import com.fenvolia.common.tasker.IntentTaskerActionPlugin;

public abstract class IntentSettingBase extends IntentTaskerActionPlugin
{
    @Override
    public Class<?> getLongRunningServiceClass()
    {
        return ServiceLongRunningTaskerActionAutoBubbles.class;
    }

    @Override
    protected String getVarNamePrefix()
    {
        // IntentCommand and ActivityConfigCommand use the same prefix, keeping this app's
        // variables under one prefix.
        return "ab";
    }

    public IntentSettingBase(Context context)
    {
        super(context);
    }

    public IntentSettingBase(Context context, Intent intent)
    {
        super(context, intent);
    }

    @Override
    protected void addKeysToList()
    {
    	super.addKeysToList();
    }

    @Override
    protected void appendToStringBlurb(StringBuilder blurb)
    {
        super.appendToStringBlurb(blurb);
    }
}
