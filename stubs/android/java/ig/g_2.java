// Stand-in for Airship's JSON value under its short name (not served here), with the members
// MultiHolder's notification-style code (kind 27) uses: m(text) parses JSON (throws ig.a_2),
// k() = the value as an object (empty when it is not one), h() = the string or null,
// l() = the string or "", j() = the values of a list (empty when it is not one).
// Built on org.json.
package ig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public final class g_2 {
    public static final g_2 NULL = new g_2(null);

    final Object value;

    g_2(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public static g_2 m(String text) throws a_2 {
        if (text == null || text.trim().isEmpty()) {
            return NULL;
        }
        try {
            return new g_2(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new a_2("Unable to parse string as JSON", e);
        }
    }

    public c_2 k() {
        return new c_2(value instanceof JSONObject ? (JSONObject) value : new JSONObject());
    }

    public String h() {
        return value instanceof String ? (String) value : null;
    }

    public String l() {
        return value instanceof String ? (String) value : "";
    }

    public List<g_2> j() {
        List<g_2> items = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                items.add(new g_2(array.opt(i)));
            }
        }
        return items;
    }

    @Override
    public String toString() {
        return value == null ? "null" : value.toString();
    }
}
