// Stand-in for Airship's JSON object under its short name (not served here): q(name) gives the
// value under name (ig.g_2.NULL when absent). Made by ig.g_2.k().
package ig;

import org.json.JSONObject;

public final class c_2 {
    private final JSONObject object;

    c_2(JSONObject object) {
        this.object = object;
    }

    public g_2 q(String name) {
        Object value = object.opt(name);
        return value == null ? g_2.NULL : new g_2(value);
    }
}
