/*
 * Produces a space-separated list of name/version tokens. The fixed set is joined once at
 * construction. The extra set held as the target of a CallbackWrapper is joined on every call,
 * under that set's lock, and appended after one space.
 */
package app.versions;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersions implements VersionSource {

    public final CallbackWrapper extras;
    public final String baseVersions;

    public LibraryVersions(Set<LibraryVersionBase> versions, CallbackWrapper extras) {
        this.baseVersions = joinVersions(versions);
        this.extras = extras;
    }

    /**
     * Entries appear in the set's iteration order: a set holding a at 1 and b at 2 gives "a/1
     * b/2", and an empty set gives an empty string.
     */
    public static String joinVersions(Set<LibraryVersionBase> versions) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersionBase> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersionBase next = iterator.next();
            sb.append(next.getLibraryName());
            sb.append('/');
            sb.append(next.getVersion());
            if (iterator.hasNext()) sb.append(' ');
        }
        return sb.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public String getSummary() {
        Set<LibraryVersionBase> extraVersions;
        // extras must be a CallbackWrapper whose target is a Set; kinds 1 and 7 fail here.
        synchronized ((Set) extras.target) {
            extraVersions = Collections.unmodifiableSet((Set<LibraryVersionBase>) extras.target);
        }
        // With no extras the base string is returned unchanged, without a trailing space.
        if (extraVersions.isEmpty()) {
            return baseVersions;
        }
        StringBuilder summary = new StringBuilder().append(baseVersions).append(' ');
        // The registered set is read again under its lock for the joined part.
        String joined;
        synchronized ((Set) extras.target) {
            joined = joinVersions(Collections.unmodifiableSet((Set<LibraryVersionBase>) extras.target));
        }
        return summary.append(joined).toString();
    }
}
