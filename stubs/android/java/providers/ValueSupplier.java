// Stand-in for a shrinker-merged supplier interface (not exposed under this name).
// app/callbacks3/CallbackHandler implements it; no member of it is called.
package providers;

public interface ValueSupplier {
}
