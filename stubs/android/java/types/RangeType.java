// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: FlexibleType (a lower and an upper SimpleType bound). Its type constructor is
// the lower bound's.
package types;

public class RangeType implements ResolvedType {
    public final BasicType lower;
    public final BasicType upper;

    public RangeType(BasicType lower, BasicType upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public TypeCtor getTypeCtor() {
        return lower.getTypeCtor();
    }

    @Override
    public ResolvedType unwrap() {
        return this;
    }
}
