// Stand-in for a library's class-keyed binding under the project's name for it (shrinker-merged, origin
// not known; no package exposes it): android.support.v4.media.b_2.p(Class, binding) puts one in a map.
package bindings;

public interface ClassBinding {
}
