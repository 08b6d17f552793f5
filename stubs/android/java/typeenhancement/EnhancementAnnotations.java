// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: ENHANCED_NULLABILITY_ANNOTATIONS / ENHANCED_MUTABILITY_ANNOTATIONS (the marker
// annotations an enhanced type carries), as annotations.AnnotationGroup of kind 0.
package typeenhancement;

import annotations.AnnotationGroup;
import java.util.Collections;

public final class EnhancementAnnotations {
    public static final AnnotationGroup NULLABILITY = new AnnotationGroup(0, Collections.emptyList());
    public static final AnnotationGroup MUTABILITY = new AnnotationGroup(0, Collections.emptyList());

    private EnhancementAnnotations() {}
}
