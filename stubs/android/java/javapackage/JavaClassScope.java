// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: LazyJavaPackageScope.findClassifierByJavaClass(name, javaClass) -> findByJavaType.
package javapackage;

import descriptor.TypeDescriptor;
import javamodel.JavaTypeModel;
import naming.SimpleName;

public interface JavaClassScope {
    TypeDescriptor findByJavaType(SimpleName name, JavaTypeModel javaClass);
}
