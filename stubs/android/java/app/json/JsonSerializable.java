// Stand-in for Airship's JSON-serializable interface (not served here); the permission copy's
// enums implement it.
package app.json;

public interface JsonSerializable {
    JsonValue toJsonValue();
}
