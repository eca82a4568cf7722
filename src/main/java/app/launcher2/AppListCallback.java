/*
 * Takes the result of an app load: it closes the loading dialog, stores the full and hidden app
 * lists on the activity, and passes the new lists to the one pane now shown. The panes are tried
 * in a fixed order (hidden apps, chooser, icon page, item handler), and only the first one
 * attached to the activity's container is refreshed. If none is attached, the lists are only
 * stored. A load that finishes after the activity is destroyed is dropped entirely, and even the
 * lists are not stored.
 */
package app.launcher2;

import android.app.Dialog;

import com.zaltadex.iscreen.ui.main.MainActivity2;

import app.data.AppItem;
import app.dialog.LoadingDialog;
import app.util2.AppsLoadCallback;
import app.chooser.AppChooserDialog;
import app.hiddenapps.HiddenAppsView;
import app.iconchange.IconChangePage;
import app.itemaction.ItemActionHandler;

import java.util.ArrayList;

public final class AppListCallback implements AppsLoadCallback {

    public final MainActivity2 activity;

    public final LoadingDialog dialog;

    public AppListCallback(MainActivity2 activity, LoadingDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> all, ArrayList<AppItem> hiden) {

        MainActivity2 mainActivity2 = this.activity;
        Dialog dialog = this.dialog;
        if (!mainActivity2.isDestroyed()) {

            // The dialog may already have been dismissed by the user, so it is only cancelled
            // while still showing.
            if (dialog.isShowing()) {

                dialog.cancel();
            }

            // Both lists are stored before any pane refresh, because the refresh calls below read
            // them back from the activity fields.
            mainActivity2.allApps = all;

            mainActivity2.hiddenApps = hiden;

            app.hiddenapps.HiddenAppsView hiddenAppsView = mainActivity2.hiddenView;
            // A pane field can be non-null while its view is detached; indexOfChild returning -1
            // means it is not in the container, so it is skipped.
            if (hiddenAppsView != null && mainActivity2.container.indexOfChild(hiddenAppsView) != -1) {

                // This is the only pane that also receives the hidden list.
                mainActivity2.hiddenView.updateItems(mainActivity2.allApps, mainActivity2.hiddenApps);
            } else {

                app.chooser.AppChooserDialog appChooserDialog = mainActivity2.chooserView;
                if (appChooserDialog != null && mainActivity2.container.indexOfChild(appChooserDialog) != -1) {

                    mainActivity2.chooserView.setAllApp(mainActivity2.allApps);
                } else {

                    app.iconchange.IconChangePage iconChangePage = mainActivity2.iconPage;
                    if (iconChangePage != null && mainActivity2.container.indexOfChild(iconChangePage) != -1) {

                        mainActivity2.iconPage.showIcons(mainActivity2.allApps, mainActivity2.container, mainActivity2);
                    } else {

                        app.itemaction.ItemActionHandler iitemActionHandler = mainActivity2.itemHandler;
                        if (iitemActionHandler != null && mainActivity2.container.indexOfChild(iitemActionHandler) != -1) {

                            mainActivity2.itemHandler.setAllApp(mainActivity2.allApps);
                        }
                    }
                }
            }
        }
    }
}
