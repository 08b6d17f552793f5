// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: TypeProjection (a type argument: star or a type with a projection kind).
package types;

public interface TypeArg {
    boolean isStar();

    TypeModel getType();

    ProjectionKind getProjectionKind();
}
