// Stand-in for Firebase Crashlytics' app settings under its short name (not served here);
// MultiHolder.then only checks it for null. It holds the settings JSON.
package pb;

import org.json.JSONObject;

public final class b_2 {
    public final JSONObject json;

    public b_2(JSONObject json) {
        this.json = json;
    }
}
