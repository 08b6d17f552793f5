// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: KotlinTypeKt.isError(type). The stand-in type model has no error types.
package errortypes;

import types.TypeModel;

public final class ErrorTypes {
    private ErrorTypes() {}

    public static boolean isError(TypeModel type) {
        return false;
    }
}
