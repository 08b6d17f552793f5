// Stand-in for Airship's attribute-change collapsing (not served here): collapse(changes) keeps,
// for each attribute name, only its last change, in the order those last changes were made.
package app.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MutationFactory {
    private MutationFactory() {}

    public static ArrayList collapse(List changes) {
        Map<String, AttributeMutation> last = new LinkedHashMap<>();
        for (Object change : changes) {
            AttributeMutation mutation = (AttributeMutation) change;
            last.remove(mutation.name);
            last.put(mutation.name, mutation);
        }
        return new ArrayList<>(last.values());
    }
}
