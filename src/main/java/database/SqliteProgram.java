/*
 * Binding calls for a closeable compiled program, where each parameter is addressed by an integer
 * index.
 */
package database;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    void bindString(int index, String value);
}
