/*
 * Configuration screen for the manage-bubble action, built like the create-bubble screen: the
 * manage-bubble preference layout, an image browser bound to the icon preference, and
 * IntentManageBubble objects built fresh or from an existing Intent. Unlike the create screen it
 * does not override the plugin timeout.
 */
package com.fenvolia.autobubbles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.EditTextPreference;

import com.fenvolia.autobubbles.R;
import com.fenvolia.autobubbles.intent.IntentManageBubble;
import com.fenvolia.common.activity.BrowseForFiles;

import config.ActivityConfigTaskerPlugin;

public class ActivityConfigManageBubble extends ActivityConfigTaskerPlugin<IntentManageBubble>
{
    BrowseForFiles browseForFiles;
    EditTextPreference iconPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        iconPreference = textPreference(R.string.config_IconImage);
        browseForFiles = new BrowseForFiles(context, 2312131, iconPreference, false, "image/*", true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, it is forwarded to browseForFiles, which
        // onCreate built with request code 2312131.
        browseForFiles.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected IntentManageBubble instantiateTaskerIntent(Intent intent)
    {
        return new IntentManageBubble(this, intent);
    }

    @Override
    protected IntentManageBubble instantiateTaskerIntent()
    {
        return new IntentManageBubble(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.xml.config_manage_bubble;
    }
}
