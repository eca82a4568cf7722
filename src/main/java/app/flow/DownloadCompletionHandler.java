/*
 * Runs a list of downloads one after another: each completion callback advances the home screen's
 * shared selectedIndex and either asks HomeActivity.startDownload for the next item or ends the
 * loading state.
 */
package app.flow;

import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.service.FileDownloadService;

import java.util.ArrayList;

import app.model4.DownloadNotifier;
import app.widget6.WeatherCard;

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

    /** Starts the next pack of the list; after the last, closes the loading dialog and refreshes the card. */
    @Override
    public void onDownloadDone() {
        // The pre-increment writes into the activity, so with 3 items an index of 1 becomes 2 and
        // another download starts, while 2 becomes 3 and the chain ends.
        if (++activity.selectedIndex < downloads.size()) {
            HomeActivity.startDownload(activity, downloads);
            return;
        }
        activity.loadingDialog.cancel();
        ((WeatherCard) activity.home.card).updateLabels();
    }
}
