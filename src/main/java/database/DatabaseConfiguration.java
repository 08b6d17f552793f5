/*
 * Holds the settings used to open a database: a context, a name, an open-helper factory, a
 * write-ahead-logging flag, and the lite argument stored as multiInstanceInvalidation.
 */
package database;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import k1.z_2;

public final class DatabaseConfiguration {
    public final Context context;
    public final String name;
    public final z_2 openHelperFactory;
    public final boolean writeAheadLogging;
    public final boolean multiInstanceInvalidation;

    public DatabaseConfiguration(
        Context context,
        String name,
        z_2 sqliteOpenHelperFactory,
        boolean writeAheadLogging,
        boolean lite) {
        // A null context throws here before any field is set, but name and the factory are stored
        // unchecked and may be null.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.name = name;
        this.openHelperFactory = sqliteOpenHelperFactory;
        this.writeAheadLogging = writeAheadLogging;
        this.multiInstanceInvalidation = lite;
    }
}
