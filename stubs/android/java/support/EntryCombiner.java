// Stand-in for Airship's mutation-collapsing helper (not served here): DispatchHandler (kind 20
// and others) calls combine(list). The stand-in keeps every entry in order (no collapsing).
package support;

import java.util.ArrayList;
import java.util.List;

public final class EntryCombiner {
    private EntryCombiner() {}

    public static List combine(List entries) {
        return new ArrayList(entries);
    }
}
