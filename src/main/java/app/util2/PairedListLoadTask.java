/*
 * Merges the item snapshots with the two AppItem lists through AppListUtils.mergeAppLists on the
 * calling thread, then reports on the main thread. Message 1 hands both filled lists to the
 * callback, labels first and icons second. Message 2 shows an error toast. The lists are shared
 * with the caller and filled in place.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.data.AppItem;
import app.model4.ItemSnapshot;
import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public final class PairedListLoadTask implements Runnable {

    public final Context context;
    public final ArrayList<ItemSnapshot> apps;
    public final ArrayList<AppItem> labels;
    public final ArrayList<AppItem> icons;
    public final AppsLoadCallback callback;

    public PairedListLoadTask(Context context, ArrayList<ItemSnapshot> apps, ArrayList<AppItem> labels,
                              ArrayList<AppItem> icons, AppsLoadCallback callback) {
        this.context = context;
        this.apps = apps;
        this.labels = labels;
        this.icons = icons;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Copies the fields into locals that the lambda below captures, so it reads the same
        // objects that were passed to the constructor.
        Context context2 = context;
        AppsLoadCallback callback2 = callback;
        ArrayList<AppItem> list2 = labels;
        ArrayList<AppItem> list = icons;

        AppListUtils.mergeAppLists(context, apps, labels, icons,
                new Handler(Looper.getMainLooper(), msg -> {
                    if (msg.what == 2) {
                        Toast.makeText(context2, R.string.load_error, Toast.LENGTH_LONG).show();
                    } else if (msg.what == 1) {
                        callback2.onAppsLoaded(list2, list);
                    }
                    // Every message is consumed, so codes other than 1 and 2 are dropped.
                    return true;
                }));
    }

}
