/*
 * Supplies a single version summary string; LibraryVersions builds it from name/version tokens.
 */
package app.versions;

public interface VersionSource {

    String getSummary();
}
