package api;

import java.io.IOException;

import javax.net.ssl.SSLException;

import branovan.ExceptionResponse;

/**
 * Failure of a platform call. With a response the server answered (its status and body are in
 * the BranovanResponseInfo); without one the call never got an answer: sslFailure tells a TLS
 * failure apart, failed marks an error that was neither an answer nor a connection problem.
 */
public class PodifiException extends RuntimeException {
    public final ExceptionResponse response;
    public final boolean sslFailure;
    public final boolean failed;

    public PodifiException(ExceptionResponse response) {
        super(String.valueOf(response));
        this.response = response;
        this.sslFailure = false;
        this.failed = false;
    }

    public PodifiException(Throwable cause) {
        super(cause);
        this.response = null;
        this.sslFailure = hasCause(cause, SSLException.class);
        this.failed = !hasCause(cause, IOException.class);
    }

    private static boolean hasCause(Throwable t, Class<? extends Throwable> type) {
        for (Throwable c = t; c != null; c = c.getCause() == c ? null : c.getCause()) {
            if (type.isInstance(c)) {
                return true;
            }
        }
        return false;
    }
}
