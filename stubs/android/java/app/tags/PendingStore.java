// Stand-in for Airship's pending-mutation store (not served here), as app/tags uses it through the
// mutation holders of TagChannel: the queued mutations, cleared when tags are disabled.
package app.tags;

import java.util.ArrayList;
import java.util.List;

public final class PendingStore {
    public final List<Object> pending = new ArrayList<>();

    public void addAll(List mutations) {
        pending.addAll(mutations);
    }

    public void clear() {
        pending.clear();
    }
}
