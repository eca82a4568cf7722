package app.folder2;

/**
 * Callback an open folder reports to when it closes or an app leaves it.
 */
public interface FolderCallback {
}
