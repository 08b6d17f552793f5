/*
 * Adds execution to a bindable program: an insert returns a long and an update or delete returns
 * an int.
 */
package database;

public interface SqliteStatement extends SqliteProgram {

    long executeInsert();

    int executeUpdateDelete();
}
