package com.fenvolia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenvolia.common.genericactions.ActivityGenericActions;
import com.fenvolia.common.license.ServiceCheckLicense;
import com.fenvolia.common.tasker.Command;
import com.fenvolia.common.tasker.IntentTaskerPlugin;
import com.fenvolia.common8.NotificationInfo;
import com.fenvolia.common8.SdkVersion;
import com.fenvolia.log.ActivityLogTabs;
import com.google.gson.JsonParseException;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import actions.AppAction;
import app.info.AppInfoList;
import callbacks.AppFilter;
import callbacks.Callback;

/**
 * The library's static helpers: empty checks, splitting and joining of separated lists, parsing,
 * regex filters for Tasker commands, pass-through objects in bundles and intents, broadcasts,
 * toasts, dialogs, notifications, exception logging, installed apps, permissions and the app's
 * own name, version and web pages.
 */
public class Util {
    private static final String TAG = "Util";
    /** Default separator of the join and split helpers that take none. */
    private static final String DEFAULT_SEPARATOR = ",";
    /** Extra holding an object serialised to JSON by Gson. */
    private static final String EXTRA_JSON_PAYLOAD = "com.fenvolia.common.EXTRA_JSON_PAYLOAD";
    /** Extra holding the class name of the object in EXTRA_JSON_PAYLOAD. */
    private static final String EXTRA_JSON_CLASS = "com.fenvolia.common.EXTRA_JSON_CLASS";
    /**
     * Boolean preference in this app's own preferences that forces the lite result in
     * LiteLicense. Nothing in the library sets it, so it is off unless the app stores it itself.
     */
    private static final String PREMIUM_OVERRIDE_KEY = "premiumOverride";
    /** Version code seen by the last runIfUpdated call. */
    private static final String LAST_VERSION_CODE_KEY = "lastRunVersionCode";
    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/535.1 (KHTML, like Gecko) Chrome/13.0.782.215 Safari/535.1";
    private static final String WEB_PAGE_BASE_URL = "https://apps.example/AutoApps/";
    private static final Pattern PATTERN_NAMED_GROUP = Pattern.compile("(?<!\\\\)\\(\\?<([a-zA-Z][a-zA-Z0-9]*)>");
    private static final Pattern PATTERN_NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern PATTERN_HEX_COLOR = Pattern.compile("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}");

    private static ExecutorService retryExecutor;
    private static Dialog currentDialog;

    // ---------------------------------------------------------------- empty checks

    /**
     * True for null, an empty CharSequence, an empty collection or map, and an empty array.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) return true;
        if (value instanceof CharSequence) return ((CharSequence) value).length() == 0;
        if (value instanceof Collection) return ((Collection<?>) value).isEmpty();
        if (value instanceof Map) return ((Map<?, ?>) value).isEmpty();
        if (value.getClass().isArray()) return java.lang.reflect.Array.getLength(value) == 0;
        return false;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * True for null and for text that is empty or only whitespace (MiscUtilsKt.isBlankString
     * relies on the latter).
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmptyText(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String nullIfEmpty(String value) {
        return isEmpty(value) ? null : value;
    }

    /** A usable preference key: not null and not only whitespace. */
    public static boolean isValidKey(String key) {
        return !isNullOrEmpty(key);
    }

    /** Null, strings, numbers, booleans, characters and enums: values with no inner structure. */
    public static boolean isSimpleValue(Object value) {
        return value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum;
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /** An optional minus sign, digits and an optional decimal part, e.g. "12" or "-1.5". */
    public static boolean isNumber(String value) {
        return value != null && PATTERN_NUMBER.matcher(value.trim()).matches();
    }

    // ---------------------------------------------------------------- parsing

    /** The trimmed text as an int, or orDefault when it is null or not an integer. */
    public static int parseInt(String value, int orDefault) {
        if (value == null) return orDefault;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return orDefault;
        }
    }

    /** The text as an int, 0 when it is missing or not an integer. */
    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    /** "true" or "false" in any case; anything else gives orDefault. */
    public static Boolean parseBoolean(String value, Boolean orDefault) {
        if (value == null) return orDefault;
        String trimmed = value.trim();
        if (trimmed.equalsIgnoreCase("true")) return Boolean.TRUE;
        if (trimmed.equalsIgnoreCase("false")) return Boolean.FALSE;
        return orDefault;
    }

    public static String booleanToString(Boolean value) {
        return value == null ? null : value.toString();
    }

    /** The color of the text, or null when it is empty or not a color. */
    public static Integer parseColor(String color) {
        return parseColor(color, null);
    }

