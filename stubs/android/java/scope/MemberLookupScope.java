// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: MemberScope.getContributedClassifier(name, location) -> findClassifier.
package scope;

import descriptor.ClassifierEntry;
import lookup.LookupReason;
import naming.SimpleName;

public interface MemberLookupScope {
    ClassifierEntry findClassifier(SimpleName name, LookupReason reason);
}
