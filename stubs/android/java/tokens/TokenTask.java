// Stand-in for an unidentified Firebase token source under its merged name (not exposed by any
// package): DispatchRunnable case 7 completes a TaskCompletionSource with fetchToken(). The
// stand-in has no token service: fetchToken() fails.
package tokens;

import java.io.IOException;

public class TokenTask {
    public Object fetchToken() throws IOException {
        throw new IOException("No token service on this host");
    }
}