    /**
     * Parses "#RRGGBB", "#AARRGGBB" and the color names Color.parseColor knows; six or eight hex
     * digits without the "#" are accepted too. Returns orDefault when the text is not a color.
     */
    public static Integer parseColor(String color, Integer orDefault) {
        if (isNullOrEmpty(color)) return orDefault;
        String trimmed = color.trim();
        if (PATTERN_HEX_COLOR.matcher(trimmed).matches()) {
            trimmed = "#" + trimmed;
        }
        try {
            return Color.parseColor(trimmed);
        } catch (IllegalArgumentException e) {
            return orDefault;
        }
    }

    /** The enum constant with exactly this name, or null for a null, empty or unknown name. */
    public static <E extends Enum<E>> E getEnumValue(String name, Class<E> enumClass) {
        if (isEmpty(name) || enumClass == null) return null;
        try {
            return Enum.valueOf(enumClass, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static <E extends Enum<E>> E getEnum(String name, Class<E> enumClass) {
        return getEnumValue(name, enumClass);
    }

    public static <E extends Enum<E>> E getEnumFromString(String name, Class<E> enumClass) {
        return getEnumValue(name, enumClass);
    }

    // ---------------------------------------------------------------- strings, splitting and joining

    /**
     * Adds pad until the text is at least length characters long, on the left when padLeft is set
     * and on the right otherwise. For example ("x", "a", 3, false) gives "xaa".
     */
    public static String padString(String text, String pad, int length, boolean padLeft) {
        StringBuilder result = new StringBuilder(text == null ? "" : text);
        if (isEmpty(pad)) return result.toString();
        while (result.length() < length) {
            if (padLeft) {
                result.insert(0, pad);
            } else {
                result.append(pad);
            }
        }
        return result.toString();
    }

    /**
     * Appends "label: value" on a line of its own; nothing is added for a null or empty value.
     * With appendFirst the line goes before the existing text instead of after it.
     */
    public static void appendLabelValue(StringBuilder stringBuilder, String label, String value, boolean appendFirst) {
        if (isEmpty(value)) return;
        String line = label + ": " + value;
        if (appendFirst) {
            stringBuilder.insert(0, stringBuilder.length() > 0 ? line + "\n" : line);
        } else {
            if (stringBuilder.length() > 0) stringBuilder.append("\n");
            stringBuilder.append(line);
        }
    }

    /**
     * Splits on the literal separator (not a regular expression) into a new, modifiable list,
     * keeping empty entries. For example ("a.b", ".") gives [a, b].
     */
    public static ArrayList<String> split(String text, String separator) {
        return getArrayListFromCsv(text, separator, true);
    }

    /**
     * Splits on the literal separator, keeping empty entries. Null text gives null; a null or
     * empty separator gives the whole text as the only entry.
     */
    public static String[] splitToArray(String text, String separator) {
        if (text == null) return null;
        if (isEmpty(separator)) return new String[]{text};
        return text.split(Pattern.quote(separator), -1);
    }

    /**
     * Splits on the literal separator. Null or empty text gives an empty list; empty entries are
     * dropped unless keepEmptyEntries is set.
     */
    public static ArrayList<String> getArrayListFromCsv(String text, String separator, boolean keepEmptyEntries) {
        ArrayList<String> result = new ArrayList<>();
        if (isEmpty(text)) return result;
        for (String entry : splitToArray(text, separator)) {
            if (keepEmptyEntries || entry.length() > 0) {
                result.add(entry);
            }
        }
        return result;
    }

    /** Comma-separated values as a list, empty entries dropped; null gives an empty list. */
    public static ArrayList<String> splitToList(String text) {
        return getArrayListFromCsv(text, DEFAULT_SEPARATOR, false);
    }

    public static ArrayList<String> toStringList(String text) {
        return splitToList(text);
    }

    /**
     * Comma-separated names such as Tasker variable names, each trimmed, blank entries dropped;
     * null gives an empty list.
     */
    public static ArrayList<String> splitValues(String text) {
        ArrayList<String> result = new ArrayList<>();
        for (String entry : getArrayListFromCsv(text, DEFAULT_SEPARATOR, false)) {
            String trimmed = entry.trim();
            if (trimmed.length() > 0) result.add(trimmed);
        }
        return result;
    }

    public static ArrayList<String> toList(String text) {
        return splitValues(text);
    }

    /** Joins with the separator; a null array gives null. */
    public static String joinArray(String[] values, String separator) {
        if (values == null) return null;
        return joinList(Arrays.asList(values), separator);
    }

    public static String joinStrings(String[] values, String separator) {
        return joinArray(values, separator);
    }

    /** Joins with the separator; a null list gives null and a null separator joins with nothing. */
    public static String joinList(List<String> values, String separator) {
        if (values == null) return null;
        return TextUtils.join(separator == null ? "" : separator, values);
    }

    /** Joins with the default separator ",". */
    public static String join(ArrayList<String> values) {
        return joinList(values, DEFAULT_SEPARATOR);
    }

    public static String joinDefault(ArrayList<String> values) {
        return joinList(values, DEFAULT_SEPARATOR);
    }

    public static String joinConverted(List<String> values, String separator, AppFilter<String, String> converter) {
        return getCsvFromArrayListObjects(values, separator, converter);
    }

    public static <T> String join(List<? extends T> values, String separator, AppFilter<? super T, String> toString) {
        return getCsvFromArrayListObjects(values, separator, toString);
    }

    /**
     * Converts every item with toString and joins the results with the separator. A null list
     * gives null. An item whose conversion throws is logged and left out.
     */
    public static <T> String getCsvFromArrayListObjects(List<? extends T> values, String separator, AppFilter<? super T, String> toString) {
        if (values == null) return null;
        ArrayList<String> strings = new ArrayList<>();
        for (T value : values) {
            try {
                strings.add(toString.call(value));
            } catch (Exception e) {
                logException(e);
            }
        }
        return joinList(strings, separator);
    }

    /** The names of the named groups, (?<name>...), in the order they appear in the regex. */
    public static String[] getRegexGroupNames(String regex) {
        ArrayList<String> names = new ArrayList<>();
        if (regex != null) {
            Matcher matcher = PATTERN_NAMED_GROUP.matcher(regex);
            while (matcher.find()) {
                names.add(matcher.group(1));
            }
        }
        return names.toArray(new String[0]);
    }

    // ---------------------------------------------------------------- Tasker command filter

    /**
     * Whether text passes the command filter. Null text, or text equal to invalidText (the marker
     * of "no valid message"), never matches; an empty filter matches any other text. With regex
     * the filter is a regular expression that must match the whole text when exact is set and
     * any part of it otherwise. Without regex the text must equal the filter when exact is set
     * and contain it otherwise. caseInsensitive ignores case in all modes. Null flags count as
     * false. An invalid regex is logged and matches nothing.
     */
    public static boolean matchesFilter(Context context, String text, String filter, String invalidText, Boolean exact, Boolean caseInsensitive, Boolean regex) {
        if (text == null || text.equals(invalidText)) return false;
        if (isEmpty(filter)) return true;
        boolean isExact = isTrue(exact);
        boolean ignoreCase = isTrue(caseInsensitive);
        if (isTrue(regex)) {
            Matcher matcher = getFilterMatcher(context, text, filter, ignoreCase);
            if (matcher == null) return false;
            return isExact ? matcher.matches() : matcher.find();
        }
        if (isExact) {
            return ignoreCase ? text.equalsIgnoreCase(filter) : text.equals(filter);
        }
        if (ignoreCase) {
            return text.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT));
        }
        return text.contains(filter);
    }

    /**
     * For a regex filter that matches the text (see matchesFilter), puts each named group under
     * its name and all groups as the array "regexgroups" (regexgroups1, regexgroups2, ...; an
     * unmatched group gives ""). Nothing is added for other filters or when there is no match.
     */
    public static void fillMatchVariables(Context context, String text, String filter, String invalidText, Boolean exact, Boolean caseInsensitive, Boolean regex, HashMap<String, String> varsAndValues) {
        if (varsAndValues == null || !isTrue(regex) || isEmpty(filter)) return;
        if (!matchesFilter(context, text, filter, invalidText, exact, caseInsensitive, regex)) return;
        Matcher matcher = getFilterMatcher(context, text, filter, isTrue(caseInsensitive));
        if (matcher == null) return;
        boolean found = isTrue(exact) ? matcher.matches() : matcher.find();
        if (!found) return;
        for (String name : getRegexGroupNames(filter)) {
            String value = matcher.group(name);
            if (value != null) varsAndValues.put(name, value);
        }
        String[] groups = new String[matcher.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            String value = matcher.group(i + 1);
            groups[i] = value == null ? "" : value;
        }
        IntentTaskerPlugin.addArrayVariable(varsAndValues, "regexgroups", groups);
    }

    private static Matcher getFilterMatcher(Context context, String text, String filter, boolean ignoreCase) {
        try {
            int flags = ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
            return Pattern.compile(filter, flags).matcher(text);
        } catch (PatternSyntaxException e) {
            logException(context, e);
            return null;
        }
    }

    private static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    // ---------------------------------------------------------------- pass-through objects

    /** A bundle holding the object as Gson JSON under the JSON payload extra. */
    public static Bundle getJsonBundle(Object object) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_JSON_PAYLOAD, GsonProvider.getGson().toJson(object));
        return bundle;
    }

    /**
     * A bundle carrying the object for getPassThroughObject: its Gson JSON and its class name. A
     * Bundle is returned as it is.
     */
    public static Bundle toBundle(Object object) {
        if (object instanceof Bundle) return (Bundle) object;
        Bundle bundle = getJsonBundle(object);
        if (object != null) bundle.putString(EXTRA_JSON_CLASS, object.getClass().getName());
        return bundle;
    }

    /**
     * The object stored by toBundle, or null when the bundle holds none, holds an object of a
     * class that is not a type, or its JSON can't be read.
     */
    public static <T> T getPassThroughObject(Bundle bundle, Class<T> type) {
        if (bundle == null || type == null) return null;
        String json = bundle.getString(EXTRA_JSON_PAYLOAD);
        if (isEmpty(json)) return null;
        Class<?> storedType = type;
        String className = bundle.getString(EXTRA_JSON_CLASS);
        if (className != null) {
            try {
                ClassLoader loader = type.getClassLoader() != null ? type.getClassLoader() : Util.class.getClassLoader();
                storedType = Class.forName(className, false, loader);
            } catch (ClassNotFoundException e) {
                return null;
            }
            if (!type.isAssignableFrom(storedType)) return null;
        }
        try {
            return type.cast(GsonProvider.getGson().fromJson(json, storedType));
        } catch (JsonParseException | ClassCastException e) {
            logException(e);
            return null;
        }
    }

    /** A copy of an Intent, or a new intent whose extras carry the object as toBundle does. */
    public static <T> Intent toIntent(T object) {
        if (object instanceof Intent) return new Intent((Intent) object);
        Intent intent = new Intent();
        if (object != null) intent.putExtras(toBundle(object));
        return intent;
    }

    /** Finishes the activity with RESULT_OK and the object as its result (read back with readExtra). */
    public static void sendTaskerResult(Activity activity, Object result) {
        activity.setResult(Activity.RESULT_OK, toIntent(result));
        activity.finish();
    }

    /** Runs the action only the first time that this key is seen on this install. */
    public static void doOnce(Context context, String key, Runnable action) {
        String doneKey = "doOnce" + key;
        if (PreferenceStorage.getBoolean2(context, doneKey)) return;
        PreferenceStorage.setBoolean(context, doneKey, true);
        action.run();
    }

    /** The object that toIntent put into the intent's extras, or null. */
    public static <T> T readExtra(Intent intent, Class<T> type) {
        if (intent == null) return null;
        return getPassThroughObject(intent.getExtras(), type);
    }

    // ---------------------------------------------------------------- broadcasts

    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    /**
     * Registers a receiver for the action, hands it to onRegistered, and passes the extras of
     * every matching broadcast (an empty bundle when there are none) to onReceive. The caller
     * unregisters it with unregisterReceiver.
     */
    public static void subscribeToBroadcast(Context context, String action, Callback<BroadcastReceiver> onRegistered, final Callback<Bundle> onReceive) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Bundle extras = intent.getExtras();
                onReceive.run(extras != null ? extras : new Bundle());
            }
        };
        registerReceiver(context, receiver, new IntentFilter(action));
        if (onRegistered != null) onRegistered.run(receiver);
    }

    /** Runs the runnable once, on the first broadcast of the action, then unregisters. */
    public static void doOnBroadcast(final Context context, String action, final Runnable runnable) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private boolean done;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (done) return;
                done = true;
                unregisterReceiver(context, this);
                runnable.run();
            }
        };
        registerReceiver(context, receiver, new IntentFilter(action));
    }

    /**
     * A future completed by the first broadcast of the action, which is listened for from now on.
     * Its result is the broadcast's extras; getNoExceptions gives null after timeoutMillis
     * without one. The receiver is unregistered when the wait ends.
     */
    public static CallbackFuture registerBroadcastFuture(Context context, String action, int timeoutMillis) {
        SyncActionTask.SyncActionArgs args = new SyncActionTask.SyncActionArgs(context, action);
        args.setTimeOutMillis(timeoutMillis);
        return new SyncActionTask(new SyncActionTask.SyncActionResultTask(args));
    }

    /** Unregisters the receiver; one that is not registered (any more) is ignored. */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) return;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Log.v(TAG, "Receiver was not registered: " + e.getMessage());
        }
    }

    private static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (SdkVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Reports an action, such as the one a floating view has for its dismissal, as a command to
     * Tasker and AutoApps.
     */
    public static void reportAction(Context context, String action) {
        if (isEmpty(action)) return;
        Command.sendCommandToAutoApps(context, action);
    }

    // ---------------------------------------------------------------- threads and timing

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Work started from the main thread should go to a new thread. */
    public static boolean shouldRunOnNewThread() {
        return isMainThread();
    }

    /** Sleeps; an interruption ends the sleep early and keeps the thread's interrupt flag. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the runnable after the given seconds, on the main thread or else on a new thread. */
    public static void runDelayed(int seconds, final Runnable runnable, boolean onMainThread) {
        final long delayMillis = seconds * 1000L;
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
        } else {
            new Thread() {
                @Override
                public void run() {
                    Util.sleep(delayMillis);
                    runnable.run();
                }
            }.start();
        }
    }

    /**
     * Calls func with the try number (0 for the first) up to maxTries times, each try given at
     * most timeoutMillisPerTry (no limit when it is 0 or less). The first non-null result is
     * returned. When every try fails, the last try's exception is thrown (a TimeoutException for
     * a try that ran out of time); when the tries only returned null, null is returned.
     */
    public static <T> T runWithRetries(final AppFilter<Integer, T> func, int maxTries, int timeoutMillisPerTry) throws Exception {
        Exception lastError = null;
        int tries = Math.max(1, maxTries);
        for (int currentTry = 0; currentTry < tries; currentTry++) {
            final int tryNumber = currentTry;
            Future<T> future = getRetryExecutor().submit(() -> func.call(tryNumber));
            try {
                T result = timeoutMillisPerTry > 0 ? future.get(timeoutMillisPerTry, TimeUnit.MILLISECONDS) : future.get();
                if (result != null) return result;
                lastError = null;
            } catch (ExecutionException e) {
                Throwable cause = e.getCause();
                lastError = cause instanceof Exception ? (Exception) cause : e;
            } catch (TimeoutException e) {
                future.cancel(true);
                lastError = e;
            }
        }
        if (lastError != null) throw lastError;
        return null;
    }

    private static synchronized ExecutorService getRetryExecutor() {
        if (retryExecutor == null) {
            retryExecutor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "Util retries");
                thread.setDaemon(true);
                return thread;
            });
        }
        return retryExecutor;
    }

    /**
     * Runs func unless controlPref names a boolean preference that is switched off; a missing
     * preference or a null controlPref lets it run.
     */
    public static void runWithControlPref(Context context, String controlPref, Runnable func) {
        if (controlPref == null || PreferenceStorage.getBooleanOr(context, controlPref, true)) {
            func.run();
        }
    }

    /**
     * Runs the runnable when the app's version code is higher than the one the previous call saw;
     * the first call after installation only records the version.
     */
    public static void runIfUpdated(Activity activity, Runnable runnable) {
        long currentVersion = getVersionCode(activity);
        if (currentVersion < 0) return;
        long lastVersion = PreferenceStorage.getLong2(activity, LAST_VERSION_CODE_KEY, -1);
        if (lastVersion == currentVersion) return;
        PreferenceStorage.setLong(activity, LAST_VERSION_CODE_KEY, currentVersion);
        if (lastVersion != -1 && currentVersion > lastVersion) {
            runnable.run();
        }
    }

    private static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return SdkVersion.isAtLeast(Build.VERSION_CODES.P) ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            handleException(context, e);
            return -1;
        }
    }

    // ---------------------------------------------------------------- app, device and environment

    public static Context getContext() {
        return CommonApplication.getInstance();
    }

    /**
     * The result of a permission request made with expectedRequestCode: true when every permission
     * was granted. markAsked records the permissions as asked, which isPermissionDeniedPermanently
     * reads.
     */
    public static boolean checkPermissionsResult(Context context, int requestCode, int expectedRequestCode, String[] permissions, int[] grantResults, boolean markAsked) {
        if (requestCode != expectedRequestCode) return false;
        if (markAsked) MiscUtilsKt.markPermissionsAsked(permissions);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return grantResults.length > 0;
    }

    /** The content:// form of a file path for other apps, or null when the path is no file. */
    public static String getContentUriStringForFile(String path) {
        if (isEmpty(path)) return null;
        java.io.File file = new java.io.File(com.fenvolia.common.FilePathUtil.removeFileScheme(path));
        if (!file.isFile()) return null;
        return getUriForFile(file).toString();
    }

    /** A content:// Uri through which other apps read a cached file (ContentProviderImageManager). */
    public static Uri getUriForFile(java.io.File file) {
        return com.fenvolia.common.web.ContentProviderImageManager.GetContentUri(getContext(), file.getName(), false);
    }

    /** The label of the app with this package, or orDefault when it is not installed. */
    public static String getAppName(Context context, String packageName, String orDefault) {
        if (context == null || packageName == null) return orDefault;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            return label == null ? orDefault : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return orDefault;
        }
    }

    /** This app's label. */
    public static String getAppName() {
        return MiscUtilsKt.getAppName(getContext());
    }

    /** This app's directory name in shared storage: its label without whitespace or slashes. */
    public static String getAppDirectoryName() {
        return getAppName().replaceAll("[\\s/\\\\]", "");
    }

    public static String getVersionName() {
        return AppInfoList.getVersionName(getContext());
    }

    /** The address of one of this app's web pages, e.g. "changelog". */
    public static String getWebPageUrl(String page) {
        return WEB_PAGE_BASE_URL + getContext().getPackageName() + "/" + page;
    }

    /** The Android version name of an API level, e.g. 29 gives "10"; null gives null. */
    public static String getAndroidVersionName(Integer apiLevel) {
        if (apiLevel == null) return null;
        switch (apiLevel) {
            case 1: return "1.0";
            case 2: return "1.1";
            case 3: return "1.5";
            case 4: return "1.6";
            case 5: return "2.0";
            case 6: return "2.0.1";
            case 7: return "2.1";
            case 8: return "2.2";
            case 9: return "2.3";
            case 10: return "2.3.3";
            case 11: return "3.0";
            case 12: return "3.1";
            case 13: return "3.2";
            case 14: return "4.0";
            case 15: return "4.0.3";
            case 16: return "4.1";
            case 17: return "4.2";
            case 18: return "4.3";
            case 19: return "4.4";
            case 20: return "4.4W";
            case 21: return "5.0";
            case 22: return "5.1";
            case 23: return "6.0";
            case 24: return "7.0";
            case 25: return "7.1";
            case 26: return "8.0";
            case 27: return "8.1";
            case 28: return "9";
            case 29: return "10";
            case 30: return "11";
            case 31: return "12";
            case 32: return "12L";
            case 33: return "13";
            case 34: return "14";
            case 35: return "15";
            default: return "API " + apiLevel;
        }
    }

    /** Appends the app's name and version, the device and the Android version, one per line. */
    public static void appendDeviceInfo(Context context, StringBuilder stringBuilder) {
        stringBuilder.append("App: ").append(MiscUtilsKt.getAppName(context)).append(" ")
                .append(AppInfoList.getVersionName(context)).append("\n");
        stringBuilder.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
        stringBuilder.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ")
                .append(Build.VERSION.SDK_INT).append(")\n");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return ServiceCheckLicense.isPackageInstalled(context, packageName);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    /** Whether this app may draw over other apps; always so before Android 6. */
    public static boolean hasDrawOverlayPermission() {
        if (SdkVersion.isBefore(Build.VERSION_CODES.M)) return true;
        return Settings.canDrawOverlays(getContext());
    }

    public static boolean canDrawOverlays() {
        return hasDrawOverlayPermission();
    }

    /** Opens the system screen where the user lets this app draw over other apps. */
    public static Intent getErrorIntent() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Sets the browser user agent the library's requests use and, when the URL carries
     * "user:password@", the matching basic authorization header.
     */
    public static void prepareConnection(URL url, URLConnection connection) {
        connection.setRequestProperty("User-Agent", USER_AGENT);
        String userInfo = url.getUserInfo();
        if (!isEmpty(userInfo)) {
            String credentials = Base64.encodeToString(Uri.decode(userInfo).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            connection.setRequestProperty("Authorization", "Basic " + credentials);
        }
    }

    /** Lets the window show over the lock screen, dismiss the keyguard and turn the screen on. */
    public static void prepareWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /** Prepares a blank helper activity's window the way ActivityBlank does by default. */
    public static void setupActivity(Activity activity) {
        prepareWindow(activity.getWindow());
    }

    // ---------------------------------------------------------------- installed apps

    /** The installed apps, sorted by label, optionally with disabled and system apps. */
    public static AppEntryList getInstalledApps(Context context, boolean includeDisabled, boolean includeSystem) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList<AppEntry> entries = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (!includeDisabled && !info.enabled) continue;
            if (!includeSystem && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            AppEntry entry = new AppEntry();
            CharSequence label = packageManager.getApplicationLabel(info);
            entry.setLabel(label == null ? info.packageName : label.toString());
            entry.setValue(info.packageName);
            entries.add(entry);
        }
        Collections.sort(entries, (first, second) -> first.getLabel().compareToIgnoreCase(second.getLabel()));
        return new AppEntryList(entries);
    }

    /** Every installed app, disabled and system apps included. */
    public static AppEntryList getAppsList(Context context) {
        return getInstalledApps(context, true, true);
    }

    /**
     * Lists the enabled installed apps, other than this one, on a new thread and hands the list
     * to the callback on the main thread.
     */
    public static void getInstalledApps(Context context, Callback<AppEntryList> callback, boolean includeSystem) {
        getInstalledAppsWithOwn(context, callback, includeSystem, false);
    }

    /**
     * Lists the enabled installed apps on a new thread, this app only when includeOwn is set, and
     * hands the list to the callback on the main thread.
     */
    public static void getInstalledAppsWithOwn(final Context context, final Callback<AppEntryList> callback, final boolean includeSystem, final boolean includeOwn) {
        final MainThreadPoster poster = new MainThreadPoster();
        new Thread() {
            @Override
            public void run() {
                AppEntryList apps = getInstalledApps(context, false, includeSystem);
                if (!includeOwn) {
                    String ownPackage = context.getPackageName();
                    ArrayList<AppEntry> others = new ArrayList<>();
                    for (AppEntry entry : apps) {
                        if (!ownPackage.equals(entry.getValue())) others.add(entry);
                    }
                    apps = new AppEntryList(others);
                }
                final AppEntryList result = apps;
                poster.post(() -> callback.run(result));
            }
        }.start();
    }

    // ---------------------------------------------------------------- licence

    /**
     * Whether the stored premium override flag is set. In LiteLicense.resolveLite a set flag
     * makes an otherwise licensed app report lite, so it can only take access away. The flag lives
     * in this app's own preferences and is false when it was never written.
     */
    public static boolean isPremiumOverride(Context context) {
        return PreferenceStorage.getBooleanOr(context, PREMIUM_OVERRIDE_KEY, false);
    }

    /**
     * Whether the unlock key app with this package unlocks this app: it must be installed and
     * must have answered this app's licence check with "licensed" (the answer ServiceCheckLicense
     * stores). With checkNow a new check is requested from the key app, using secret as the
     * check's salt; its answer is stored for later calls and does not change this call's result.
     */
    public static boolean isUnlockKeyValid(Context context, String unlockKeyPackage, boolean checkNow, String secret) {
        if (isEmpty(unlockKeyPackage)) return false;
        if (!ServiceCheckLicense.isPackageInstalled(context, unlockKeyPackage)) return false;
        boolean licensed = ServiceCheckLicense.isLicensed(context, unlockKeyPackage);
        if (checkNow) {
            ServiceCheckLicense.checkLicense(context, unlockKeyPackage, secret);
        }
        return licensed;
    }

    // ---------------------------------------------------------------- exceptions

    /** Logs the exception to logcat and to the app's "Error" log. */
    public static void logException(Context context, Throwable throwable) {
        if (throwable == null) return;
        Log.e(TAG, throwable.toString(), throwable);
        if (context != null) {
            ActivityLogTabs.logError(context, throwable.toString());
        }
    }

    public static void logException(Throwable throwable) {
        logException(getContext(), throwable);
    }

    /** Handles an exception that was caught and recovered from by logging it. */
    public static void handleException(Context context, Throwable throwable) {
        logException(context, throwable);
    }

    /** Shows the exception's message to the user in a toast. */
    public static void showException(Context context, Throwable throwable) {
        if (throwable == null) return;
        showErrorToast(context, getErrorMessage(throwable));
    }

    /** Logs the exception and posts a notification titled "<app> error" with its message. */
    public static void notifyException(Context context, Throwable throwable) {
        if (throwable == null) return;
        logException(context, throwable);
        String message = getErrorMessage(throwable);
        new NotificationInfo(context)
                .setId(message)
                .setTitle(MiscUtilsKt.getAppName(context) + " error")
                .setText(message)
                .notifyAutomaticType();
    }

    /**
     * Logs the error and posts a notification about it. Its text is the error's message followed
     * by the details as "key: value" lines and, with includeStackTrace, the stack trace. A null
     * title becomes "<name of the app with packageName> error"; packageName also identifies the
     * notification, so a newer error replaces an older one of the same app.
     */
    public static void notifyError(Context context, Map<String, String> details, Throwable error, boolean includeStackTrace, int statusBarIcon, String title, String ledColor, String packageName) {
        logException(context, error);
        StringBuilder text = new StringBuilder(error == null ? "Unknown error" : getErrorMessage(error));
        if (details != null) {
            for (Map.Entry<String, String> detail : details.entrySet()) {
                text.append("\n").append(detail.getKey()).append(": ").append(detail.getValue());
            }
        }
        if (includeStackTrace && error != null) {
            text.append("\n").append(Log.getStackTraceString(error));
        }
        String notificationTitle = title != null ? title : getAppName(context, packageName, packageName) + " error";
        new NotificationInfo(context)
                .setId(packageName + " error")
                .setTitle(notificationTitle)
                .setText(text.toString())
                .setStatusBarIcon(statusBarIcon)
                .setLedColor(ledColor)
                .notifyAutomaticType();
    }

    private static String getErrorMessage(Throwable throwable) {
        String message = throwable.getMessage();
        return isEmpty(message) ? throwable.toString() : message;
    }

    // ---------------------------------------------------------------- notifications

    /** Posts a notification with this status bar icon, title and text; the title identifies it. */
    public static void showNotification(Context context, int statusBarIcon, String title, String text) {
        new NotificationInfo(context)
                .setId(title)
                .setTitle(title)
                .setText(text)
                .setStatusBarIcon(statusBarIcon)
                .notifyAutomaticType();
    }

    /** Cancels the notification posted with this numeric id. */
    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) notificationManager.cancel(id);
    }

    // ---------------------------------------------------------------- toasts, dialogs and sharing

    /** Shows a short toast; callable from any thread. */
    public static void showToast(Context context, String message) {
        showToastOnMainThread(context, message, Toast.LENGTH_SHORT);
    }

    /** Shows a long toast with an error; callable from any thread. */
    public static void showErrorToast(Context context, String message) {
        showToastOnMainThread(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Shows a message as a long toast, which stays visible after the calling activity finishes;
     * callable from any thread.
     */
    public static void showMessage(Context context, String message) {
        showToastOnMainThread(context, message, Toast.LENGTH_LONG);
    }

    private static void showToastOnMainThread(Context context, final String message, final int duration) {
        if (context == null || message == null) return;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new MainThreadPoster().setRunImmediately(true).post(() -> Toast.makeText(appContext, message, duration).show());
    }

    /**
     * Creates and shows the dialog. When it can't be shown (for example its activity is gone) the
     * error is logged, onCancel runs as if the user had cancelled, and null is returned.
     */
    public static AlertDialog showDialog(AlertDialog.Builder builder, Runnable onCancel) {
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
            return dialog;
        } catch (RuntimeException e) {
            logException(e);
            if (onCancel != null) onCancel.run();
            return null;
        }
    }

    /** Records the dialog currently shown by the library's pickers; null when none is. */
    public static void setCurrentDialog(Dialog dialog) {
        currentDialog = dialog;
    }

    /** Dismisses the dialog if there is one; a dialog whose window is already gone is ignored. */
    public static void dismissDialog(DialogInterface dialog) {
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            Log.v(TAG, "Dialog already gone: " + e.getMessage());
        }
    }

    public static void dismiss(DialogInterface dialog) {
        dismissDialog(dialog);
    }

    /** Opens the URL in the app that views it, in a new task. */
    public static void openUrl(Context context, String url) {
        if (isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showErrorToast(context, "No app can open " + url);
        }
    }

    /** A chooser, titled with the subject, for sharing the text as plain text. */
    public static Intent createShareIntent(Context context, String subject, String text) {
        return Intent.createChooser(getSendTextIntent(subject, text), subject);
    }

    /** Lets the user pick an app to share the text with, under a chooser with this title. */
    public static void shareText(Activity activity, String title, String subject, String text) {
        activity.startActivity(Intent.createChooser(getSendTextIntent(subject, text), title));
    }

    private static Intent getSendTextIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * An activity intent that copies the text to the clipboard, for example as a notification
     * button. The clip is labelled with label, or with toastPrefix when label is null. A toast
     * then says "<toastPrefix>: copied to clipboard", followed by the text itself when
     * toastIncludesText is set.
     */
    public static Intent getCopyTextIntent(String toastPrefix, String text, String label, boolean toastIncludesText) {
        return ActivityGenericActions.getStartIntent(new GenericActionCopyText(toastPrefix, text, label, toastIncludesText));
    }

    /** The generic action behind getCopyTextIntent; it is serialised into the intent by Gson. */
    static final class GenericActionCopyText extends AppAction {
        private final String toastPrefix;
        private final String text;
        private final String label;
        private final boolean toastIncludesText;

        GenericActionCopyText(String toastPrefix, String text, String label, boolean toastIncludesText) {
            this.toastPrefix = toastPrefix;
            this.text = text;
            this.label = label;
            this.toastIncludesText = toastIncludesText;
        }

        public void execute(Context context) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) return;
            clipboard.setPrimaryClip(ClipData.newPlainText(label != null ? label : toastPrefix, text));
            String toast = (toastPrefix == null ? "Text" : toastPrefix) + ": copied to clipboard";
            if (toastIncludesText) toast += "\n" + text;
            showToast(context, toast);
        }
    }
}
