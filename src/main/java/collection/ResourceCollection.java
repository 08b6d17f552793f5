package collection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of resources stored as one blob. It serializes as a plain JSON array, which is how
 * CachingDatabaseHandler.loadList reads it back.
 */
public final class ResourceCollection extends ArrayList<Object> {
    public ResourceCollection(Collection<?> items) {
        super(items);
    }
}
