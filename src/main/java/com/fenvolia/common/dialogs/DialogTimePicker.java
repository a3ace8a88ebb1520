/*
 * Wraps TimePickerDialog in 24-hour mode and offers pickTime, which waits for a choice through
 * CallbackFuture and ResultLatchTask. pickTime wraps the inputs in TimePickerParams and a
 * TimePickerStep. The step's doOnStart shows the dialog through showTimePicker and sets its result
 * from the time listener, or to null on cancel. showTimePicker posts construction to the main
 * thread, seeds it from a given TimeResult or the current time, and clears Util's current dialog
 * before forwarding the chosen time.
 */
package com.fenvolia.common.dialogs;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.ResultLatchTask;
import com.fenvolia.common.TaskArgs;
import com.fenvolia.common.Util;

import java.util.Calendar;

public class DialogTimePicker extends TimePickerDialog {
    public static TimeResult pickTime(final Context context, final String title, final TimeResult result) {
        // Returns the step's result: the chosen time, or null if the dialog is cancelled.
        return new TimePickerTask(new TimePickerTask.TimePickerStep(new TimePickerTask.TimePickerParams(context, title, result))).getNoExceptions();
    }

    public DialogTimePicker(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
    }

    public static void showTimePicker(final Context context, final String title, final OnTimeSetListener listener, final TimeResult result, final DialogInterface.OnCancelListener onCancel) {
        new MainThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                // Seeds the picker with the current time unless a previous result is given.
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                if (result != null) {
                    hour = result.hour;
                    minute = result.minute;
                }
                // The final true forces the 24-hour view whatever the locale.
                TimePickerDialog d = new DialogTimePicker(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int h, int m) {
                        // The tracked current dialog is cleared before the listener sees the time.
                        Util.setCurrentDialog((DialogTimePicker) null);
                        listener.onTimeSet(view, h, m);
                    }
                }, hour, minute, true);
                d.setTitle(title);
                // Cancelling goes only to onCancel, which TimePickerStep uses to set a null
                // result.
                d.setOnCancelListener(onCancel);
                d.show();
            }
        });
    }

    public static class TimeResult {
        /**
         * hour is in the 0-23 range, as the picker and HOUR_OF_DAY deliver it.
         */
        public int hour;
        public int minute;

        public TimeResult(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        public TimeResult() {
            Calendar c = Calendar.getInstance();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }

        @Override
        public String toString() {
            // Pads both values to two digits, so 9 and 5 give 09:05.
            return String.format("%02d", hour) + ":" + String.format("%02d", minute);
        }
    }

    /**
     * A future whose value is the TimeResult set by its single TimePickerStep.
     */
    public static class TimePickerTask extends CallbackFuture<TimePickerTask.TimePickerParams, Void, TimeResult, TimePickerTask.TimePickerStep> {

        public TimePickerTask(TimePickerStep step) {
            super(step);
        }

        public static class TimePickerStep extends ResultLatchTask<TimePickerParams, Void, TimeResult> {

            public TimePickerStep(TimePickerParams params) {
                super(params);
            }

            @Override
            protected boolean doOnStart(TimePickerParams params) {
                DialogTimePicker.showTimePicker(params.context, params.title, new OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        TimeResult timeResult = new TimeResult(hour, minute);
                        setResult(timeResult);
                    }
                }, params.result, dialog -> setResult(null));
                return true;
            }
        }

        /**
         * Inputs for the step; result seeds the dialog and may be null.
         */
        public static class TimePickerParams extends TaskArgs {
            public Context context;
            public String title;
            public TimeResult result;

            public TimePickerParams(Context context, String title, TimeResult result) {
                this.context = context;
                this.title = title;
                this.result = result;
            }
        }
    }
}
