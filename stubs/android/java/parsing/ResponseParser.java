// Stand-in for an Airship response parser under a merged name (not served here):
// ApiRequestHandler.createContact passes new ResponseParser(4) (the kind that reads the contact id
// from the response) to the request. It holds its kind.
package parsing;

public final class ResponseParser {
    public final int kind;

    public ResponseParser(int kind) {
        this.kind = kind;
    }
}
