// Stand-in for Firebase Crashlytics' settings-JSON reader interface (not served here);
// app/dispatch/PayloadDispatcher implements parseSettings(clock, json).
package appcontext;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch.SettingsData;
import clock.TimeSource;

public interface AppContextHolder {
    SettingsData parseSettings(TimeSource clock, JSONObject json) throws JSONException;
}
