/*
 * Keeps the last message for each pair of condition id and config activity class name in its own
 * SQLite database, through one helper shared across the process. setLastMessage reads first and
 * then inserts or updates, matching on both columns. setLastMessagesForAll overwrites the message
 * for every row of one config activity. A read failure returns null, and a bulk-update failure is
 * ignored without any error. Any version change drops and recreates the table, so stored messages
 * are lost.
 */
package com.fenvolia.common.tasker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class TaskerConditionIDsDB extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 5;
    private static final String DICTIONARY_TABLE_NAME = "targetsTasker";
    private static final String ID = "id";
    private static final String LAST_MESSAGE = "lastmessage";
    private static final String CONFIG_ACTIVITY = "configactivity";
    public static final String DATABASE_NAME = "targetsTasker";

    private static TaskerConditionIDsDB instance;

    /**
     * Synchronized lazy singleton. The context from the first call is kept for the life of the
     * process.
     */
    public static synchronized TaskerConditionIDsDB getHelper(Context context) {
        if (instance == null)
            instance = new TaskerConditionIDsDB(context);
        return instance;
    }

    private Context context;

    private TaskerConditionIDsDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DICTIONARY_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, up or down the range, discards every stored row.
        db.execSQL("DROP TABLE " + DICTIONARY_TABLE_NAME);
        onCreate(db);
    }

    private static final String DICTIONARY_TABLE_CREATE =
            "CREATE TABLE " + DICTIONARY_TABLE_NAME + " (" +
                    ID + " TEXT,  " +
                    LAST_MESSAGE + " TEXT,  " +
                    CONFIG_ACTIVITY + " TEXT);";

    public TaskerConditionID getLastMessage(String id, Class configActivity) {
        return getLastMessage(id, configActivity.getName());
    }

    /**
     * A row matches only when both id and config activity match. An SQLiteException is swallowed
     * and gives null unless a row was already built. It also returns null when nothing matches.
     */
    public TaskerConditionID getLastMessage(String id, String configActivity) {
        Cursor cursor = null;
        TaskerConditionID message = null;
        try {
            cursor = getReadableDatabase().query(
                    DICTIONARY_TABLE_NAME,
                    null,
                    ID + " = ? AND " + CONFIG_ACTIVITY + " = ?", new String[]{id, configActivity},
                    null, null, null, "1");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Reads columns by position in table order (id, lastmessage, configactivity),
                // which matches the constructor's parameter order.
                message = new TaskerConditionID(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                cursor.moveToNext();
            }
        } catch (SQLiteException ex) {
            //Return whatever was read so far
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
     * An upsert on the (id, config activity) pair. The update rewrites the config activity with
     * the value it already had, so only the message actually changes.
     */
    public void setLastMessage(TaskerConditionID taskerCondition) {
        TaskerConditionID lastOne = getLastMessage(taskerCondition.getId(), taskerCondition.getConfigActivity());
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LAST_MESSAGE, taskerCondition.getLastMessage());
        values.put(CONFIG_ACTIVITY, taskerCondition.getConfigActivity());
        if (lastOne == null) {
            values.put(ID, taskerCondition.getId());
            database.insert(DICTIONARY_TABLE_NAME, null, values);
        } else {
            database.update(DICTIONARY_TABLE_NAME, values, ID + " = ? AND " + CONFIG_ACTIVITY + " = ?", new String[]{taskerCondition.getId(), taskerCondition.getConfigActivity()});
        }

    }

    public void setLastMessagesForAll(String newLastMessage, Class configActivity) {
        setLastMessagesForAll(newLastMessage,configActivity.getName());
    }

    /**
     * Only rows for this config activity are touched. Any exception, including failing to open the
     * database, is swallowed, so the caller can't tell whether the update happened.
     */
    public void setLastMessagesForAll(String newLastMessage, String configActivity) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(LAST_MESSAGE, newLastMessage);
            database.update(DICTIONARY_TABLE_NAME, values,  CONFIG_ACTIVITY + " = ?", new String[]{configActivity});
        } catch (Exception e) {
        }
    }
}
