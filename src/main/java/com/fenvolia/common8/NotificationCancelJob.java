/*
 * Queued job that cancels the notification with a given tag once a delay has passed.
 */
package com.fenvolia.common8;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.fenvolia.common.CommonApplication;

import w2.Job;

public class NotificationCancelJob extends Job {
  private String tag;

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() throws Throwable {
    NotificationInfo.cancelNotification(CommonApplication.getInstance(), this.tag);
  }

  @Override
  protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    return RetryConstraint.CANCEL;
  }

  @Override
  protected void onCancel(int cancelReason, Throwable throwable) {
  }

  public NotificationCancelJob(long delay, String tag) {
    // singleInstanceBy keeps one queued job per tag, and persist keeps it across restarts; a
    // failed run is cancelled rather than retried.
    super((new Params(1000001)).singleInstanceBy(tag).persist().delayInMs(delay));
    this.tag = tag;
  }
}
