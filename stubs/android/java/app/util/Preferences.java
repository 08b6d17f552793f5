// Stand-in for Airship's preference store (not served here), as the project's Airship copy in
// permission/ calls it (getBoolean/setBoolean), DispatchHandler (putBoolean), app/tags (remove), and
// WhiteLabelApplication.initPushNotifications under the shrinker's names (c = getBoolean,
// o = setBoolean). Backed by shared preferences.
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    private final SharedPreferences store;

    public Preferences(Context context) {
        this.store = context.getSharedPreferences("airship-stand-in.preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        store.edit().putBoolean(key, value).apply();
    }

    /** Same as setBoolean (DispatchHandler's spelling). */
    public void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    public void remove(String key) {
        store.edit().remove(key).apply();
    }

    /** Same as getBoolean (WhiteLabelApplication's spelling). */
    public boolean c(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** Same as setBoolean (WhiteLabelApplication's spelling). */
    public void o(String key, boolean value) {
        setBoolean(key, value);
    }
}
