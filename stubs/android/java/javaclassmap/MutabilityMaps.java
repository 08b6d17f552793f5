// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: JavaToKotlinClassMap (its read-only <-> mutable collection name maps). The
// stand-in's maps are empty: no collection classes exist in its model.
package javaclassmap;

import java.util.HashMap;

public final class MutabilityMaps {
    public static final String NAME = "JavaToKotlinClassMap";
    public static final HashMap readOnlyToMutable = new HashMap();
    public static final HashMap mutableToReadOnly = new HashMap();

    private MutabilityMaps() {}
}
