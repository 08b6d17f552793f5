// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: the shrinker-merged pair class (its kind 11) holding an enhanced type (or null)
// and the number of qualifier indexes its subtree used.
package core;

public final class TypeAndSize {
    public final Object type;
    public final int size;
    public final int kind;

    public TypeAndSize(Object type, int size, int kind) {
        this.type = type;
        this.size = size;
        this.kind = kind;
    }
}
