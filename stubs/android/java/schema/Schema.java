// Stand-in for an Airship database-schema type (not served here); app/core/DataManager only names
// it (getSchema returns one). It holds the table names.
package schema;

import java.util.Collections;
import java.util.List;

public class Schema {
    public final List<String> tables;

    public Schema(List<String> tables) {
        this.tables = tables == null ? Collections.<String>emptyList() : tables;
    }
}
