// Stand-in for a shrinker-merged completion-handler interface (kotlinx-coroutines internal, not
// exposed as a type). app/callbacks3/CallbackHandler implements it; no member of it is called.
package handlers;

public interface CompletionHandler {
}
