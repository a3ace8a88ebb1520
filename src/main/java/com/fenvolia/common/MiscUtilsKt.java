/*
 * Collects app-wide helpers. Permission-asked flags are kept as boolean preferences under prefixed
 * keys; content-provider rows are read into column-to-value maps; bitmaps are encoded to bytes;
 * activity results are exposed as a Single; and there are string, CSV, intent and resource
 * helpers. Each method ending in WithDefaults takes a bit mask in which every set bit replaces one
 * argument with a fixed default before forwarding to the plain method. Most helpers reach Android
 * services through the CommonApplication instance.
 */
package com.fenvolia.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fenvolia.common8.SdkVersion;

import app.activity.ActivityRequest;
import app.activity.StartActivityKt;
import app.activity.IntentStarter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MiscUtilsKt {
    /**
     * Two property descriptors passed only as the property argument of the preference delegate:
     * index 0 for reads and index 1 for writes.
     */
    static final kotlin.reflect.KProperty[] delegatedProperties = {kotlin.jvm.internal.Reflection.property0(new kotlin.jvm.internal.PropertyReference0Impl(MiscUtilsKt.class, "wasUserAskedPermission", "<v#0>", 1)), kotlin.jvm.internal.Reflection.mutableProperty0(new kotlin.jvm.internal.MutablePropertyReference0Impl(MiscUtilsKt.class, "pref", "<v#1>", 1))};

    /**
     * Stores true for this permission, so isPermissionDeniedPermanently will consider it from now
     * on.
     */
    public static final void markPermissionAsked(final String key) {
        setPreferenceValue(getPreference(key), true);
    }

    public static final void markPermissionsAsked(String... keys) {
        for (String key : keys) {
            markPermissionAsked(key);
        }
    }

    /**
     * Returns true only on API 23 or later, when the permission is not granted, was marked as
     * asked, and the system no longer offers a rationale.
     */
    public static final boolean isPermissionDeniedPermanently(Activity activity, String permission) {
        boolean deniedPermanently;
        if (!SdkVersion.isBefore(23)) {
            boolean hasPermission = Util.hasPermission(activity, permission);
            if (!hasPermission) {
                BooleanPreferenceDelegate preference = getPreference(permission);
                boolean preferenceValue = getPreferenceValue(preference);
                // A permission never marked as asked is not treated as permanently denied, since
                // before the first request the system also shows no rationale.
                if (!preferenceValue) {
                    return false;
                }
                // Asked before: denied for good once the system stops offering a rationale
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                // The flag is known to be true here, so this test is true exactly when no
                // rationale is offered. For example, asked before with rationale false gives true.
                if (getPreferenceValue(preference) != shouldShowRequestPermissionRationale) {
                    deniedPermanently = true;
                } else {
                    deniedPermanently = false;
                }
                return deniedPermanently;
            }
        }
        return false;
    }

    /**
     * On API 21 and later the themed overload is used; older versions ignore the theme.
     */
    public static final Drawable getDrawableCompat(int resId, Resources.Theme theme) {
        Resources resources = CommonApplication.getInstance().getResources();
        if (SdkVersion.isAtLeast(21)) {
            return resources.getDrawable(resId, theme);
        }
        return resources.getDrawable(resId);
    }

    /**
     * Catches any Throwable, including Errors, and returns onError's result for it, or null when
     * there is no handler.
     */
    public static final <T> T tryOrElse(final Function1<? super Throwable, ? extends T> onError, Function0<? extends T> block) {
        try {
            return block.invoke();
        } catch (Throwable e) {
            T result = null;
            if (onError != null) {
                result = onError.invoke(e);
            }
            return result;
        }
    }

    /**
     * PNG is lossless, so quality only affects lossy formats such as JPEG.
     */
    public static final byte[] bitmapToByteArray(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, baos);
        return baos.toByteArray();
    }

    /**
     * A non-null subDirectory is joined under the cache directory with a slash; the directory is
     * not created here.
     */
    public static final File getCacheFile(Context context, String name, String subDirectory) {
        return subDirectory != null ? new File(context.getCacheDir() + "/" + subDirectory, name) : new File(context.getCacheDir(), name);
    }

    /**
     * Resolves a VIEW intent for a web address and takes the first activity that accepts it by
     * default; returns null when none does.
     */
    public static final ComponentName getDefaultViewerComponent(Context context) {
        Intent browseIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://apps.example"));
        List results = context.getPackageManager().queryIntentActivities(browseIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (results.size() == 0) {
            return null;
        } else {
            ResolveInfo info = (ResolveInfo) results.get(0);
            return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
    }

    /**
     * Reads up to maxRows rows, each as a map from column name to value; a null cursor gives an
     * empty list. Values are Long for integers, Double for floats, byte[] for blobs and String
     * otherwise, and a SQL null is stored as a null entry.
     */
    public static final ArrayList<HashMap<String, Serializable>> queryCursorRows(Context context, Uri uri, String sel, String[] selArgs, String[] columns, int maxRows) {
        ArrayList<HashMap<String, Serializable>> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, columns, sel, selArgs, null);
        if (cursor == null) {
            return result;
        }

        int rowsCount = 0;
        try {
            // moveToNext runs before the limit check, so the cursor moves one row past the last
            // one kept; the cursor is closed anyway.
            while (cursor.moveToNext() && rowsCount < maxRows) {
                HashMap<String, Serializable> row = new HashMap<>();
                // A row whose reading throws is left out and does not count toward maxRows, so
                // later rows can take its place.
                try {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String columnName = cursor.getColumnName(i);
                        int type = cursor.getType(i);
                        Object value = null;
                        switch (type) {
                            case Cursor.FIELD_TYPE_NULL:
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                value = Long.valueOf(cursor.getLong(i));
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                value = Double.valueOf(cursor.getDouble(i));
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                value = cursor.getBlob(i);
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                value = cursor.getString(i);
                                break;
                            default:
                                value = cursor.getString(i);
                                break;
                        }
                        row.put(columnName, (Serializable)value);
                    }
                    rowsCount++;
                    result.add(row);
                } catch (Exception e) {
                }
            }
        } finally {
            // Closes the cursor even when the loop throws.
            cursor.close();
        }

        return result;
    }

    /**
     * Bits 2, 4 and 8 replace the selection, selection arguments and column list with null (null
     * columns means all columns). Bit 16 lifts the row limit. For example, mask 16 with maxRows 0
     * reads every row, while mask 0 with maxRows 0 reads none.
     */
    public static ArrayList queryCursorRowsWithDefaults(Context context, Uri uri, String selection, String[] selectionArgs, String[] columns, int maxRows, int defaultsMask, Object marker) {
        String selectionOrDefault;
        if ((defaultsMask & 2) != 0) {
            selectionOrDefault = null;
        } else {
            selectionOrDefault = selection;
        }
        String[] selectionArgsOrDefault;
        if ((defaultsMask & 4) != 0) {
            selectionArgsOrDefault = null;
        } else {
            selectionArgsOrDefault = selectionArgs;
        }
        String[] columnsOrDefault = null;
        if ((defaultsMask & 8) == 0) {
            columnsOrDefault = columns;
        }
        return queryCursorRows(context, uri, selectionOrDefault, selectionArgsOrDefault, columnsOrDefault, (defaultsMask & 16) != 0 ? Integer.MAX_VALUE : maxRows);
    }

    /**
     * Writes go through descriptor 1 and reads through descriptor 0, with no owning object.
     */
    private static final void setPreferenceValue(BooleanPreferenceDelegate preference, boolean value) {
        preference.setValue(null, delegatedProperties[1], value);
    }

    private static final boolean getPreferenceValue(BooleanPreferenceDelegate preference) {
        return preference.getValue(null, delegatedProperties[0]);
    }

    /**
     * Wraps the intent in an IntentStarter inside an ActivityRequest with the given request code
     * and transformer, and returns the Single from StartActivityKt.startActivityResult.
     */
    public static final <T> io.reactivex.Single<T> intentToFlow(Intent intent, int requestCode, Function1<? super Intent, ? extends T> transformer) {
        IntentStarter user = new IntentStarter(intent);

        return StartActivityKt.startActivityResult(new ActivityRequest<>(requestCode, user, transformer, null, 8, null));
    }

    /**
     * Bit 1 replaces the request code with a random value from 0 to 254.
     */
    public static io.reactivex.Single intentToFlowWithDefaults(Intent intent, int requestCode, Function1 transformer, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            Random random = new Random();
            requestCode = random.nextInt(255);
        }
        return intentToFlow(intent, requestCode, transformer);
    }

    /**
     * Delegates joining to Util.getCsvFromArrayListObjects, converting each item with
     * toStringFunc.
     */
    public static final <T> String joinWithSeparator(List<? extends T> list, String separator, final Function1<? super T, String> toStringFunc) {
        return Util.getCsvFromArrayListObjects(list, separator, item -> invokeToString(toStringFunc, item));
    }

    /**
     * Bit 1 sets the separator to a comma, and bit 2 uses String.valueOf for each item, so nulls
     * become the text null.
     */
    public static String joinWithSeparatorWithDefaults(List list, String separator, Function1 toStringFunc, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            separator = ",";
        }
        if ((defaultsMask & 2) != 0) {
            toStringFunc = ToStringFunction.instance;
        }
        return joinWithSeparator(list, separator, toStringFunc);
    }

    private static final String invokeToString(Function1 function, Object item) {
        return (String) function.invoke(item);
    }

    /**
     * Bit 1 drops the theme, which loads the drawable unthemed.
     */
    public static Drawable getDrawableCompatWithDefaults(int resId, Resources.Theme theme, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            theme = null;
        }
        return getDrawableCompat(resId, theme);
    }

    /**
     * The component is set only when cls is given; otherwise the intent from Util.toIntent is
     * returned unchanged.
     */
    public static final <T> Intent createComponentIntent(T obj, Class<?> cls) {
        Intent intent = Util.toIntent(obj);
        if (cls != null) {
            intent.setComponent(new ComponentName(CommonApplication.getInstance(), cls));
        }
        return intent;
    }

    /**
     * Bit 1 drops the error handler, so any failure yields null.
     */
    public static Object tryOrElseWithDefaults(Function1 onError, Function0 block, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            onError = null;
        }
        return tryOrElse(onError, block);
    }

    /**
     * Builds a new delegate around the prefixed key on each call.
     */
    public static final BooleanPreferenceDelegate getPreference(String key) {
        return new BooleanPreferenceDelegate(false, null, makePrefKey(key), null, 10, null);
    }

    /**
     * From API 31 on, FLAG_MUTABLE is added. For example, flags 0 become FLAG_MUTABLE on API 31,
     * while older versions get the flags back unchanged.
     */
    public static final int getPendingIntentFlags(int flags) {
        if (SdkVersion.isBefore(31)) {
            return flags;
        }
        return flags | PendingIntent.FLAG_MUTABLE;
    }

    /**
     * Adapts the Kotlin function to the callback shape that Util.runWithControlPref takes, using
     * the application context.
     */
    public static final void runWithControlPref(String controlPref, final Function0<Unit> func) {
        Util.runWithControlPref(CommonApplication.getInstance(), controlPref, () -> invokeBlock(func));
    }

    private static final void invokeBlock(Function0 function) {
        function.invoke();
    }

    public static final ArrayList<String> getArrayListFromCsv(String csv, String separator, boolean keepEmptyEntries) {
        return Util.getArrayListFromCsv(csv, separator, keepEmptyEntries);
    }

    /**
     * Bit 1 sets the separator to a comma, and bit 2 drops empty entries.
     */
    public static ArrayList getArrayListFromCsvWithDefaults(String csv, String separator, boolean keepEmptyEntries, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            separator = ",";
        }
        if ((defaultsMask & 2) != 0) {
            keepEmptyEntries = false;
        }
        return getArrayListFromCsv(csv, separator, keepEmptyEntries);
    }

    /**
     * Removes everything up to and including the first occurrence of str, not only a leading one.
     * For example, "ab:cd" with ":" gives "cd". Text without str is returned unchanged, and null
     * text gives an empty string.
     */
    public static final String removePrefixString(String text, String str) {
        String substring;
        if (text == null) {
            return "";
        }
        if (!kotlin.text.StringsKt.contains(text, str, false)) {
            substring = text;
        } else {
            int startIndex = kotlin.text.StringsKt.indexOf(text, str, 0, false);
            substring = text.substring(str.length() + startIndex);
        }
        return substring;
    }

    /**
     * Falls back to a fixed label when the context is null or the lookup returns null.
     */
    public static final String getAppName(Context context) {
        String appName;
        if (context != null && (appName = Util.getAppName(context, context.getPackageName(), null)) != null) {
            return appName;
        }
        return "Unknown App";
    }

    /**
     * Returns null for null input and for any Throwable from parsing.
     */
    public static final Uri parseUriOrNull(String str) {
        Uri uri;
        if (str != null) {
            try {
                uri = Uri.parse(str);
            } catch (Throwable e) {
                uri = null;
            }
        } else {
            uri = null;
        }
        return uri;
    }

    /**
     * Mask 3 sets both defaults, so the bitmap is encoded as PNG at quality 100.
     */
    public static final byte[] bitmapToPngBytes(Bitmap bitmap) {
        return bitmapToByteArrayWithDefaults(bitmap, null, 0, 3, null);
    }

    /**
     * Bit 1 selects PNG, and bit 2 sets quality to 100.
     */
    public static byte[] bitmapToByteArrayWithDefaults(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int quality, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        if ((defaultsMask & 2) != 0) {
            quality = 100;
        }
        return bitmapToByteArray(bitmap, compressFormat, quality);
    }

    public static final ContentResolver getAppContentResolver() {
        return getAppContext().getContentResolver();
    }

    /**
     * Reads the field directly instead of calling getInstance.
     */
    public static final Context getAppContext() {
        return CommonApplication.instance;
    }

    public static final ByteArrayInputStream toInputStream(byte[] bytes) {
        return new ByteArrayInputStream(bytes);
    }

    public static final long currentTimeMillis() {
        return new Date().getTime();
    }

    public static final String getStringResource(int resId) {
        return CommonApplication.getInstance().getString(resId);
    }

    /**
     * Prefixes the key so that permission flags are stored under keys of their own.
     */
    private static final String makePrefKey(String key) {
        return "peramsmds:" + key;
    }

    public static final <T> T alsoWith(final T obj, final Function1<? super T, Unit> block) {
        block.invoke(obj);
        return obj;
    }

    public static final boolean isBlankString(String str) {
        return Util.isNullOrEmpty(str);
    }

    /**
     * Positive when date is later than other. For example, dates 1500 ms and 500 ms apart in that
     * order give 1000.
     */
    public static final long diffMillis(Date date, Date other) {
        return date.getTime() - other.getTime();
    }

    /**
     * Returns the same container so calls can be chained; a null disposable is skipped.
     */
    public static final io.reactivex.disposables.CompositeDisposable addIfNotNull(io.reactivex.disposables.CompositeDisposable disposables, io.reactivex.disposables.Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
        return disposables;
    }
}
