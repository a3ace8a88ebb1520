/*
 * Wraps one alarm instant and exposes its calendar fields and day names as strings for annotated
 * export, plus a countdown to it. The constructor captures the current time once and builds an
 * AlarmCountdown with two decimal places, so the countdown does not advance as later getters are
 * called. Name and weekday getters go through getDate, while the numeric fields are read straight
 * from the Time object.
 */
package com.fenvolia.common;

import android.text.format.Time;

import com.fenvolia.common.tasker.TaskerVariable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmTime {
    private Time alarmTime;
    private AlarmCountdown countdown;

    public AlarmTime(Time alarmTime) {
        this.alarmTime = alarmTime;
        Time time = new Time();
        time.setToNow();
        // The current time is taken only here, so an instance kept for a long time reports a
        // countdown measured from its creation.
        countdown = new AlarmCountdown(time, alarmTime, 2);
    }

    @TaskerVariable(Name = "dayname", Label = "Name of the day the alarm will go off")
    public String getDayName() {
        // Uses the default locale at call time, so the day name follows the current device
        // language.
        return new SimpleDateFormat("EEEE", getLocale()).format(getDate());
    }

    @TaskerVariable(Name = "dayweek", Label = "Day of the Week")
    public String getDayOfTheWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate());
        // Field 7 is Calendar.DAY_OF_WEEK, giving 1 for Sunday through 7 for Saturday whatever the
        // locale.
        int day = calendar.get(7);
        return Integer.toString(day);
    }

    @TaskerVariable(Name = "shortdayname", Label = "Short Name of the day the alarm will go off")
    public String getDayShortName() {
        return new SimpleDateFormat("EEE", getLocale()).format(getDate());
    }

    private Locale getLocale() {
        return Locale.getDefault();
    }

    public Date getDate() {
        // toMillis(false) uses the Time's own isDst flag when converting to epoch milliseconds.
        return new Date(getAlarmTime().toMillis(false));
    }

    public int getDayOfMonth() {
        return getAlarmTime().monthDay;
    }

    public int getHour() {
        return getAlarmTime().hour;
    }

    public int getMinute() {
        return getAlarmTime().minute;
    }

    public int getMonth() {
        // Time.month is zero-based, so adding 1 makes January 1 and December 12.
        return getAlarmTime().month + 1;
    }

    public int getSecond() {
        return getAlarmTime().second;
    }

    @TaskerVariable(Name = "day", Label = "Day of the month alarm will go off")
    public String getDayString() {
        return Integer.toString(getDayOfMonth());
    }

    @TaskerVariable(Name = "hour", Label = "Hour alarm will go off")
    public String getHourString() {
        return Integer.toString(getHour());
    }

    @TaskerVariable(Name = "minute", Label = "Minute alarm will go off")
    public String getMinuteString() {
        return Integer.toString(getMinute());
    }

    @TaskerVariable(Name = "month", Label = "Month alarm will go off")
    public String getMonthString() {
        return Integer.toString(getMonth());
    }

    @TaskerVariable(Name = "second", Label = "Second alarm will go off")
    public String getSecondString() {
        return Integer.toString(getSecond());
    }

    @TaskerVariable(Name = "year", Label = "Year alarm will go off")
    public String getYearString() {
        return Integer.toString(getYear());
    }

    public Time getAlarmTime() {
        return alarmTime;
    }

    public AlarmCountdown getCountdown() {
        return countdown;
    }

    public int getYear() {
        return getAlarmTime().year;
    }
}
