// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: TypeUtilsKt.createProjection(type, projectionKind, typeParameter).
package reflection;

import descriptors.TypeParam;
import types.ProjectionKind;
import types.TypeArgValue;
import types.TypeModel;

public final class ProjectionFactory {
    private ProjectionFactory() {}

    public static TypeArgValue createProjection(TypeModel type, ProjectionKind projectionKind, TypeParam parameter) {
        return new TypeArgValue(projectionKind, type, false);
    }
}
