// Stand-in for Airship's HTTP response parser interface (not served here), as DispatchHandler
// implements it: getLocationHeader(status, body, headers) turns a response into a result.
package airship;

import java.util.Map;

public interface ResponseParser {
    Object getLocationHeader(int status, String body, Map headers);
}
