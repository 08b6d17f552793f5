// Stand-in for Airship's URL builder (not served here), as app.push.PushNotificationHandler uses it:
// appendPath(path), appendSegment(segment), build() -> Uri. The shrinker merged a response
// callback into the same class: new UrlBuilder(owner, kind) is the callback createChannel hands
// to ApiRequestBuilder.build; it holds its owner and kind.
package app.tags;

import android.net.Uri;

public final class UrlBuilder {
    private final Uri.Builder builder;
    public final Object owner;
    public final int kind;

    public UrlBuilder(Uri base) {
        this.builder = base == null ? null : base.buildUpon();
        this.owner = null;
        this.kind = -1;
    }

    public UrlBuilder(Object owner, int kind) {
        this.builder = null;
        this.owner = owner;
        this.kind = kind;
    }

    public UrlBuilder appendPath(String path) {
        if (builder != null) {
            builder.appendEncodedPath(path);
        }
        return this;
    }

    public UrlBuilder appendSegment(String segment) {
        if (builder != null) {
            builder.appendPath(segment);
        }
        return this;
    }

    /** The URL, or null when no base URL is configured. */
    public Uri build() {
        return builder == null ? null : builder.build();
    }
}
