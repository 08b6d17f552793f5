// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: DescriptorUtils.getFqName(descriptor). The stand-in descriptors carry no
// names, so the name is the descriptor's string form.
package resolve;

import descriptors.ClassInfo;
import names.ClassFqName;

public final class DescriptorNames {
    private DescriptorNames() {}

    public static ClassFqName getFqName(ClassInfo classInfo) {
        return new ClassFqName(String.valueOf(classInfo));
    }
}
