// Stand-in for kotlin-reflect's Java class resolution (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name ApiRequestHandler's merged resolveClassDescriptor case (JavaDescriptorResolver.resolveClass) uses: FqName (a dotted name; parent() drops the last segment, the root's parent is
// the root).
package naming;

public final class QualifiedName {
    public final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    public QualifiedName parent() {
        int dot = name.lastIndexOf('.');
        return new QualifiedName(dot < 0 ? "" : name.substring(0, dot));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QualifiedName && name.equals(((QualifiedName) o).name);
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
