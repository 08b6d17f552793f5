// Stand-in for Airship's JSON object (not served here), as ApiRequestHandler builds request bodies:
// JsonDict.builder() (an androidx.lifecycle.b0_2: g(key, string), f(key, value), c() builds).
// toJsonValue() wraps its map in an app.json.JsonValue; toString() gives JSON text (org.json).
package json;

import app.json.JsonSerializable;
import app.json.JsonValue;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonDict implements JsonSerializable {
    public final Map<String, Object> values;

    public JsonDict(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static androidx.lifecycle.b0_2 builder() {
        return new androidx.lifecycle.b0_2();
    }

    @Override
    public JsonValue toJsonValue() {
        return JsonValue.wrap(values);
    }

    @Override
    public String toString() {
        return new JSONObject(values).toString();
    }
}
