// Stand-in for a library's versioned item store under the project's name for it (shrinker-merged, origin
// not known): items maps ids to HeroImageLoader entries. MultiTypeHolder.load reads it.
package playcore;

import java.util.HashMap;
import java.util.Map;

public class ItemStore {
    public final Map items = new HashMap();
}
