// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: DefaultTypeAttributeTranslator / TypeAttributesKt.toDefaultAttributes(annotations).
package typeattributes;

import annotations.AnnotationSet;
import types.TypeAttrs;

public final class AttributeConverter {
    private AttributeConverter() {}

    public static TypeAttrs toAttributes(AnnotationSet annotations) {
        return new TypeAttrs(annotations);
    }
}
