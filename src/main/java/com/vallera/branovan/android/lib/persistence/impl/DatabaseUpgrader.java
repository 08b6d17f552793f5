/*
 * Drops cached tables from the handler's SqlStorage when the database schema version rises.
 */
package com.vallera.branovan.android.lib.persistence.impl;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseUpgrader
{
    final CachingDatabaseHandler handler;

    public DatabaseUpgrader(CachingDatabaseHandler handler)
    {
        this.handler = handler;
    }

    /**
     * The steps are cumulative: from version 1 both blocks run, from version 2 only the second,
     * and from version 3 or later nothing is dropped.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (oldVersion < 2)
        {
            handler.sqlStorage.dropTable(db, "loyschemes.etag");
        }
        if (oldVersion < 3)
        {
            handler.sqlStorage.dropTable(db, "loyschemes.etag");
            handler.sqlStorage.dropTable(db, "loyschemes");
            handler.sqlStorage.dropTable(db, "sites");
            handler.sqlStorage.dropTable(db, "heroimages");
            handler.sqlStorage.dropTable(db, "tags");
        }
    }

}
