/*
 * Pairs a Uri with a raw, untyped Set, both stored as given.
 */
package routing;

import android.net.Uri;

import java.util.Set;

public final class UriPattern {

	public final Uri uri;
	public final Set patterns;

	public UriPattern(final Uri uri, Set pattern) {
		this.uri = uri;
		this.patterns = pattern;
	}
}
