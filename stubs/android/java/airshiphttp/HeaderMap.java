// Stand-in for Airship's response-headers wrapper (not served here): DispatchHandler wraps a
// response's header map (never null) in one.
package airshiphttp;

import java.util.Collections;
import java.util.Map;

public final class HeaderMap {
    public final Map headers;

    public HeaderMap(Map headers) {
        this.headers = headers == null ? Collections.emptyMap() : headers;
    }
}
