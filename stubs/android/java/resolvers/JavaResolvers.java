// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: JavaResolverCache.EMPTY.
package resolvers;

import components.JavaComponent;

public final class JavaResolvers {
    public static final JavaComponent DEFAULT = new JavaComponent() {
    };

    private JavaResolvers() {}
}
