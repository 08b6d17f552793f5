// Stand-in for Airship's JSON-object builder under a short name the shrinker filed in
// androidx.lifecycle (not AndroidX's; not served): g(key, string) and f(key, value) put a value
// (null values are left out), c() builds the json.JsonDict. Used by ApiRequestHandler.
package androidx.lifecycle;

import json.JsonDict;

import java.util.LinkedHashMap;
import java.util.Map;

public final class b0_2 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public b0_2 g(String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
        return this;
    }

    public b0_2 f(String key, Object value) {
        if (value != null) {
            values.put(key, value);
        }
        return this;
    }

    public JsonDict c() {
        return new JsonDict(values);
    }
}
