package app.flow;

import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.service.FileDownloadService;

import java.util.ArrayList;

import app.model4.DownloadNotifier;

/**
 * Keeps the activity, notifier and list it was given. The list is held by reference, so later
 * changes to it are visible here.
 */
public final class DownloadCompletionHandler implements FileDownloadService.DownloadListener {
    public final HomeActivity activity;
    public final DownloadNotifier callback;
    public final ArrayList downloads;

    public DownloadCompletionHandler(
            HomeActivity homeActivity,
            DownloadNotifier downloadNotifier,
            ArrayList arrayList) {
        this.activity = homeActivity;
        this.callback = downloadNotifier;
        this.downloads = arrayList;
    }
}
