package app.model4;

/**
 * One downloadable content pack (a weather animation) of the list the home screen fetches.
 */
public final class DownloadNotifier {
}
