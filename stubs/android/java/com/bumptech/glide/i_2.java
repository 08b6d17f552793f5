// Stand-in for Glide's ModelLoaderRegistry.ModelLoaderCache under a shrinker short name (not Glide's
// public API): MultiTypeHolder type 7 creates one with kind 1.
package com.bumptech.glide;

import java.util.HashMap;
import java.util.Map;

public class i_2 {
    public final int kind;
    public final Map cache = new HashMap();

    public i_2(int kind) {
        this.kind = kind;
    }
}
