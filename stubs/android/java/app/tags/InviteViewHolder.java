// Stand-in for Airship's tag-group change (not served here) under the name
// app/callbacks2/Dispatcher (Airship's tag-group editor, merged) gives it: groups to add, to remove
// and to set, each a map of group -> set of tags (null when unused).
package app.tags;

import java.util.Map;

public final class InviteViewHolder {
    public final Map add;
    public final Map remove;
    public final Map set;

    public InviteViewHolder(Map add, Map remove, Map set) {
        this.add = add;
        this.remove = remove;
        this.set = set;
    }

    @Override
    public String toString() {
        return "TagGroupChange{add=" + add + ", remove=" + remove + ", set=" + set + "}";
    }
}
