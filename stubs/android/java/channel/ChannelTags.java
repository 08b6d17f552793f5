// Stand-in for an Airship value read from a JSON map (not served here):
// app/dispatch/PayloadDispatcher (mode 22) makes one with fromMap(map); it keeps the map.
package channel;

import java.util.Collections;
import java.util.Map;

public final class ChannelTags extends ChannelState {
    public final Map map;

    private ChannelTags(Map map) {
        this.map = map == null ? Collections.emptyMap() : map;
    }

    public static ChannelTags fromMap(Map map) {
        return new ChannelTags(map);
    }
}
