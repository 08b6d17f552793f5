// Stand-in for Airship's request factory (not served here); ApiRequestHandler only checks it is
// there before building a request.
package requests;

public final class RequestCreator {
}
