// Stand-in for Airship's push-manager listener list (not served here): the project's permission
// copy adds listeners to `listeners` under its monitor.
package app.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
    public final List<Object> listeners = new ArrayList<>();
}
