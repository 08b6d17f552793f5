/*
 * Immutable value pairing a library name with its version string. Both are required, and equals
 * and hashCode use both fields.
 */
package app.version;

import android.support.v4.media.b_2;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // The null checks run before each assignment, so no instance ever holds a null field.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (this.libraryName.equals(libraryVersion.libraryName) && this.version.equals(libraryVersion.version)) {
                return result;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The 1000003 multiplier mixes the name hash in first, so swapping name and version
        // usually changes the hash.
        return ((1000003 ^ this.libraryName.hashCode()) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return b_2.l(sb, this.version, "}");
    }
}
