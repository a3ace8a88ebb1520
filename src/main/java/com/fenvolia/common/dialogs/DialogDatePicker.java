/*
 * Wraps DatePickerDialog so callers can pick a date either asynchronously through showDatePicker
 * or by waiting on pickDate. pickDate runs a CallbackFuture worker whose result is set by the date
 * listener, or set to null when the dialog is cancelled. showDatePicker posts the dialog's
 * construction to the main thread, seeds it from a given DateResult or from today, and clears
 * Util's current dialog before forwarding a chosen date. DateResult carries year, zero-based month
 * and day.
 */
package com.fenvolia.common.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.fenvolia.common.CallbackFuture;
import com.fenvolia.common.MainThreadPoster;
import com.fenvolia.common.Util;

import java.util.Calendar;
import java.util.GregorianCalendar;

import callbacks.Callback;

public class DialogDatePicker extends DatePickerDialog {
    /**
     * Waits, with the 60000 limit given to CallbackFuture, for the worker's result: the chosen
     * date, or null if the dialog is cancelled.
     */
    public static DateResult pickDate(final Context context, final String title, final DateResult result) {
        return (DateResult) CallbackFuture.getNoExceptionsStatic(60000, new Callback<CallbackFuture.FuncTask.FuncWorker>() {
            @Override
            public void run(final CallbackFuture.FuncTask.FuncWorker worker) {
                showDatePicker(context, title, new OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        DateResult dateResult = new DateResult(year, monthOfYear, dayOfMonth);
                        worker.setResult(dateResult);
                    }

                }, result, dialog -> worker.setResult(null));
            }
        });
    }

    public static void showDatePicker(final Context context, final String title, final OnDateSetListener listener, final DateResult result, final DialogInterface.OnCancelListener onCancel) {
        new MainThreadPoster().post(new Runnable() {
            @Override
            public void run() {
                // Starts from today's date; a non-null result replaces all three fields at once.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                if (result != null) {
                    year = result.year;
                    month = result.monthOfYear;
                    day = result.dayOfMonth;
                }

                DialogDatePicker d = new DialogDatePicker(context, new OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        // The tracked current dialog is cleared before the listener sees the date.
                        Util.setCurrentDialog((DialogDatePicker) null);
                        listener.onDateSet(picker, year, monthOfYear, dayOfMonth);
                    }
                }, year, month, day);
                d.setTitle(title);
                // Cancelling goes only to onCancel, which pickDate uses to deliver null.
                d.setOnCancelListener(onCancel);
                d.show();
            }
        });
    }

    public DialogDatePicker(Context context, OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        super(context, callback, year, monthOfYear, dayOfMonth);
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so January is 0.
     */
    public static class DateResult {
        public int year;
        public int monthOfYear;
        public int dayOfMonth;

        public DateResult(int year, int monthOfYear, int dayOfMonth) {
            this.year = year;
            this.monthOfYear = monthOfYear;
            this.dayOfMonth = dayOfMonth;
        }

        /**
         * Uses the current date in the default time zone.
         */
        public DateResult() {
            Calendar c = new GregorianCalendar();
            year = c.get(Calendar.YEAR);
            monthOfYear = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }

        @Override
        public String toString() {
            // Adds one to the month and pads month and day to two digits, so year 1, month 0, day
            // 7 gives 1-01-07.
            return year + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + String.format("%02d", dayOfMonth);
        }
    }
}
