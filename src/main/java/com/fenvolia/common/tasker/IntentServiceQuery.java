package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;

/** Asks Tasker to query a condition or event: the REQUEST_QUERY intent goes out as a broadcast. */
public class IntentServiceQuery {

    public static void requestQueryThroughServiceOrBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }
}
