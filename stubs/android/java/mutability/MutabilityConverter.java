// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: JavaToKotlinClassMapper.convertMutableToReadOnly(class).
package mutability;

import builtins.BuiltInsLookup;
import descriptors.ClassInfo;
import javaclassmap.MutabilityMaps;
import names.TargetFqName;
import resolve.DescriptorNames;

public final class MutabilityConverter {
    private MutabilityConverter() {}

    public static ClassInfo convertMutable(ClassInfo classInfo) {
        TargetFqName readOnly = (TargetFqName) MutabilityMaps.mutableToReadOnly.get(DescriptorNames.getFqName(classInfo));
        if (readOnly == null) {
            throw new IllegalArgumentException("Given class " + classInfo + " is not a mutable collection");
        }
        return BuiltInsLookup.forClass(classInfo).getClassByFqName(readOnly);
    }
}
