// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: LazyJavaPackageFragment (its scope holder's Java class scope).
package javapackage;

public final class JavaPackageFragment {
    public final ScopeHolder scopeHolder;

    public JavaPackageFragment(JavaClassScope classScope) {
        this.scopeHolder = new ScopeHolder(classScope);
    }

    // The fragment's JvmPackageScope as far as the resolver reads it.
    public static final class ScopeHolder {
        public final JavaClassScope classScope;

        public ScopeHolder(JavaClassScope classScope) {
            this.classScope = classScope;
        }
    }
}
