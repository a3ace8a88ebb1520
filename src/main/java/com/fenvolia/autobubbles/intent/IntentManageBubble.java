/*
 * Tasker action that acts on an existing bubble, named through the inherited bubble name, with one
 * of four actions: show, hide, delete or toggle show. The stored action value is mapped to the
 * enum for the service and to a display label for the blurb. fire returns whatever result the
 * service's manageBubble gives.
 */
package com.fenvolia.autobubbles.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autobubbles.R;
import com.fenvolia.autobubbles.activity.ActivityConfigManageBubble;
import com.fenvolia.autobubbles.service.ServiceAutoBubbles;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;

public class IntentManageBubble extends IntentManageBubbleBase
{
    public enum ManageBubbleAction
    {
        Show,
        Hide,
        Delete,
        ToggleShow
    }

    public String getActionValue()
    {
        return getTaskerValue(R.string.config_Action);
    }

    public String getActionEntry()
    {
        return getEntryFromListValue(R.array.config_Action_values, R.array.config_Action_entries, getActionValue());
    }

    public ManageBubbleAction getManageAction()
    {
        return Util.getEnumValue(getActionValue(), ManageBubbleAction.class);
    }

    public IntentManageBubble(Context context)
    {
        super(context);
    }

    public IntentManageBubble(Context context, Intent intent)
    {
        super(context, intent);
    }

    @Override
    protected Class<?> getConfigActivity()
    {
        return ActivityConfigManageBubble.class;
    }

    @Override
    protected void addKeysToList()
    {
    	// The action key is registered before the base keys, so it comes ahead of the bubble name.
    	addStringKey(R.string.config_Action);
    	super.addKeysToList();
    }

    @Override
    protected void appendToStringBlurb(StringBuilder blurb)
    {
        super.appendToStringBlurb(blurb);
        appendIfNotNull(blurb, R.string.action, getActionEntry());
    }

	@Override
	public ActionFireResult fire() {
		return ServiceAutoBubbles.getInstance().manageBubble(this);
	}
}
