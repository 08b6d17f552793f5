// Stand-in for the Room EntityInsertionAdapter subclass WorkManager generates for its dependency table
// (generated code, not exposed): MultiTypeHolder type 0 (WorkManager's DependencyDao) creates it.
package app.workdb;

import androidx.room.RoomDatabase;

public class EntityInserter {
    public final Object owner;
    public final RoomDatabase database;
    public final int kind;

    public EntityInserter(Object owner, RoomDatabase database, int kind) {
        this.owner = owner;
        this.database = database;
        this.kind = kind;
    }
}
