// Stand-in for Airship's merged mutation (not served here): DispatchHandler kind 19 wraps the
// flattened entries in MergedEntry.of(list).
package support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MergedEntry {
    public final List entries;

    private MergedEntry(List entries) {
        this.entries = Collections.unmodifiableList(new ArrayList(entries));
    }

    public static MergedEntry of(List entries) {
        return new MergedEntry(entries);
    }
}
