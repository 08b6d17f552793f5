// Stand-in for Airship's tag normaliser (not served here): toHashSet(tags) gives the tags trimmed,
// without blanks, as a HashSet (app/callbacks2/Dispatcher).
package app.workdb;

import java.util.HashSet;
import java.util.Set;

public final class SetHelper {
    private SetHelper() {}

    public static HashSet toHashSet(Set tags) {
        HashSet<String> out = new HashSet<>();
        if (tags == null) {
            return out;
        }
        for (Object tag : tags) {
            if (tag == null) {
                continue;
            }
            String trimmed = tag.toString().trim();
            if (!trimmed.isEmpty()) {
                out.add(trimmed);
            }
        }
        return out;
    }
}
