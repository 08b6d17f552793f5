// Stand-in for a library service object under the project's name for it (shrinker-merged, origin not
// known); MultiTypeHolder type 18 only stores it.
package services;

public class ServiceHolder {
}
