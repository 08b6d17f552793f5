// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: TypeProjectionImpl / StarProjectionImpl (a type argument value).
package types;

public final class TypeArgValue implements TypeArg {
    public final ProjectionKind projectionKind;
    public final TypeModel type;
    public final boolean star;

    public TypeArgValue(ProjectionKind projectionKind, TypeModel type, boolean star) {
        this.projectionKind = projectionKind;
        this.type = type;
        this.star = star;
    }

    @Override
    public boolean isStar() {
        return star;
    }

    @Override
    public TypeModel getType() {
        return type;
    }

    @Override
    public ProjectionKind getProjectionKind() {
        return projectionKind;
    }
}
