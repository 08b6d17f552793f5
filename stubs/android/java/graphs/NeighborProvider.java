// Stand-in for kotlin-reflect's type-enhancement machinery (kotlin.reflect.jvm.internal.impl.*, not API of any served package), under the name DispatchHandler's merged kotlin-reflect cases use: DFS.Neighbors (getNeighbors(node)), as DispatchHandler implements it.
package graphs;

public interface NeighborProvider {
    Iterable getNeighbors(Object node);
}
