/*
 * Keeps the last status code and message for each target id in the SQLite database "targets",
 * through one helper shared across the process. setCurrentStatus reads first and then inserts or
 * updates, keyed on id. The table has no key constraint, so one row per id holds only while writes
 * go through that method. Any version change drops the table, so all stored statuses are lost on
 * upgrade.
 */
package com.fenvolia.common.tasker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TargetsDB extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 4;
    private static final String DICTIONARY_TABLE_NAME = "target";
    private static final String ID = "id";
    private static final String LAST_STATUS = "laststatus";
    private static final String LAST_MESSAGE = "lastmessage";
    public static final String DATABASE_NAME = "targets";

    private static TargetsDB instance;

    /**
     * Synchronized lazy singleton. The context from the first call is the one used for the life of
     * the process.
     */
    public static synchronized TargetsDB getHelper(Context context) {
        if (instance == null)
            instance = new TargetsDB(context);
        return instance;
    }

    private Context context;

    private TargetsDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DICTIONARY_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any version change. The table is recreated empty, with no migration of old
        // rows.
        db.execSQL("DROP TABLE " + DICTIONARY_TABLE_NAME);
        onCreate(db);
    }

    private static final String DICTIONARY_TABLE_CREATE =
            "CREATE TABLE " + DICTIONARY_TABLE_NAME + " (" +
                    ID + " TEXT,  " +
                    LAST_STATUS + " INTEGER,  " +
                    LAST_MESSAGE + " TEXT);";

    /**
     * Passing null columns returns every column in table order (id, laststatus, lastmessage),
     * which the indexes 0, 1, 2 below depend on. The "1" limit means the loop runs at most once.
     * It returns null when no row matches.
     */
    public Target getLastStatus(String id) {
        Cursor cursor = null;
        Target message = null;
        try {
            cursor = getReadableDatabase().query(
                    DICTIONARY_TABLE_NAME,
                    null,
                    ID + " = ?", new String[]{id},
                    null, null, null, "1");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                message = new Target();
                message.setId(cursor.getString(0));
                message.setLastStatus(cursor.getInt(1));
                message.setLastMessage(cursor.getString(2));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return message;
    }


    public void clear() {
        getWritableDatabase().delete(DICTIONARY_TABLE_NAME, null, null);

    }

    /**
     * An upsert: the first call for id "a" inserts a row with id, status and message; later calls
     * for "a" update only status and message.
     */
    public void setCurrentStatus(Target target) {
        Target lastOne = getLastStatus(target.getId());
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LAST_STATUS, target.getLastStatus());
        values.put(LAST_MESSAGE, target.getLastMessage());
        if (lastOne == null) {
            values.put(ID, target.getId());
            database.insert(DICTIONARY_TABLE_NAME, null, values);
        } else {
            database.update(DICTIONARY_TABLE_NAME, values, ID + " = ?", new String[]{target.getId()});
        }

    }

    /**
     * Overwrites the message on every row and leaves every status unchanged.
     */
    public void updateLastMessages(String newLastMessage) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LAST_MESSAGE, newLastMessage);
        database.update(DICTIONARY_TABLE_NAME, values, null, null);
    }
}
