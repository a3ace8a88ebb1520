/*
 * Measures the absolute gap between two instants and gives it in each unit from milliseconds up to
 * years. Each unit comes both as a running total and as a wrapped remainder. Totals are computed
 * lazily from the next smaller unit: seconds from millis, minutes from seconds, and so on up to
 * days, then years from days and months from years. Each total is cached in a field that starts at
 * -1. The annotated string getters pass those numbers through one shared DecimalFormat, so all
 * outputs use the same precision and truncation.
 */
package com.fenvolia.common;

import android.annotation.SuppressLint;
import android.text.format.Time;

import com.fenvolia.common.tasker.TaskerVariable;
import com.fenvolia.common8.SdkVersion;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AlarmCountdown {
    DecimalFormat formatter;
    private long fromMillis;
    private long diffMillis;
    /**
     * Each total starts at -1, meaning not yet computed; its getter fills it on first use and
     * later calls reuse the cached number.
     */
    private double totalDays = -1;
    private double totalHours = -1;
    private double totalMinutes = -1;
    private double totalSeconds = -1;
    private double totalMonths = -1;
    private double totalYears = -1;
    private long toMillis;

    @SuppressLint("NewApi")
    public AlarmCountdown(long fromMillis, long toMillis, int decimalPlaces) {
        this.fromMillis = fromMillis;
        this.toMillis = toMillis;

        // Absolute value, so the order of the two instants does not matter: 10:00 to 09:00 and
        // 09:00 to 10:00 both give 3,600,000.
        this.diffMillis = Math.abs(fromMillis - toMillis);

        // one "#" per decimal place
        String formatString = (decimalPlaces == 0 ? "#" : "#.");

        for (int i = 0; i < decimalPlaces; i++)
            formatString += "#";

        // For decimalPlaces 2 the pattern is "#.##", so 1.0424 prints as "1.04"; with 0 it is "#"
        // and no decimal point appears. When isAtLeast(9) is false, DecimalFormat keeps its
        // default HALF_EVEN rounding, so 1.999 prints "2" instead of "1.99".
        formatter = new DecimalFormat(formatString);
        // truncate instead of rounding
        if (SdkVersion.isAtLeast(9))
            formatter.setRoundingMode(RoundingMode.DOWN);

    }

    /**
     * Converts both Time values with toMillis(false), so each one's own isDst field is used in the
     * conversion.
     */
    public AlarmCountdown(Time fromTime, Time toTime, int decimalPlaces) {
        this(fromTime.toMillis(false), toTime.toMillis(false), decimalPlaces);
    }

    /**
     * Worked example for a 90,061,000 ms gap: seconds 90061, minutes 1501.02, hours 25.02, days
     * 1.04. The cumulative variants give 1, 1, 1 and 1, that is 1 day 1 h 1 min 1 s.
     */
    public double days() {
        if (totalDays == -1)
            totalDays = hours() / 24;
        return totalDays;
    }

    /**
     * Truncates total days to a whole number and wraps at 30, e.g. 45.7 days gives 15; for
     * non-negative input the ternary equals rawDays % 30.
     */
    public double cumulativeDays() {
        int rawDays = (int) days();
        return rawDays >= 30 ? rawDays % 30 : rawDays;
    }

    public double hours() {
        if (totalHours == -1)
            totalHours = minutes() / 60;
        return totalHours;
    }

    public double cumulativeHours() {
        int rawHours = (int) hours();
        return rawHours >= 24 ? rawHours % 24 : rawHours;
    }

    public double minutes() {
        if (totalMinutes == -1)
            totalMinutes = seconds() / 60;
        return totalMinutes;
    }

    public double cumulativeMinutes() {
        int rawMinutes = (int) minutes();
        return rawMinutes >= 60 ? rawMinutes % 60 : rawMinutes;
    }

    /**
     * Months derive from years rather than days, so a month here is 365.2425 / 12 ≈ 30.44 days,
     * while cumulativeDays wraps at 30.
     */
    public double months() {
        if (totalMonths == -1)
            totalMonths = years() * 12;
        return totalMonths;
    }

    /**
     * Example: 400 days gives 1.095 years, 13.14 months, and a cumulative value of 1.
     */
    public double cumulativeMonths() {
        int rawMonths = (int) months();
        return rawMonths >= 12 ? rawMonths % 12 : rawMonths;
    }

    public long millis() {
        return diffMillis;
    }

    public double seconds() {
        if (totalSeconds == -1)
            totalSeconds = millis() / 1000d;
        return totalSeconds;
    }

    public double cumulativeSeconds() {
        int rawSeconds = (int) seconds();
        return rawSeconds >= 60 ? rawSeconds % 60 : rawSeconds;
    }

    public double years() {
        // average Gregorian year length in days
        if (totalYears == -1)
            totalYears = days() / 365.2425;
        return totalYears;
    }

    @TaskerVariable(Name = "daysc", Label = "Cumulative Days to next alarm")
    public String getDaysCumulativeString() {
        return formatter.format(cumulativeDays());
    }

    @TaskerVariable(Name = "days", Label = "Days to next alarm")
    public String getDaysString() {
        return formatter.format(days());
    }

    @TaskerVariable(Name = "hoursc", Label = "Cumulative Hours to next alarm")
    public String getHoursCumulativeString() {
        return formatter.format(cumulativeHours());
    }

    @TaskerVariable(Name = "hours", Label = "Hours to next alarm")
    public String getHoursString() {
        return formatter.format(hours());
    }

    /**
     * Returns the raw milliseconds without the formatter, so no decimals or truncation apply.
     */
    @TaskerVariable(Name = "milis", Label = "Miliseconds to next alarm")
    public String getMillisString() {
        return Long.toString(millis());
    }

    @TaskerVariable(Name = "minutesc", Label = "Cumulative Minutes to next alarm")
    public String getMinutesCumulativeString() {
        return formatter.format(cumulativeMinutes());
    }

    @TaskerVariable(Name = "minutes", Label = "Minutes to next alarm")
    public String getMinutesString() {
        return formatter.format(minutes());
    }

    @TaskerVariable(Name = "monthsc", Label = "Cumulative Months to next alarm")
    public String getMonthsCumulativeString() {
        return formatter.format(cumulativeMonths());
    }

    @TaskerVariable(Name = "months", Label = "Months to next alarm")
    public String getMonthsString() {
        return formatter.format(months());
    }

    @TaskerVariable(Name = "secondsc", Label = "Cumulative Seconds to next alarm")
    public String getSecondsCumulativeString() {
        return formatter.format(cumulativeSeconds());
    }

    @TaskerVariable(Name = "seconds", Label = "Seconds to next alarm")
    public String getSecondsString() {
        return formatter.format(seconds());
    }

    /**
     * Unlike the other getters this skips the formatter and truncates years to an int without
     * wrapping; 1.9 years gives "1".
     */
    @TaskerVariable(Name = "yearsc", Label = "Cumulative Years to next alarm")
    public String getYearsCumulativeString() {
        return Integer.toString((int) years());
    }

    @TaskerVariable(Name = "years", Label = "Years to next alarm")
    public String getYearsString() {
        return formatter.format(years());
    }

}
