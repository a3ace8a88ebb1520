/*
 * Static helpers over the default SharedPreferences of a Context. Int, long and float values are
 * stored as strings and parsed back, with a missing or empty string meaning the default. Booleans,
 * string sets and Time values use native preference types. String arrays are joined with a
 * separator, and objects go through GsonProvider's Gson. Every write calls commit, so it completes
 * synchronously. The isPast helpers compare a stored timestamp plus an interval with the current
 * time and can restamp the key.
 */
package com.fenvolia.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;

import java.util.Set;

@SuppressLint("NewApi")
public class PreferenceStorage  {
    /**
     * Used as the default separator by setStrings and getStrings. getSplit passes it to
     * String.split, which reads it as a regular expression.
     */
    private static String separator="§§££§";

    public static void setStringSet(Context context, String prefName, Set<String> value) {

        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(prefName);
        editor.putStringSet(prefName, value);
        editor.commit();
    }

    public static void setFloat(Context context, String prefName, float value) {
        // setFloat, setInt and setLong store text, so the key must be read back through getFloat,
        // getInt or getLong2; SharedPreferences.getFloat and similar would throw
        // ClassCastException on it.
        setString(context, prefName, Float.toString(value));
    }

    public static void setInt(Context context, String prefName, int value) {
        setString(context, prefName, Integer.toString(value));
    }

    public static void setLong(Context context, String prefName, long value) {
        setString(context, prefName, Long.toString(value));
    }

    public static void setBoolean(Context context, String prefName, boolean value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(prefName, value);
        editor.commit();
    }

