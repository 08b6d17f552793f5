// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: FlexibleTypesKt.lowerIfFlexible / upperIfFlexible.
package bounds;

import types.BasicType;
import types.RangeType;
import types.ResolvedType;

public final class FlexibleBounds {
    private FlexibleBounds() {}

    public static BasicType lower(ResolvedType type) {
        return type instanceof RangeType ? ((RangeType) type).lower : (BasicType) type;
    }

    public static BasicType upper(ResolvedType type) {
        return type instanceof RangeType ? ((RangeType) type).upper : (BasicType) type;
    }
}
