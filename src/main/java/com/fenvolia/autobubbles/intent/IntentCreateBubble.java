/*
 * Tasker action that creates a bubble: it reads the stored settings for icon, position, size,
 * gesture commands, fling deletion and haptic feedback, registers those keys, describes them in
 * the blurb and seeds defaults. fire hands the whole intent to the ServiceAutoBubbles instance and
 * reports success.
 */
package com.fenvolia.autobubbles.intent;

import android.content.Context;
import android.content.Intent;

import com.fenvolia.autobubbles.R;
import com.fenvolia.autobubbles.activity.ActivityConfigCreateBubble;
import com.fenvolia.autobubbles.service.ServiceAutoBubbles;
import com.fenvolia.common.Util;
import com.fenvolia.common.tasker.ActionFireResult;
import com.fenvolia.common.tasker.IntentTaskerPlugin;

import java.util.ArrayList;

public class IntentCreateBubble extends IntentManageBubbleBase
{
    public Boolean getDeleteOnFling()
    {
        // Both boolean getters pass false as the fallback to getTaskerValue.
        return getTaskerValue(R.string.config_DeleteOnFling, false);
    }

    public Boolean getHapticFeedback()
    {
        return getTaskerValue(R.string.config_HapticFeedback, false);
    }

    public String getIconImage()
    {
        return getTaskerValue(R.string.config_IconImage);
    }

    public String getX()
    {
        return getTaskerValue(R.string.config_X);
    }

    public String getY()
    {
        return getTaskerValue(R.string.config_Y);
    }

    public int getXPercent()
    {
        // Parses the raw X text with 50 passed as the fallback to Util.parseInt, matching the X
        // default in fillDefaultValues; a stored "25" gives 25. Y works the same way.
        return Util.parseInt(getX(), 50);
    }

    public int getYPercent()
    {
        return Util.parseInt(getY(), 50);
    }

    public String getWidth()
    {
        return getTaskerValue(R.string.config_Width);
    }

    public int getWidthDp()
    {
        // Width and height parse the same way with 100 as the fallback, again matching their
        // listed defaults.
        return Util.parseInt(getWidth(), 100);
    }

    public String getHeight()
    {
        return getTaskerValue(R.string.config_Height);
    }

    public int getHeightDp()
    {
        return Util.parseInt(getHeight(), 100);
    }

    public String getTap()
    {
        return getTaskerValue(R.string.config_Tap);
    }

    public String getLongTap()
    {
        return getTaskerValue(R.string.config_LongTap);
    }

    public String getDoubleTap()
    {
        return getTaskerValue(R.string.config_DoubleTap);
    }

    public IntentCreateBubble(Context context)
    {
        super(context);
    }

    public IntentCreateBubble(Context context, Intent intent)
    {
        super(context, intent);
    }

    @Override
    protected Class<?> getConfigActivity()
    {
        return ActivityConfigCreateBubble.class;
    }

    @Override
    protected void addKeysToList()
    {
    	// The base keys, starting with the bubble name, are registered first, then the two boolean
    	// keys and the string keys in the order listed.
    	super.addKeysToList();
        addBooleanKey(R.string.config_DeleteOnFling);
        addBooleanKey(R.string.config_HapticFeedback);
        addStringKey(R.string.config_IconImage);
        addStringKey(R.string.config_X);
        addStringKey(R.string.config_Y);
        addStringKey(R.string.config_Width);
        addStringKey(R.string.config_Height);
        addStringKey(R.string.config_Tap);
        addStringKey(R.string.config_LongTap);
        addStringKey(R.string.config_DoubleTap);
    }

    @Override
    protected void appendToStringBlurb(StringBuilder blurb)
    {
        // The base blurb comes first, so the bubble name leads the summary, followed by each of
        // these settings through appendIfNotNull.
        super.appendToStringBlurb(blurb);
        appendIfNotNull(blurb, getString(R.string.icon_image), getIconImage());
        appendIfNotNull(blurb, getString(R.string.deleteonfling), getDeleteOnFling());
        appendIfNotNull(blurb, getString(R.string.hapticfeedback), getHapticFeedback());
        appendIfNotNull(blurb, R.string.x, getX());
        appendIfNotNull(blurb, R.string.y, getY());
        appendIfNotNull(blurb, R.string.width, getWidth());
        appendIfNotNull(blurb, R.string.height, getHeight());
        appendIfNotNull(blurb, R.string.tap, getTap());
        appendIfNotNull(blurb, R.string.long_tap, getLongTap());
        appendIfNotNull(blurb, R.string.double_tap, getDoubleTap());
    }

    @Override
    protected void fillDefaultValues(ArrayList<IntentTaskerPlugin.DefaultValue> defaults)
    {
        super.fillDefaultValues(defaults);
        // Defaults are stored as text, "50" for X and Y and "100" for width and height, which the
        // parsing getters turn into 50 and 100. Haptic feedback is listed with Boolean.TRUE here.
        defaults.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.config_X), "50"));
        defaults.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.config_Y), "50"));
        defaults.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.config_Width), "100"));
        defaults.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.config_Height), "100"));
        defaults.add(new IntentTaskerPlugin.DefaultValue(getString(R.string.config_HapticFeedback), Boolean.TRUE));
    }

	@Override
	public ActionFireResult fire() {
		// Shows the bubble through the service singleton and returns a success result without
		// inspecting any outcome.
		ServiceAutoBubbles.getInstance().showBubble(this);
		return new ActionFireResult(true);
	}
}
