/*
 * Pairs a Uri with a descendants flag, and two triggers are equal only when both fields match.
 */
package work

import android.net.Uri

class UriTrigger(val forDescendants: Boolean, val uri: Uri) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null) return false
        if (UriTrigger::class.javaObjectType !== o.javaClass) return false
        val other = o as UriTrigger
        return if (uri != other.uri) false else forDescendants == other.forDescendants
    }

    override fun hashCode(): Int {
        // Uses 1231 and 1237 for true and false, as Boolean.hashCode does.
        return uri.hashCode() * 31 + if (forDescendants) 1231 else 1237
    }
}
