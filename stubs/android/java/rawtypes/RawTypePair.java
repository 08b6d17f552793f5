// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: RawTypeImpl(lower, upper).
package rawtypes;

import types.BasicType;
import types.RawRangeType;

public final class RawTypePair extends RawRangeType {
    public RawTypePair(BasicType lower, BasicType upper) {
        super(lower, upper);
    }
}
