package com.vallera.branovan.android.lib.persistence.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's key-to-blob store: one SQLite table of (key, value) rows, one row per key. Keys such
 * as "wallet", "sites" or "loyevents20240101120000"; values are the JSON bytes
 * CachingDatabaseHandler writes. Older databases are brought up to date by the DatabaseUpgrader.
 */
public final class SqlStorage extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "branovan_sdk.db";
    /**
     * Version 3 is the single key-to-blob table; DatabaseUpgrader drops what versions 1 and 2 kept.
     */
    public static final int DATABASE_VERSION = 3;
    public static final String TABLE = "storage";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_VALUE = "value";

    public final DatabaseUpgrader upgrader;

    public SqlStorage(Context context, DatabaseUpgrader upgrader) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.upgrader = upgrader;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMN_KEY + " TEXT PRIMARY KEY NOT NULL, "
                + COLUMN_VALUE + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (upgrader != null) {
            upgrader.onUpgrade(db, oldVersion, newVersion);
        }
        onCreate(db);
    }

    /**
     * The blobs stored under the key. A key ending in % matches as a LIKE pattern ("loyevents%"
     * gives every queued loyalty event, oldest key first). Empty when nothing matches.
     */
    public synchronized List<byte[]> load(String key) {
        List<byte[]> result = new ArrayList<byte[]>();
        String where = key.endsWith("%") ? COLUMN_KEY + " LIKE ?" : COLUMN_KEY + " = ?";
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_VALUE}, where, new String[]{key},
                null, null, COLUMN_KEY);
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getBlob(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Stores the bytes under the key, replacing what the key held.
     */
    public synchronized void save(String key, byte[] value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the key's row; a null key removes every row.
     */
    public synchronized void remove(String key) {
        if (key == null) {
            getWritableDatabase().delete(TABLE, null, null);
        } else {
            getWritableDatabase().delete(TABLE, COLUMN_KEY + " = ?", new String[]{key});
        }
    }

    /**
     * Drops a table of an older database version, if it is there.
     */
    public void dropTable(SQLiteDatabase db, String name) {
        db.execSQL("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"");
    }
}
