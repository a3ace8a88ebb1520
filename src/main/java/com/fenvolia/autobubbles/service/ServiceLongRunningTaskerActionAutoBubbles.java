/*
 * Plugs this app's IntentFactory into the long-running action service and reports that service's
 * exceptions through Util.notifyException, using the service's context.
 */
package com.fenvolia.autobubbles.service;

import android.content.Context;

import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;

import factory.IntentFactory;

import com.fenvolia.common.Util;

public class ServiceLongRunningTaskerActionAutoBubbles extends ServiceLongRunningTaskerAction   {
    @Override
    protected IntentFactory getIntentFactory(Context context) {
        return new IntentFactory(context);
    }

    @Override
    protected void notifyException(Exception e) {
        Util.notifyException(context, e);
    }
}
