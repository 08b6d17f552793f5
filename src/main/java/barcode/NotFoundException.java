/*
 * One shared "nothing found" exception, created once with an empty stack trace so it can be thrown
 * repeatedly.
 */
package barcode;

public final class NotFoundException extends ReaderException {

    public static final NotFoundException INSTANCE;

    static {
        NotFoundException notFoundException = new NotFoundException();
        INSTANCE = notFoundException;
        notFoundException.setStackTrace(ReaderException.NO_TRACE);
    }
}
