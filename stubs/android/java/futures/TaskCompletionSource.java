// Stand-in for Firebase's DelegatingScheduledFuture.Completer (com.google.firebase.concurrent,
// package-private, so no package exposes it): set(value) / setException(error) complete the future.
package futures;

public interface TaskCompletionSource {
    void set(Object value);

    void setException(Throwable error);
}
