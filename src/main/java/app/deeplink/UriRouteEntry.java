package app.deeplink;

/** A {@link UriPatternSet} paired with a priority. */
public final class UriRouteEntry {
    /**
     * Stored as given; this class does no ordering or range check.
     */
    public final int priority;
    public final UriPatternSet matcher;

    public UriRouteEntry(UriPatternSet matcher, int priority) {
        this.priority = priority;
        this.matcher = matcher;
    }
}
