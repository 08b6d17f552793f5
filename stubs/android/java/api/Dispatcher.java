// Stand-in for an AppCompat internal listener type under the project's name for it (no package exposes
// it); MultiTypeHolder type 13 casts a j_2 field to it.
package api;

public interface Dispatcher {
}
