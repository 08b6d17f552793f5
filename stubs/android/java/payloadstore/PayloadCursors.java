// Stand-in for Airship's remote-data payload reader (not served here): readSet(cursor) gives one
// map (column name -> string value) per row. DispatchHandler reads its "payloads" query with it.
package payloadstore;

import android.database.Cursor;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class PayloadCursors {
    private PayloadCursors() {}

    public static Set readSet(Cursor cursor) {
        Set<Map<String, String>> rows = new LinkedHashSet<>();
        if (cursor == null) {
            return rows;
        }
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.put(cursor.getColumnName(i), cursor.getString(i));
            }
            rows.add(row);
        }
        return rows;
    }
}
