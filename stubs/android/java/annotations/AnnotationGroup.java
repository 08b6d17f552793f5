// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: the shrinker-merged annotations class (kind 1 = CompositeAnnotations over
// several AnnotationSets; the enhancement markers of typeenhancement.EnhancementAnnotations use kind 0).
package annotations;

import java.util.List;

public final class AnnotationGroup implements AnnotationSet {
    public final int kind;
    public final List parts;

    public AnnotationGroup(int kind, List parts) {
        this.kind = kind;
        this.parts = parts;
    }
}
