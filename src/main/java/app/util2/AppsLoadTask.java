/*
 * Loads the installed app list on the calling thread and then reports back on the main thread.
 * AppListUtils.loadInstalledApps fills the shared items list and signals through a Handler.
 * Message 1 passes the filled list to the callback, and message 2 shows an error toast.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.data.AppItem;
import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public final class AppsLoadTask implements Runnable {

    public final Context context;
    public final ArrayList<AppItem> items;
    public final View view;
    public final AppsLoadCallback callback;

    public AppsLoadTask(Context context, ArrayList<AppItem> items, View view,
                        AppsLoadCallback callback) {
        this.context = context;
        this.items = items;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The Handler is bound to the main Looper, so the toast and the callback run on the UI
        // thread even when run() is on a worker thread.
        AppListUtils.loadInstalledApps(context, items, view,
                new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 2) {
                            Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
                        } else if (msg.what == 1) {
                            // Only one list is loaded here, so the second callback argument is
                            // always null.
                            callback.onAppsLoaded(items, null);
                        }
                        // Returning true marks every message as handled, including codes other
                        // than 1 and 2, which are silently dropped.
                        return true;
                    }
                }));
    }

}
