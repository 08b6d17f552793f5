// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: LazyJavaPackageFragmentProvider.getPackageFragments(fqName) -> getFragments.
package packages;

import java.util.List;
import naming.QualifiedName;

public interface PackageFragmentProvider {
    List getFragments(QualifiedName name);
}
