// Stand-in for Airship's channel registration body (not served here): the values sent to
// api/channels/ by app.push.PushNotificationHandler's channel methods, as a map.
package app.tags;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ChannelPayload {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public ChannelPayload put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return "ChannelPayload" + values;
    }
}
