// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: RawType (the flexible type of a Java raw type).
package types;

public class RawRangeType extends RangeType {
    public RawRangeType(BasicType lower, BasicType upper) {
        super(lower, upper);
    }
}
