/*
 * Shared base for the bubble actions that adds the bubble name setting. It registers the name key
 * ahead of the inherited keys, puts the name first in the blurb, and defaults it to "Bubble".
 */
package com.fenvolia.autobubbles.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autobubbles.R;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

public abstract class IntentManageBubbleBase extends IntentSettingBase
{
    public String getBubbleName()
    {
        return getTaskerValue(R.string.config_Name);
    }

    public IntentManageBubbleBase(Context context)
    {
        super(context);
    }

    public IntentManageBubbleBase(Context context, Intent intent)
    {
        super(context, intent);
    }

    @Override
    protected void addKeysToList()
    {
        addStringKey(R.string.config_Name);
        super.addKeysToList();
    }

    @Override
    protected void appendToStringBlurb(StringBuilder blurb)
    {
        // Appending before calling super keeps the name at the start of each bubble action's
        // summary.
        appendIfNotNull(blurb, R.string.bubble_name, getBubbleName());
        super.appendToStringBlurb(blurb);
    }

    @Override
    protected void fillDefaultValues(ArrayList<IntentTaskerPlugin.DefaultValue> defaults)
    {
        super.fillDefaultValues(defaults);
        defaults.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.config_Name), "Bubble"));
    }
}
