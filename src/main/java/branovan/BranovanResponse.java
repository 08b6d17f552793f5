package branovan;

public final class BranovanResponse {
    public final ExceptionResponse responseInfo;
    public final Object resource;

    /**
     * The field is typed ExceptionResponse, but only a BranovanResponseInfo is accepted here; null
     * values print as "null".
     */
    public BranovanResponse(BranovanResponseInfo responseinfo, Object resource) {
        this.responseInfo = responseinfo;
        this.resource = resource;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DefaultBranovanResponse [responseinfo:");
        builder.append(this.responseInfo);
        builder.append(" resource:");
        builder.append(this.resource);
        builder.append(']');
        return builder.toString();
    }
}
