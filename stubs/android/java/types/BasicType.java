// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: SimpleType (arguments, annotations, nullability, makeNullableAsSpecified ->
// withNullability).
package types;

import annotations.AnnotationSet;
import java.util.List;

public interface BasicType extends ResolvedType {
    List getArguments();

    AnnotationSet getAnnotations();

    boolean isNullable();

    BasicType withNullability(boolean nullable);
}
