/*
 * Holds a response outcome as a PodifiStatus looked up by numeric code, an entity tag and the raw
 * body bytes, and renders all three as one readable string.
 */
package branovan;

import api.PodifiStatus;

public final class BranovanResponseInfo implements ExceptionResponse {
    public final PodifiStatus status;
    public final String eTag;
    public final byte[] body;

    public BranovanResponseInfo(int code, String tag, byte[] body) {
        // Unknown codes leave the status null
        PodifiStatus found = null;
        // The constants are scanned in declaration order, so the first one with a matching code
        // wins if codes repeat.
        for (PodifiStatus candidate : PodifiStatus.values()) {
            if (candidate.code == code) {
                found = candidate;
                break;
            }
        }
        this.status = found;
        this.eTag = tag;
        this.body = body;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(status+" eTag:"+eTag);
        byte[] b2 = this.body;
        if (b2==null) {
            buf.append(" body: null");
        } else if (b2.length>=1024) {
            buf.append(" body: (more than 1024 bytes)");
        } else {
            buf.append(" body: ");
            buf.append(new String(b2));
        }
        return buf.toString();
    }
}
