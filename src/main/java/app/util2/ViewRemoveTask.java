/*
 * Reloads the launcher app list into the shared items list through AppListUtils.loadLauncherApps,
 * then rebuilds the menu picker on the main thread. On message 1 the picker's content view is
 * removed from its view manager and the picker is refreshed. On message 2 an error toast is shown.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.data.AppItem;
import app.dialog.MenuPickerDialog;
import app.panel.PanelHolder;
import app.panel.PanelOwner;
import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public final class ViewRemoveTask implements Runnable {

    public final Context context;
    public final ArrayList<AppItem> items;
    public final PanelOwner panel;

    public ViewRemoveTask(Context context, ArrayList<AppItem> items, PanelOwner panel) {
        this.context = context;
        this.items = items;
        this.panel = panel;
    }

    @Override
    public void run() {
        // The Handler on the main Looper ensures that the view removal and refresh below happen on
        // the UI thread, which window and view changes require.
        AppListUtils.loadLauncherApps(context, items,
                new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == 2) {
                            Toast.makeText(context, R.string.load_error, Toast.LENGTH_LONG).show();
                        } else if (msg.what == 1) {
                            // The PanelOwner passed in must be a PanelHolder, or this cast throws
                            // ClassCastException on the main thread.
                            MenuPickerDialog menuPicker = ((PanelHolder) panel).menuPicker;
                            // The old content view is removed before refresh(), so its window is
                            // detached before the picker is redrawn.
                            menuPicker.viewManager.removeView(menuPicker.contentView);
                            menuPicker.refresh();
                        }
                        return true;
                    }
                }));
    }

}
