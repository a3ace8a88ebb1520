/*
 * Configuration screen for the create-bubble action: it loads the create-bubble preference layout,
 * binds an image file browser to the icon preference, and builds IntentCreateBubble objects either
 * fresh or from an existing Intent.
 */
package com.fenvolia.autobubbles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.autobubbles.R;
import com.fenvolia.autobubbles.intent.IntentCreateBubble;
import com.fenvolia.common.activity.BrowseForFiles;

import config.ActivityConfigTaskerPlugin;

public class ActivityConfigCreateBubble extends ActivityConfigTaskerPlugin<IntentCreateBubble>
{
    BrowseForFiles browseForFiles;
    EditTextPreference iconPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        iconPreference = textPreference(R.string.config_IconImage);
        // The browser is built with request code 2312131 and the icon preference, and
        // onActivityResult below forwards every activity result to it.
        browseForFiles = new BrowseForFiles(context, 2312131, iconPreference, false, "image/*", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        browseForFiles.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected IntentCreateBubble instantiateTaskerIntent(Intent intent)
    {
        return new IntentCreateBubble(this, intent);
    }

    @Override
    protected IntentCreateBubble instantiateTaskerIntent()
    {
        return new IntentCreateBubble(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.xml.config_create_bubble;
    }

	@Override
	protected int getPluginTimeoutMs(IntentCreateBubble taskerIntent) {
		// The plugin timeout for this action is 30000 ms, that is 30 seconds.
		return 30000;
	}
}
