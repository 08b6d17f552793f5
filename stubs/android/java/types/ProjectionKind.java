// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: Variance (the projection kind of a type argument).
package types;

public enum ProjectionKind {
    INVARIANT,
    IN_VARIANCE,
    OUT_VARIANCE
}
