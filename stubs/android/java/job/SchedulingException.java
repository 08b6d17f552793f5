// Stand-in for Airship's job-scheduling failure (not served here);
// app/dispatch/PayloadDispatcher.schedule wraps any failure in one.
package job;

public class SchedulingException extends Exception {
    public SchedulingException(Throwable cause) {
        super(cause);
    }
}
