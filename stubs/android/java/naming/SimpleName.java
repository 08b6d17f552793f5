// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: Name (Name.identifier(string) -> of).
package naming;

public final class SimpleName {
    public final String name;

    private SimpleName(String name) {
        this.name = name;
    }

    public static SimpleName of(String name) {
        return new SimpleName(name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleName && name.equals(((SimpleName) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
