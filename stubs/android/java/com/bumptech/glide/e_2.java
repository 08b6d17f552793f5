// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: TypeWithEnhancementKt.wrapEnhancement(origin, enhancement), in a
// shrinker-merged static class filed under Glide's package (not Glide's; no package exposes it).
// The stand-in keeps no origin: it gives the enhancement, or the origin when there is none.
package com.bumptech.glide;

import types.ResolvedType;

public final class e_2 {
    private e_2() {}

    public static ResolvedType q0(ResolvedType origin, ResolvedType enhancement) {
        return enhancement == null ? origin : enhancement;
    }
}
