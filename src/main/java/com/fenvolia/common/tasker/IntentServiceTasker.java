package com.fenvolia.common.tasker;

import android.app.IntentService;
import android.content.Context;

import com.fenvolia.common8.NotificationInfo;

/**
 * An IntentService that handles Tasker plugin intents one at a time on its worker thread. When
 * created it goes into the foreground (where the Android version needs it) with a notification
 * titled getForegroundTitle(); the plugin intents are built by the subclass-supplied factory,
 * which is made once and reused.
 */
public abstract class IntentServiceTasker<TIntent extends IntentTaskerPlugin> extends IntentService {
    private IntentTaskerPluginFactory<TIntent> factory;

    public IntentServiceTasker(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationInfo.startForegroundServiceIfNeeded(this, getForegroundTitle(), null);
    }

    protected abstract String getForegroundTitle();

    protected abstract IntentTaskerPluginFactory<TIntent> getIntentFactory(Context context);

    protected IntentTaskerPluginFactory<TIntent> getIntentFactoryNotNull() {
        if (factory == null) {
            factory = getIntentFactory(this);
        }
        return factory;
    }
}
