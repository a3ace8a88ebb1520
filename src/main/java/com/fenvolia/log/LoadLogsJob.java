/*
 * Background job that reads the stored logs and hands them to the UI through the event bus.
 * onAdded posts LogsLoadingEvent when the job is queued, and onRun posts LogsLoadedEvent with the
 * rows from LogDatabase.getLogs.
 */
package com.fenvolia.log;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fenvolia.common.CommonApplication;

import w2.Job;

public class LoadLogsJob extends Job {

	public LoadLogsJob() {
		// Priority 10, above InsertLogJob's 1.
		super(new Params(10));
	}

	@Override
	public void onAdded() {
		postEvent(new LogsLoadingEvent());
	}

	@Override
	protected void onCancel(int cancelReason, Throwable throwable) {

	}

	@Override
	public void onRun() throws Throwable {
		LogEntryList entries = LogDatabase.getInstance(CommonApplication.getInstance()).getLogs();
		postEvent(new LogsLoadedEvent(entries));
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
		return null;
	}

}
