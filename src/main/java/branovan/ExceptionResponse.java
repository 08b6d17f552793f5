package branovan;

/**
 * What a failed platform call carries back (the status, eTag and body of the answer).
 * BranovanResponseInfo is the one implementation; callers cast to it.
 */
public interface ExceptionResponse {
}
