// Stand-in for Firebase Crashlytics' settings-request parameters under its short name (not served
// here); MultiHolder's settings request only holds it. The parameters are kept as a map.
package i5;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    public final Map<String, String> params = new HashMap<>();
}
