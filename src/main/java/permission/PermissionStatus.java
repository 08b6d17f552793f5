/*
 * Permission states that serialize to JSON as their key and print as their lowercase constant
 * name. For example, NOT_DETERMINED becomes not_determined.
 */
package permission;

import app.json.JsonSerializable;
import app.json.JsonValue;

import java.util.Locale;

public enum PermissionStatus implements JsonSerializable {
    GRANTED("granted"),
    DENIED("denied"),
    NOT_DETERMINED("not_determined");


    public final String key;

    PermissionStatus(String key) {
        this.key = key;
    }

    @Override
    public JsonValue toJsonValue() {
        return JsonValue.wrap(this.key);
    }

    public String toString() {
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        return name().toLowerCase(Locale.ROOT);
    }
}
