/*
 * Lists schema value types. BY_NAME maps each constant's lowercase name, such as "integer", to
 * that constant.
 */
package app.schema;

import java.util.HashMap;
import java.util.Locale;

public enum SchemaType {
    STRING,
    NUMBER,
    INTEGER,
    BOOLEAN,
    OBJECT,
    ARRAY,
    NULL,
    ANY;

    public static final HashMap BY_NAME = new HashMap();

    static {
        for (SchemaType schemaType : values()) {
            // Locale.ROOT keeps the keys the same on every device locale.
            BY_NAME.put(schemaType.name().toLowerCase(Locale.ROOT), schemaType);
        }
    }
}
