/*
 * Checks small shared helpers one at a time against the Robolectric application: the variable
 * names listed for the countdown class, the all-elements predicate, reading provider rows into
 * maps, and a background task subclass. TimesProvider feeds the provider test and Greeting the
 * background-task test; no state is shared between tests.
 */
package com.fenvolia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.fenvolia.common.tasker.BroadcastReceiverQuery;
import com.fenvolia.common.tasker.TaskerVariableClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** The library's small helpers: countdown variables, predicates, provider rows, background work. */
@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {

    @Test
    public void countdownVariablesHaveOneNameEach() {
        List<String> names = new ArrayList<>();
        // getVars with prefix "al" lists the variables built for AlarmCountdown; only their names
        // are collected.
        for (TaskerVariableClass variable : BroadcastReceiverQuery.getVars(RuntimeEnvironment.getApplication(), "al", AlarmCountdown.class)) {
            names.add(variable.getName());
        }
        // A set drops repeats, so equal sizes mean each name occurs once; the name list is the
        // failure message.
        assertEquals(names.toString(), names.size(), new HashSet<>(names).size());
        assertTrue(names.toString(), names.contains("aldays") && names.contains("almonths") && names.contains("alyearsc"));
    }

    @Test
    public void allMatchElementsNeedsEveryElement() {
        Application app = RuntimeEnvironment.getApplication();
        // With 1 in the list, n > 1 fails for that element, so the result is false; with only 2
        // and 3, every element passes and it is true.
        assertFalse(ListPredicates.allMatchElements(app, (Integer n) -> n > 1, 1, 2, 3));
        assertTrue(ListPredicates.allMatchElements(app, (Integer n) -> n > 1, 2, 3));
    }

    /** A provider with one row: a time in milliseconds and a latitude. */
    public static class TimesProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The uri and every argument are ignored: any query gets the same one-row cursor.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"time", "latitude"});
            // The long is beyond int range and the double has nine significant digits, so
            // narrowing to int or float on the way would change them.
            cursor.addRow(new Object[]{1700000000000L, 48.8583701});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void providerRowsKeepTheirNumbersWhole() {
        Robolectric.setupContentProvider(TimesProvider.class, "times");
        ArrayList<HashMap<String, java.io.Serializable>> rows = MiscUtilsKt.queryCursorRows(RuntimeEnvironment.getApplication(),
                Uri.parse("content://times/all"), null, null, null, 10);
        // Read through Number so any boxed type passes, as long as the value comes back unchanged.
        assertEquals(1700000000000L, ((Number) rows.get(0).get("time")).longValue());
        assertEquals(48.8583701, ((Number) rows.get(0).get("latitude")).doubleValue(), 0);
    }

    static class Greeting extends BackgroundTask {
        final String name;
        String greeted;

        /**
         * name is set only after the BackgroundTask constructor returns, so greeted reads "hello
         * notes" only if doWork runs after construction; work run during the super constructor
         * would give "hello null".
         */
        Greeting(String name) {
            this.name = name;
        }

        @Override
        protected void doWork() {
            greeted = "hello " + name;
        }
    }

    @Test
    public void backgroundWorkSeesTheSubclassFields() {
        // Background parts run on the calling thread instead of a pool; the idle below then runs
        // whatever the task posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Constructing the task is all the test does; nothing starts it explicitly.
        Greeting greeting = new Greeting("notes");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello notes", greeting.greeted);
    }
}
