package com.fenvolia.autobubbles.service;

import android.content.Context;

import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction;

import factory.IntentFactory;

import errorreporting.ExceptionNotifier;

public class ServiceLongRunningTaskerActionAutoBubbles extends ServiceLongRunningTaskerAction   {
    @Override
    protected IntentFactory getIntentFactory(Context context) {
        return new IntentFactory(context);
    }

    @Override
    protected void notifyException(Exception e) {
        ExceptionNotifier.notifyException(context, e);
    }
}
