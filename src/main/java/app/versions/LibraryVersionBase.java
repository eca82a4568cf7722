/*
 * Abstract name-and-version pair whose getters are declared to return non-null strings.
 */
package app.versions;

import javax.annotation.Nonnull;

public abstract class LibraryVersionBase {

    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
