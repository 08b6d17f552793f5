/*
 * A closeable opener that hands out a writable SupportDatabase, reports its name and turns
 * write-ahead logging on or off.
 */
package database;

import java.io.Closeable;

public interface SupportOpenHelper extends Closeable {

    SupportDatabase getWritableDatabase();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
