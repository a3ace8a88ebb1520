/*
 * Picks a date and then a time by running the two waiting pickers one after the other, and joins
 * them in a DateTimeResult. A null from either step ends the call with null before anything
 * further is shown. DateTimeResult converts to and from Calendar and to and from JSON through the
 * shared Gson instance.
 */
package com.fenvolia.common.dialogs;

import android.content.Context;

import com.fenvolia.common.GsonProvider;
import com.fenvolia.common.dialogs.DialogDatePicker.DateResult;
import com.fenvolia.common.dialogs.DialogTimePicker.TimeResult;

import java.util.Calendar;

public class DialogDateTimePicker {
    /**
     * A null result leaves both pickers to start from the current date and time.
     */
    public static DateTimeResult pickDateTime(Context context, String title, DateTimeResult result) {
        DateResult dateResult = DialogDatePicker.pickDate(context, title, result != null ? result.dateResult : null);
        if (dateResult == null)
            return null;
        // The time dialog appears only after the date step has returned a value.
        TimeResult timeResult = DialogTimePicker.pickTime(context, title, result != null ? result.timeResult : null);
        if (timeResult == null)
            return null;
        return new DateTimeResult(dateResult, timeResult);
    }

    public static class DateTimeResult {
        public DateResult dateResult;
        public TimeResult timeResult;

        /**
         * A null calendar means now; HOUR_OF_DAY keeps the 24-hour form, so 3 PM is stored as 15.
         */
        public DateTimeResult(Calendar calendar) {
            if (calendar == null)
                calendar = Calendar.getInstance();
            dateResult = new DateResult(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            timeResult = new TimeResult(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }

        /**
         * Starts from now, so fields not set here, such as milliseconds, keep their current value
         * while seconds are zeroed; both parts must be non-null.
         */
        public Calendar getCalendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, dateResult.year);
            calendar.set(Calendar.MONTH, dateResult.monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dateResult.dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, timeResult.hour);
            calendar.set(Calendar.MINUTE, timeResult.minute);
            calendar.set(Calendar.SECOND, 0);
            return calendar;
        }

        public DateTimeResult(DateResult dateResult, TimeResult timeResult) {
            this.dateResult = dateResult;
            this.timeResult = timeResult;
        }

        public DateTimeResult() {
            this(null);
        }

        /**
         * Reads JSON written by toJson using the same shared Gson instance.
         */
        public static DateTimeResult fromJson(String string) {
            return GsonProvider.getGson().fromJson(string, DateTimeResult.class);
        }

        public String toJson() {
            return GsonProvider.getGson().toJson(this);
        }

        @Override
        public String toString() {
            // Joins both parts with a space, so 1-01-07 and 09:05 give 1-01-07 09:05.
            return dateResult + " " + timeResult;
        }
    }
}
