package com.fenvolia.common;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Build;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.fenvolia.common.billing.BroadcastReceiverFullVersionUnlocked;
import com.fenvolia.common.jobs.JobService;

/**
 * The library's Application: the app's own Application extends it, and library code reaches
 * the running instance through the static accessors.
 */
public class CommonApplication extends Application {
    public static CommonApplication instance;
    private static JobManager defaultJobManager;

    public static CommonApplication getInstance() {
        return instance;
    }

    public static CommonApplication getCommonApplication() {
        return instance;
    }

    /** The job queue of the library's background jobs, scheduled through JobService. */
    public static synchronized JobManager getDefaultJobManager() {
        if (defaultJobManager == null && instance != null) {
            defaultJobManager = new JobManager(new Configuration.Builder(instance)
                    .scheduler(FrameworkJobSchedulerService.createSchedulerFor(instance, JobService.class))
                    .build());
        }
        return defaultJobManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the app's own "islicensed" broadcast (LiteLicense, ServiceCheckLicense), an implicit one
        // that a receiver in the manifest would not get
        IntentFilter unlocked = new IntentFilter("islicensed");
        if (Build.VERSION.SDK_INT >= 33)
            registerReceiver(new BroadcastReceiverFullVersionUnlocked(), unlocked, RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(new BroadcastReceiverFullVersionUnlocked(), unlocked);
    }
}
