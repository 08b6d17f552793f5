// Stand-in for a shrinker-merged library error singleton (not exposed under this name).
// app/callbacks3/CallbackHandler (Continuation.then) reads INSTANCE only.
package errors;

public final class ErrorState {
    public static final ErrorState INSTANCE = new ErrorState();

    private ErrorState() {
    }
}
