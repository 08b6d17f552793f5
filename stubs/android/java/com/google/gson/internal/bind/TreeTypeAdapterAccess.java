// Bridge into Gson's package-private TreeTypeAdapter.gson field (gson 2.11.0): DispatchHandler's
// kind 4 is the shrinker's copy of TreeTypeAdapter.GsonContextImpl, which reads the adapter's Gson.
// Not Gson's class; it only reads that field.
package com.google.gson.internal.bind;

import com.google.gson.Gson;

public final class TreeTypeAdapterAccess {
    private TreeTypeAdapterAccess() {}

    public static Gson gson(TreeTypeAdapter adapter) {
        return adapter.gson;
    }
}
