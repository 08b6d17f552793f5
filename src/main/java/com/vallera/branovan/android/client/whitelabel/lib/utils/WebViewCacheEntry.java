package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

/**
 * An entry in the WebView cache.
 * 
 */
public final class WebViewCacheEntry
{
    /**
     * Time when last used.
     */
    public Date lastUsed;
    /**
     * Contained instance.
     */
    public final WebView webView;
    /**
     * The cache key.
     */
    public final String key;

    /**
     * Create new {@link WebViewCacheEntry}.
     * 
     * @param lastUsed Time when last used.
     * @param webView Contained instance.
     * @param key The cache key.
     */
    public WebViewCacheEntry(Date lastUsed, WebView webView, String key) {
        // Only the key is required. lastUsed and webView may be null here.
        Intrinsics.checkNotNullParameter(key, "key");
    
        // lastUsed is mutable and part of equals and hashCode. Updating it while the entry is a
        // hash key or set member makes the entry unfindable.
        this.lastUsed = lastUsed;
        this.webView = webView;
        this.key = key;
    }

    @Override
    public String toString() {
        return "CacheEntry(lastUsed=" + this.lastUsed + ", instance=" + this.webView + ", key=" + this.key + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WebViewCacheEntry) {
                WebViewCacheEntry entry = (WebViewCacheEntry)other;
                // Equal only when all three fields match, including lastUsed.
                if (Intrinsics.areEqual(this.lastUsed, entry.lastUsed) && Intrinsics.areEqual(this.webView, entry.webView) && Intrinsics.areEqual(this.key, entry.key)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of lastUsed, webView and key, in that order. A null
        // webView contributes 0.
        return ((this.lastUsed.hashCode() * 31 + (this.webView != null ? this.webView.hashCode() : 0)) * 31 + this.key.hashCode());
    }

}
