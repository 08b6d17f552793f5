// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: TypeAttributes (here only the annotations they were made from).
package types;

import annotations.AnnotationSet;

public final class TypeAttrs {
    public final AnnotationSet annotations;

    public TypeAttrs(AnnotationSet annotations) {
        this.annotations = annotations;
    }
}
