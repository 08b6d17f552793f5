/*
 * Abstract base whose two fields, payload and owner, play a different role depending on the
 * constructor used: a list of attribute mutations with a TaskExecutor, a random id with a
 * formatted start time, a database helper with the resolved database path, or a broadcast receiver
 * with an AppDelegate. Methods cast these fields to the type they expect, so each works only on an
 * instance built by the matching constructor: applyMutations needs the list, the receiver methods
 * need the AppDelegate, and the database methods need the helper. Static helpers report the active
 * network and validate attribute fields.
 */
package app.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.StringHelpers;
import com.urbanairship.UAirship;

import app.tags.AttributeMutation;
import app.tags.MutationFactory;
import androidx.core.content.ContextCompat;
import compat.SharedLocks;
import database.DatabaseHelper;
import logging.AirshipLog;
import records.Record;
import schema.Schema;
import executor.TaskExecutor;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract class DataManager {
    public Object payload;
    public final Object owner;

    public abstract void refresh();

    public DataManager(Object payload, Object owner) {
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Returns the empty string when there is no connectivity service, no active network, or the
     * service cast fails; otherwise it returns the active network's subtype name. "connectivity"
     * is Context.CONNECTIVITY_SERVICE.
     */
    public static String getConnectionSubtype() {
        String type = "";

        try {
            ConnectivityManager connManager = (ConnectivityManager) UAirship.getApplicationContext().getSystemService("connectivity");
            if(connManager != null) {
                NetworkInfo info = connManager.getActiveNetworkInfo();
                if(info != null)
                    type = info.getSubtypeName();
            }
        } catch (ClassCastException e) {
            AirshipLog.warn("Connection subtype lookup failed", e);
        }

        return type;
    }

    /**
     * Type numbers follow ConnectivityManager: 0 is TYPE_MOBILE, 1 TYPE_WIFI and 6 TYPE_WIMAX. No
     * active network leaves subtype at -1, and that case and any other type both fall through to
     * "none".
     */
    public static String getConnectionType() {
        String type = "none";
        ConnectivityManager connManager = (ConnectivityManager)UAirship.getApplicationContext().getSystemService("connectivity");
        NetworkInfo info = null;
        int subtype = -1;
        if(connManager != null) {
            info = connManager.getActiveNetworkInfo();
        }

        if(info != null) {
            subtype = info.getType();
        }

        switch(subtype) {
            case 0:
                type = "cell";
                break;
            case 1:
                type = "wifi";
                break;
            case 6:
                type = "wimax";
        }

        return type;
    }

    /**
     * Returns true when the field is rejected: null, empty, or longer than 1024 characters. A
     * 1024-character field gives false, while a 1025-character one gives true.
     */
    public static boolean checkAttributeField(String field) {
        if (TextUtils.isEmpty(field)) {
            AirshipLog.warn("Attribute fields cannot be empty.");
            return true;
        } else if (field.length() > 1024L) {
            AirshipLog.warn("Attribute field inputs cannot be greater than %s characters in length", 1024L);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Precondition: payload is the List set by the TaskExecutor constructor. An empty list returns
     * before anything is sent.
     */
    public final void applyMutations() {
        if (((List)this.payload).size() == 0) {
            return;
        }

        // One timestamp is taken for the whole batch, so every mutation in it carries the same
        // time.
        long time = System.currentTimeMillis();
        ArrayList operations = new ArrayList<>();
        for (AttributeMutation attribute : (List<AttributeMutation>)this.payload) {
            try {
                operations.add(attribute.withTimestamp(time));
            } catch (IllegalArgumentException e) {
                AirshipLog.error(e, "Invalid attribute mutation.");
            }
        }
        sendMutations(MutationFactory.collapse(operations));
    }

    public abstract void sendMutations(ArrayList mutations);

    public DataManager(TaskExecutor attributeManager) {
        this.payload = new ArrayList<>();
        this.owner = attributeManager;
    }

    public DataManager() {
        this(System.currentTimeMillis());
    }

    /**
     * payload becomes a new random UUID string, and owner becomes the start time in seconds as
     * produced by formatTimestamp.
     */
    public DataManager(long startTime) {
        this.payload = UUID.randomUUID().toString();
        this.owner = formatTimestamp(startTime);
    }

    public DataManager(Application application, String prefix, String name) {
        String fileName = StringHelpers.concatThree(prefix, "_", name);
        // Reading the field makes sure its holder class is initialised.
        Object initLock = SharedLocks.lock;
        // The database lives under the no-backup files directory. A failed mkdirs is only logged,
        // and the helper is still built on the path.
        File noBackupDir = ContextCompat.getNoBackupFilesDir(application);
        File databaseDir = new File(noBackupDir, "com.urbanairship.databases");
        if (!databaseDir.exists() && !databaseDir.mkdirs()) {
            AirshipLog.warn("Failed to create UA no backup directory.");
        }
        File databaseFile = new File(databaseDir, fileName);
        // Older locations the database may still live in; the first one found is moved.
        File[] legacyFiles = {application.getDatabasePath(fileName), new File(databaseDir, name), application.getDatabasePath(name)};
        String absolutePath;
        resolve: {
            if (databaseFile.exists()) {
                absolutePath = databaseFile.getAbsolutePath();
            } else {
                for (int i = 0; i < 3; i++) {
                    File legacyFile = legacyFiles[i];
                    if (legacyFile.exists()) {
                        // If the move fails, the legacy file is used where it lies, so its
                        // existing data stays in use.
                        if (!legacyFile.renameTo(databaseFile)) {
                            absolutePath = legacyFile.getAbsolutePath();
                            break resolve;
                        }
                        // SQLite keeps its rollback journal beside the database with a "-journal"
                        // suffix. The journal is moved along so it stays paired with the moved
                        // file, and a failed journal move is only logged.
                        String legacyJournalPath = legacyFile.getAbsolutePath() + "-journal";
                        File legacyJournal = new File(legacyJournalPath);
                        if (legacyJournal.exists()) {
                            String journalPath = databaseFile.getAbsolutePath() + "-journal";
                            if (!legacyJournal.renameTo(new File(journalPath))) {
                                AirshipLog.warn("Failed to move the journal file: " + legacyJournal);
                            }
                        }
                        // Only the first existing legacy file is moved; later ones are left
                        // untouched.
                        break;
                    }
                }
                // Reached after a successful move, or when no legacy file exists and the new
                // location is used as is.
                absolutePath = databaseFile.getAbsolutePath();
            }
        }
        // owner must be set before the helper is built, since the helper's path argument is read
        // back from owner.
        this.owner = absolutePath;
        this.payload = new DatabaseHelper(this, application, (String) this.owner);
    }

    public DataManager(AppDelegate delegate) {
        this.owner = delegate;
    }

    public boolean isAvailable() {
        return true;
    }


    public abstract String getDatabaseName();

    /**
     * Milliseconds become seconds with three decimals, and Locale.US keeps the separator a '.' in
     * every locale; for example, 1500 gives "1.500".
     */
    public static String formatTimestamp(long timestamp) {
        return String.format(Locale.US, "%.3f", timestamp / 1000d);
    }

    /**
     * Unregisters first, so repeated calls never leave an earlier receiver registered. When the
     * subclass returns null or a filter with no actions, nothing is registered and payload stays
     * null.
     */
    public final void registerBroadcastReceiver() {
        unregisterBroadcastReceiver();
        IntentFilter filters = this.buildIntentFilter();
        if(filters != null && filters.countActions() != 0) {
            // Always true here, because unregisterBroadcastReceiver has just cleared payload, so
            // each registration creates a new DataReceiver.
            if(this.payload == null) {
                this.payload = new DataReceiver(this, 0);
            }

            ((AppDelegate)this.owner).context.registerReceiver((BroadcastReceiver)this.payload, filters);
        }
    }


    public final void unregisterBroadcastReceiver() {
        if(this.payload != null) {
            // Android throws IllegalArgumentException for a receiver that is not registered. It is
            // ignored here, and payload is cleared anyway.
            try {
                ((AppDelegate)this.owner).context.unregisterReceiver((BroadcastReceiver) this.payload);
            } catch (IllegalArgumentException e) {
            }

            this.payload = null;
        }

    }

    public abstract IntentFilter buildIntentFilter();
    public abstract void deliverBatch(Object payload);
    public abstract Record lookupRecord(String key);


    /**
     * Makes up to three attempts, sleeping 100 ms after each failure, including the last, and
     * returns null once all three fail. Precondition: payload is the SQLiteOpenHelper set by the
     * database constructor.
     */
    public final SQLiteDatabase getWritableDatabase2() {
        for(int i = 0; i < 3; ++i) {
            try {
                return ((SQLiteOpenHelper)this.payload).getWritableDatabase();
            } catch (SQLiteException e) {
                SystemClock.sleep(100L);
                AirshipLog.error(e, "DataManager - Error opening writable database. Retrying...");
            }
        }

        return null;
    }

    /**
     * Opens the readable database with the same three tries and 100 ms pauses, then runs the query
     * up to three times without pausing. Returns null if either step fails on every try. Null
     * columns select all columns, and a returned Cursor is the caller's to close.
     */
    public final Cursor queryDatabase(String tableName, String where, String[] parameters) {

        SQLiteDatabase db = null;
        for(int i = 0; i < 3; ++i) {
            try {
                db = ((SQLiteOpenHelper)this.payload).getReadableDatabase();
                break;
            } catch (SQLiteException e) {
                SystemClock.sleep(100L);
                AirshipLog.error(e, "DataManager - Error opening readable database. Retrying...");
            }
        }

        if(db != null) {
            for(int j = 0; j < 3; ++j) {
                try {
                    return db.query(tableName, null, where, parameters, null, null, null, null);
                } catch (SQLException e) {
                    AirshipLog.error(e, "Query Failed");
                }
            }
        }

        return null;
    }

    public abstract Schema getSchema();

    public abstract int getVersion();

    public abstract void createTables(SQLiteDatabase db);

    public abstract void upgradeDatabase(SQLiteDatabase db, int schemaVersion);

    /**
     * By default any version decrease is refused by throwing SQLiteException; subclasses can
     * override this to handle downgrades.
     */
    public void downgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Unable to downgrade database");
    }

}
