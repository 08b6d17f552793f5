// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: DescriptorUtilsKt.getBuiltIns(descriptor) and
// KotlinBuiltIns.getBuiltInClassByFqName(name). The stand-in has no built-in classes: a lookup
// throws, as the real one does for an unknown name.
package builtins;

import descriptors.ClassInfo;
import names.TargetFqName;

public final class BuiltInsLookup {
    private BuiltInsLookup() {}

    public static BuiltInsLookup forClass(ClassInfo classInfo) {
        return new BuiltInsLookup();
    }

    public ClassInfo getClassByFqName(TargetFqName name) {
        throw new IllegalStateException("Built-in class " + name + " is not found");
    }
}
