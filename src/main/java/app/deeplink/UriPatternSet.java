/*
 * Tests a Uri against up to three optional regular expressions for scheme, host and path, where a
 * null pattern leaves that component unchecked. matches2 runs the checks in order and stops at the
 * first one that fails. equals and hashCode work on the same three patterns, so sets can serve as
 * keys.
 */
package app.deeplink;

import android.net.Uri;

import java.util.regex.Pattern;

/** Set of patterns against which to match {@link Uri}s. */
public final class UriPatternSet {
    public final Pattern schemePattern;
    public final Pattern hostPattern;
    public final Pattern pathPattern;

    public UriPatternSet(
            Pattern schemePattern,
            Pattern hostPattern,
            Pattern pathPattern) {
        this.schemePattern = schemePattern;
        this.hostPattern = hostPattern;
        this.pathPattern = pathPattern;
    }

    /* Returns whether every set pattern matches the corresponding {@link Uri} component. */
    public boolean matches2(Uri uri) {
        // A set pattern fails a Uri that lacks that component, and the whole component must match,
        // so pattern http rejects scheme https.
        if (schemePattern != null &&
                (uri.getScheme() == null || !schemePattern.matcher(uri.getScheme()).matches())) {
            return false;
        }

        if (hostPattern != null &&
                (uri.getHost() == null || !hostPattern.matcher(uri.getHost()).matches())) {
            return false;
        }

        // Opaque Uris such as mailto:a@b have no path, so their scheme-specific part a@b is
        // matched instead.
        String path = uri.isOpaque() ? uri.getSchemeSpecificPart() : uri.getPath();
        if (pathPattern != null && (path == null || !pathPattern.matcher(path).matches())) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        UriPatternSet that = (UriPatternSet) obj;

        // Pattern keeps Object's identity equality, so equal sets need the same Pattern objects,
        // not just the same regex text.
        if (schemePattern != null ? !schemePattern.equals(that.schemePattern) : that.schemePattern != null) {
            return false;
        }

        if (hostPattern != null ? !hostPattern.equals(that.hostPattern) : that.hostPattern != null) {
            return false;
        }

        return pathPattern != null ? pathPattern.equals(that.pathPattern) : that.pathPattern == null;
    }

    @Override
    public int hashCode() {
        int result = schemePattern != null ? schemePattern.hashCode() : 0;
        result = 31 * result + (hostPattern != null ? hostPattern.hashCode() : 0);
        result = 31 * result + (pathPattern != null ? pathPattern.hashCode() : 0);
        return result;
    }
}
