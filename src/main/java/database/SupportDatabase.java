/*
 * A closeable database with transaction control (begin, mark successful, end) and state queries
 * such as path, open and read-only. It also runs raw SQL, compiles statements, and returns cursors
 * for SqlQuery objects, with one query variant that takes a CancellationSignal.
 */
package database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    String getPath();

    boolean isOpen();

    void discardCache();

    boolean isReadOnly();

    List getAttachedDbs();

    Cursor rawQueryWithCancel(SqlQuery query, CancellationSignal cancellationSignal);

    void execSql(String sql);

    SqliteStatement compileStatement(String sql);

    Cursor rawQuery(SqlQuery query);
}
