/*
 * Acts as a Callable that blocks until another thread supplies its result. call() runs doOnStart,
 * and when that returns true it waits on a one-count latch that setResult releases, then runs
 * doAfterWait. doOnEnd runs either way, and whatever result is stored at that point, possibly
 * null, is returned.
 */
package com.fenvolia.common;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public abstract class ResultLatchTask<TArg extends TaskArgs, TProgress, TResult> implements Callable<TResult>
{

    private TResult result;
    private TArg args;
    CountDownLatch countDownLatch;

    public ResultLatchTask(TArg args) {
        this.args = args;
        countDownLatch = new CountDownLatch(1);
    }

    @Override
    public TResult call() throws Exception {

        boolean proceed = doOnStart(args);
        if (proceed) {
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag after an interrupted wait; doAfterWait still runs,
                // and the result may still be unset.
                Thread.currentThread().interrupt();
            }
            doAfterWait(args);
        }
        doOnEnd(args);
        return result;
    }

    protected void doAfterWait(TArg args) {}

    protected abstract boolean doOnStart(TArg args) throws Exception;

    protected void doOnEnd(TArg args) {}

    /**
     * The latch holds only one count, so a setResult made before call() waits lets the wait return
     * at once.
     */
    public void setResult(TResult result) {
        this.result = result;
        countDownLatch.countDown();
    }

    public TArg getArgs() {
        return args;
    }
}
