package app.model4;

/**
 * One downloadable content pack (a weather animation) of the list the home screen fetches: its
 * name and the address of its zip.
 */
public final class DownloadNotifier {
    public String name;
    public String link;
}
