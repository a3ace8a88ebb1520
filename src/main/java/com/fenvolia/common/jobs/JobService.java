/*
 * Supplies the job-queue library's framework scheduler service with the app-wide default
 * JobManager, so scheduler callbacks act on that shared queue.
 */
package com.fenvolia.common.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.fenvolia.common.CommonApplication;

public class JobService extends FrameworkJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return CommonApplication.getDefaultJobManager();
    }
}
