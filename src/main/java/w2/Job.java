package w2;

import com.birbit.android.jobqueue.Params;

import org.greenrobot.eventbus.EventBus;

/** Base of the library's background jobs: a job queue job that can announce its results. */
public abstract class Job extends com.birbit.android.jobqueue.Job {

    protected Job(Params params) {
        super(params);
    }

    /** Posts an event on the default EventBus, for the screens that wait for the job. */
    protected void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
