package app.folder;

/**
 * Told when an app is picked from the App Library's search list.
 */
public interface LibraryPageResult {
}
