package util;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.BranovanResource;

/**
 * Wallet lists are stored as raw values; this wraps them back as BranovanResource.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /**
     * Wraps each item; items BranovanResource cannot wrap (null or of an unsupported type) are
     * left out. A null list gives an empty one.
     */
    public static ArrayList<BranovanResource> toArrayList(List<?> items) {
        ArrayList<BranovanResource> result = new ArrayList<BranovanResource>();
        if (items == null) {
            return result;
        }
        for (Object item : items) {
            BranovanResource resource = item instanceof BranovanResource ? (BranovanResource) item : BranovanResource.wrap(item);
            if (resource != null) {
                result.add(resource);
            }
        }
        return result;
    }
}
