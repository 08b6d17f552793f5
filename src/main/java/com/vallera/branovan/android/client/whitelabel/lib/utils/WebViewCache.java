package com.vallera.branovan.android.client.whitelabel.lib.utils;

import kotlin.jvm.functions.Function1;
import android.webkit.WebView;

import app.login.AccountFilter;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of WebViews stored by key.
 */
public final class WebViewCache {

    /** The time to live duration. */
    public final long ttl;
    /** The map used to store entries. */
    public final Map entries;

    /**
     * Facilitates construction of the map, and stores the time to live duration.
     * @param ttl The time to live duration.
     */
    public WebViewCache(final long ttl) {
        this.ttl = ttl;
        // Single map calls are synchronized across threads. LinkedHashMap keeps insertion order,
        // and putting an existing key again does not move it.
        this.entries = Collections.synchronizedMap(new LinkedHashMap());
    }

    /**
     * Stores a key/WebView pair in the cache.
     * @param entry The WebView instance to store.
     * @param key The key to store.
     */
    public void put(final WebView entry, final String key) {
        // Storing an existing key again replaces its entry, webView and timestamp.
        this.entries.put(key, new WebViewCacheEntry(new Date(), entry, key));
    }

    /**
     * Returns the WebView instance associated with the key.
     * @param key The key to retrieve.
     * @return The WebView matching the key, null if not found.
     */
    public WebView get(final String key) {
        // Entries the eviction filter matches are removed first, so get never returns one of them.
        this.evictExpired(null);

        WebViewCacheEntry cacheEntry = (WebViewCacheEntry) this.entries.get(key);
        if (cacheEntry != null && cacheEntry.webView != null) {
            // Updates the access time in place. The put below keeps the key at its original
            // position.
            cacheEntry.lastUsed = new Date();
            this.entries.put(key, cacheEntry);
            return cacheEntry.webView;
        }

        return null;
    }

    /**
     * Removes the map entries matched by the eviction filter.
     * @param eviction Optional list passed to the eviction filter.
     */
    public void evictExpired(final List eviction) {
        // One timestamp for the whole pass, so every entry is judged against the same moment.
        final Date now = new Date();
        final Function1 filter = new AccountFilter(now, this, eviction, 1);
        final Iterator iterator = this.entries.entrySet().iterator();
        while (iterator.hasNext()) {
            if ((Boolean) filter.invoke(iterator.next())) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the map mid-loop would raise.
                iterator.remove();
            }
        }
    }
}
