// Stand-in for Glide's pooled key (bitmap_recycle Poolable, package-private in Glide): recycle() gives it
// back to its pool. MultiTypeHolder's GroupedLinkedMap kind uses it.
package pool;

public interface Key {
    void recycle();
}
