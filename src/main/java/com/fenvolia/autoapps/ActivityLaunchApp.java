/*
 * On creation, asks AppInfo for a launch intent, starts that activity and then finishes itself, so
 * this screen only forwards the user to another activity.
 */
package com.fenvolia.autoapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.info.AppInfo;

public class ActivityLaunchApp extends Activity
{
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AppInfo appInfo = new AppInfo(this);
        final Intent launchIntent = appInfo.createLaunchIntent();
        startActivity(launchIntent);
        finish();
    }
}
