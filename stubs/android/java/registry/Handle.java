// Stand-in for a library registration handle under the project's name for it (shrinker-merged, origin
// not known); MultiTypeHolder.remove(handle) takes it.
package registry;

public class Handle {
}
