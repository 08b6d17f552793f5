// Stand-in for Airship's SQLite open helper (not served here): app/core/DataManager builds
// new DatabaseHelper(this, application, path) and uses it as an SQLiteOpenHelper; creating,
// upgrading and downgrading go to the DataManager's createTables / upgradeDatabase /
// downgradeDatabase, and the version is its getVersion().
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.DataManager;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public final DataManager manager;

    public DatabaseHelper(DataManager manager, Context context, String path) {
        super(context, path, null, manager.getVersion());
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        manager.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        manager.upgradeDatabase(db, oldVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        manager.downgradeDatabase(db, oldVersion, newVersion);
    }
}
