// Stand-in for Airship's notification button group (not served here), as ApiRequestHandler uses it
// (a value of the push manager's actionGroups): createActions(context, push, actionsPayload) gives
// the notification actions for a push. No button groups are defined on this host; the list is
// empty unless one is built with actions.
package push;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ActionButtonGroup {
    private final List<Object> actions;

    public ActionButtonGroup(List<Object> actions) {
        this.actions = actions == null ? new ArrayList<Object>() : actions;
    }

    public ArrayList createActions(Context context, Object message, String actionsPayload) {
        return new ArrayList<>(actions);
    }
}
