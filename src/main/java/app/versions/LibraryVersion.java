/*
 * Holds an immutable name-and-version pair. It is equal to any LibraryVersionBase with the same
 * two strings, and its hash mixes both strings with the multiplier 1000003.
 */
package app.versions;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryVersionBase {

    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object candidate) {
        boolean result;
        if (candidate == this) {
            result = true;
            return result;
        }
        // Any LibraryVersionBase counts here, not only this class, so equal strings make objects
        // of different subclasses equal.
        if (candidate instanceof LibraryVersionBase) {
            LibraryVersionBase v = (LibraryVersionBase) candidate;
            result = (this.libraryName.equals(v.getLibraryName()) && this.version.equals(v.getVersion()));
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // The name hash is XORed with 1000003 and multiplied by 1000003, then XORed with the
        // version hash, so the order of the two strings matters.
        return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
