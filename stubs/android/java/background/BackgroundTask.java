// Stand-in for a shrinker-merged library callback interface (Play/GMS task, not exposed under this
// name). app/callbacks3/CallbackHandler implements it; no member of it is called.
package background;

public interface BackgroundTask {
}
