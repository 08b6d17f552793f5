// Stand-in for a library supplier interface under the project's name for it (shrinker-merged, not
// exposed): load() gives the value. MultiTypeHolder's item-store kind implements it.
package tasks;

public interface Supplier {
    Object load();
}
