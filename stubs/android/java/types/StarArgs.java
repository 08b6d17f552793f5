// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: TypeUtils.makeStarProjection(parameter). The stand-in's star carries no
// bound type (its parameter model has none).
package types;

import descriptors.TypeParam;

public final class StarArgs {
    private StarArgs() {}

    public static TypeArgValue forParameter(TypeParam parameter) {
        return new TypeArgValue(ProjectionKind.OUT_VARIANCE, null, true);
    }
}
