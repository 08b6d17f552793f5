// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: JavaResolverCache (type only).
package components;

public interface JavaComponent {
}
