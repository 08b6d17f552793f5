package app.cache;

import androidx.collection.LruCache;

import app.support.MultiHolder;

/**
 * The data store's in-memory cache (MultiHolder kind 20, its primary): the lists under their
 * "list.*" keys (per tag for "list.searchdisp.<tag>") and the configuration. Each entry counts
 * one; trimToSize(-1) empties it (MultiHolder.clearDisplayableCache).
 */
public final class DisplayableCache extends LruCache<String, Object> {

    /** Room for every list key plus one search list per tag. */
    public static final int MAX_ENTRIES = 512;

    public final MultiHolder store;

    public DisplayableCache(MultiHolder store) {
        super(MAX_ENTRIES);
        this.store = store;
    }
}
