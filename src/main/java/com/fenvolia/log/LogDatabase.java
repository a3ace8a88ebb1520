/*
 * SQLite store for log rows, shared through one instance created on the first getInstance call.
 * Rows hold date, message and category strings. Inserts map a null category to "No Category", and
 * reads return at most the 100 newest rows by date text. A schema version change drops the table,
 * so all stored logs are lost.
 */
package com.fenvolia.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDatabase extends SQLiteOpenHelper {

    private static LogDatabase instance;

    /**
     * Synchronized so concurrent jobs cannot create two helpers; only the first caller's context
     * is used.
     */
    public static synchronized LogDatabase getInstance(Context context) {
        if(instance == null)
            instance = new LogDatabase(context);
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE log (date TEXT, "
                + " message TEXT, "
                + " category TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE log");
        onCreate(db);
    }

    public void clearLogs(){
        SQLiteDatabase db = getWritableDatabase();
        db.delete("log", null, null);
    }

    private LogDatabase(Context context) {
        // Database name "settings" at schema version 5; raising the version triggers onUpgrade.
        super(context, "settings", null, 5);
    }

    public LogEntryList getLogs(){
        LogEntryList entries = new LogEntryList();
        // Any SQLiteException ends the read and returns the entries gathered so far, possibly
        // none.
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Selecting all columns makes indexes 0, 1 and 2 map to date, message and category in
            // table order, so reordering the CREATE statement would misassign them. The limit
            // keeps the 100 newest rows.
            Cursor cur = db.query("log", null, null, null, null, null, "date DESC", "100");
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                LogEntry entry = new LogEntry();
                entry.setDate(cur.getString(0));
                entry.setMessage(cur.getString(1));

                String category = cur.getString(2);
                // Maps a missing category to the same label insertLog uses.
                if(category==null)
                    category = "No Category";
                entry.setCategory(category);

                entries.add(entry);

                cur.moveToNext();
            }
            cur.close();
        }
        catch(SQLiteException e){
        }
        return entries;
    }

    public void insertLog(String date, String message, String category) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("date", date);
        cv.put("message", message);
        if(category==null)
            category = "No Category";
        cv.put("category", category);
        db.insert("log", null, cv);
    }
}
