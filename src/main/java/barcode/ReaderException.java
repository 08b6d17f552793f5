/*
 * Base class for reader failures. Stack capture is switched off, and a test-environment flag is
 * read once from a system property when the class loads.
 */
package barcode;

public abstract class ReaderException extends Exception {

    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];

    public static final boolean isTestEnvironment = System.getProperty("surefire.test.class.path") != null;

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
