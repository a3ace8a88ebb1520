/*
 * Stand-in for Tasker's TaskerIntent class (outside code that no package registry serves),
 * written from its callers in this package: a broadcast that asks Tasker to run a task made of
 * numbered actions with their arguments, plus the intent that installs Tasker.
 */
package com.fenvolia.common.tasker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** A broadcast that asks Tasker to run a task built from actions and their arguments. */
public class TaskerIntent extends Intent {
    private static final String EXTRAS_PREFIX = "net.dinglisch.android.tasker.extras.";

    /** Action of the broadcast that asks Tasker to run a task. */
    static final String ACTION_TASK = "net.dinglisch.android.tasker.ACTION_TASK";
    /** The task's name. */
    static final String EXTRA_TASK_NAME = EXTRAS_PREFIX + "TASK_NAME";
    /** The task's priority (int). */
    static final String EXTRA_TASK_PRIORITY = EXTRAS_PREFIX + "TASK_PRIORITY";
    /** Prefix of the code (int) of action n: ACTION_CODE_n, n from 1. */
    static final String EXTRA_ACTION_CODE_PREFIX = EXTRAS_PREFIX + "ACTION_CODE_";
    /** Prefix of argument m of action n: ACTION_n_ARG_m, both from 1. */
    static final String EXTRA_ACTION_PREFIX = EXTRAS_PREFIX + "ACTION_";

    /** Tasker's highest task priority. */
    static final int MAX_PRIORITY = 50;

    /** Package of Tasker on the Play Store. */
    static final String TASKER_PACKAGE = "net.dinglisch.android.taskerm";

    private int actionCount = 0;
    private int argCount = 0;

    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        putExtra(EXTRA_TASK_NAME, taskName);
    }

    /** Appends an action with the given Tasker action code; later args belong to it. */
    public TaskerIntent addAction(int code) {
        actionCount++;
        argCount = 0;
        putExtra(EXTRA_ACTION_CODE_PREFIX + actionCount, code);
        return this;
    }

    /** Appends a text argument to the last added action. */
    public TaskerIntent addArg(String arg) {
        putExtra(nextArgKey(), arg);
        return this;
    }

    /** Appends a checkbox argument to the last added action. */
    public TaskerIntent addArg(boolean arg) {
        putExtra(nextArgKey(), arg);
        return this;
    }

    private String nextArgKey() {
        argCount++;
        return EXTRA_ACTION_PREFIX + actionCount + "_ARG_" + argCount;
    }

    public TaskerIntent setTaskPriority(int priority) {
        putExtra(EXTRA_TASK_PRIORITY, priority);
        return this;
    }

    public static int getMaxPriority() {
        return MAX_PRIORITY;
    }

    /** True when an installed receiver (Tasker) accepts this broadcast. */
    public boolean receiverExists(Context context) {
        return !context.getPackageManager().queryBroadcastReceivers(this, 0).isEmpty();
    }

    /** Opens Tasker's store page: in the Play Store app when marketFlag is set, else on the web. */
    public static Intent getTaskerInstallIntent(boolean marketFlag) {
        String uri = marketFlag
                ? "market://details?id=" + TASKER_PACKAGE
                : "https://play.google.com/store/apps/details?id=" + TASKER_PACKAGE;
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
