// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: the Java-to-Kotlin class mapper DispatchHandler's getNeighbors case asks
// (map(class) -> the mapped class or null).
package javaclassmap;

import descriptors.ClassInfo;
import javaclasses.MappedClass;

public interface ClassMapper {
    MappedClass map(ClassInfo classInfo);
}
