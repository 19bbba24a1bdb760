/*
 * Stores string values under unique names in one SQLite table, opened through a helper that is
 * created on first use. The context and helper are static, so every ParamDao instance shares one
 * database. init must run before the first read or write, or getHelper throws
 * IllegalStateException.
 */
package com.module.base.kit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Name/value store behind AppUser, kept in the SQLite table "param". The Application hands in
 * its context once with ParamDao.init(this) before AppUser is used.
 */
public class ParamDao {

    private static final String DB_NAME = "app_param.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "param";

    private static Context appContext;
    private static DbHelper helper;

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Dropping the helper lets a later init with another context take effect, because the next
        // getHelper call builds a new one.
        helper = null;
    }

    private static synchronized DbHelper getHelper() {
        if (appContext == null)
            throw new IllegalStateException("ParamDao.init(context) was not called");
        if (helper == null) helper = new DbHelper(appContext);
        return helper;
    }

    /**
     * The stored value, or null when the name was never saved.
     */
    public String getByName(String name) {
        Cursor cursor = getHelper().getReadableDatabase().rawQuery(
                "SELECT value FROM " + TABLE + " WHERE name = ?", new String[]{name});
        try {
            // Also null when the name was saved with a null value, since value is a nullable TEXT
            // column.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts the name or replaces its value.
     */
    public void saveOrUpdate(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // Because name is the primary key, saving the same name again makes CONFLICT_REPLACE
        // delete the old row and insert the new one.
        getHelper().getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