    public static void setJoinedStrings(Context context, String prefName, String[] value,
                                        String separator
    ) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        String stringValue = Util.joinStrings(value, separator);
        editor.putString(prefName, stringValue);
        editor.commit();
    }

    public static void setNow(Context context, String prefName) {
        Time time = new Time();
        time.setToNow();
        setTime(context, prefName, time);
    }

    public static void setObject(Context context, String prefName, Object obj) {
        if (Util.isSimpleValue(obj) && (obj == null)) {
            setString(context, prefName, (String)obj);
        } else {
            String objStr = GsonProvider.getGson().toJson(obj);
            setString(context, prefName, objStr);
        }
    }

    public static float getFloat(Context context, String prefName, float orDefault) {
        String stringFromPrefs = getPrefs(context).getString(prefName, null);

        // Example: a stored "1.5" gives 1.5f, while a missing key or "" gives orDefault.
        // Non-numeric text throws NumberFormatException.
        return (stringFromPrefs == null|| stringFromPrefs.equals("")) ?
                orDefault :
                Float.parseFloat(stringFromPrefs);
    }

    public static int getInt(Context context, String prefName, int orDefault) {
        // Only getInt guards a null context; it returns orDefault without touching storage.
        if (context == null) {
            return orDefault;
        }
        String stringFromPrefs = getPrefs(context).getString(prefName, null);
        return (stringFromPrefs==null||stringFromPrefs.equals(""))? orDefault : Integer.parseInt(stringFromPrefs);
    }

    public static long getLong2(Context context, String prefName, long orDefault) {
        String stringFromPrefs = getPrefs(context).getString(prefName, null);
        // A stored "" or a missing key gives orDefault; any other text must parse as a long or
        // this throws.
        return (stringFromPrefs==null||stringFromPrefs.equals(""))? orDefault : Long.parseLong(stringFromPrefs);
    }

    public static <T> T getObjectOr(Context context, String prefName, T orDefault, Class<T> type) {
        String json = getString(context, prefName);
        // When Util.isNullOrEmpty accepts the stored string, orDefault is returned without
        // parsing; otherwise Gson builds an instance of type from the JSON.
        T objectToReturn = Util.isNullOrEmpty(json)?
                orDefault :
                GsonProvider.getGson().fromJson(json, type);
        return objectToReturn;
    }

    public static String[] getSplit(Context context, String prefName, String separator) {
        String stringFromPrefs = getString(context, prefName);
        // Returns an empty array rather than null when nothing is stored. Example: "a,b" with
        // separator "," gives {"a","b"}.
        return ((stringFromPrefs == null)|| stringFromPrefs.equals(""))?
                new String[0] :
                stringFromPrefs.split(separator);
    }

    public static Time getTime(Context context, String prefName) {
        SharedPreferences prefs = getPrefs(context);
        // Long.MIN_VALUE marks a missing key; in that case the returned Time is left as
        // constructed.
        long time = prefs.getLong(prefName, Long.MIN_VALUE);
        Time timeToReturn = new Time();
        if (time != Long.MIN_VALUE) {
            timeToReturn.set(time);
        }
        return timeToReturn;
    }

    public static boolean isPastDays(Context context, String prefName, int days,
                                     boolean setNowAtTheBeginning,
                                     boolean setNowAtTheEndOnlyIfTrue
    ) {
        Time time = getTime(context, prefName);
        // normalize rolls overflowing days into later months and years. Example: April 30 plus 3
        // days becomes May 3.
        time.monthDay += days;
        time.normalize(false);

        Time now = new Time();
        now.setToNow();

        // The stored time has already been read, so restamping here does not change this
        // comparison. setNowAtTheEndOnlyIfTrue instead restamps only when the interval has passed.
        if (setNowAtTheBeginning) {
            setNow(context, prefName);
        }

        boolean isPast = now.after(time);

        if (setNowAtTheEndOnlyIfTrue && isPast) {
            setNow(context, prefName);
        }

        return isPast;
    }

    public static boolean isPastDaysSimple(Context context, String prefName, int days, boolean setNowAtTheBeginning) {
        return isPastDays(context, prefName,days, setNowAtTheBeginning, false);
    }

    public static boolean isPastSeconds(Context context, String prefName, int seconds, boolean setNowAtTheBeginning, boolean setNowAtTheEndOnlyIfTrue) {
        Time time = getTime(context, prefName);
        // Same flow as isPastDays but counts seconds. Example: 10:00:00 plus 90 seconds normalizes
        // to 10:01:30.
        time.second += seconds;
        time.normalize(false);

        Time now = new Time();
        now.setToNow();

        if (setNowAtTheBeginning) {
            setNow(context, prefName);
        }

        boolean isPast = now.after(time);

        if (setNowAtTheEndOnlyIfTrue && isPast) {
            setNow(context, prefName);
        }

        return isPast;
    }

    public static void setTime(Context context, String prefName, Time time) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as milliseconds since the epoch, the form getTime reads back with getLong.
        editor.putLong(prefName, time.toMillis(false));
        editor.commit();
    }

    public static void setString(Context context, String prefName, String value) {

        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefName, value);
        editor.commit();
    }

    public static void setBooleanRes(Context context, int prefNameResId,
                                     boolean value
    ) {
        // The resource id is resolved to its string, which serves as the key.
        setBoolean(context, context.getString(prefNameResId), value);
    }

    public static void setStrings(Context context, String prefName, String[] values) {
        setJoinedStrings(context, prefName, values, separator);
    }

    public static void remove(Context context, String prefName) {
        getPrefs(context).edit().remove(prefName).commit();
    }

    public static boolean contains2(Context context, String prefName) {

        SharedPreferences prefs = getPrefs(context);
        return prefs.contains(prefName);
    }

    public static String getStringRes(Context context, int prefNameResId) {
        return getString(context, context.getString(prefNameResId));
    }

    public static String getString(Context context, String prefName) {

        SharedPreferences prefs = getPrefs(context);
        // Returns null when the key is absent.
        return prefs.getString(prefName, null);
    }

    public static boolean getBooleanRes(Context context, int prefNameResId) {
        return getBooleanResOr(context, prefNameResId, false);
    }

    public static boolean getBooleanResOr(Context context, int prefNameResId, boolean orDefault) {
        return getBooleanOr(context, context.getString(prefNameResId), orDefault);
    }

    public static boolean getBoolean2(Context context, String prefName) {
        return getBooleanOr(context, prefName, false);
    }

    public static boolean getBooleanOr(Context context, String prefName, boolean orDefault) {
        // Any exception, such as the key holding a non-boolean type, yields orDefault instead of
        // propagating.
        try {
            SharedPreferences prefs = getPrefs(context);
            return prefs.getBoolean(prefName, orDefault);
        } catch (Exception e) {
            return orDefault;
        }
    }

    public static <T> T getObject(Context context, String prefName, Class<T> type) {
        return getObjectOr(context, prefName, null, type);
    }

    public static Set<String> getStringSet(Context context, String prefName, Set<String> orDefault) {

        SharedPreferences prefs = getPrefs(context);
        return prefs.getStringSet(prefName, orDefault);
    }

    public static String[] getStrings(Context context, String prefName) {
        return getSplit(context, prefName, separator);
    }

    public static SharedPreferences getPrefs(Context context) {
        // Every helper here reads and writes this same default preferences file for the context.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
