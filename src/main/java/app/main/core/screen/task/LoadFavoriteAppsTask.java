/*
 * AsyncTask that queries launcher activities through loadApps off the main thread. Then, on the
 * main thread, it fills the activity's adapter and dismisses the activity's loading dialog if
 * there is one. loadApps is static and also serves the music list task.
 */
package app.main.core.screen.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import app.main.core.screen.data.AppInfo;

import com.zaltadex.iscreen.controlcenter.ui.activites.ChooseFavoriteAppActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the launchable apps in the background, sorted by label, into the favourite app list and closes
 * its loading dialog.
 */
public class LoadFavoriteAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {
    public final ChooseFavoriteAppActivity activity;
    public final PackageManager packageManager;

    public LoadFavoriteAppsTask(ChooseFavoriteAppActivity activity) {
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
    }

    /** The apps whose activities answer query, one entry per activity, sorted by label. */
    public static List<AppInfo> loadApps(PackageManager packageManager, Intent query) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Each ResolveInfo becomes one entry, so a package with two matching activities appears
        // twice.
        for (ResolveInfo info : packageManager.queryIntentActivities(query, 0)) {
            apps.add(new AppInfo(info.activityInfo.name, info.activityInfo.packageName, String.valueOf(info.loadLabel(packageManager))));
        }
        // Collections.sort is stable, so labels that are equal ignoring case, like "mail" and
        // "Mail", keep the order the query returned.
        Collections.sort(apps, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return apps;
    }

    @Override
    protected List<AppInfo> doInBackground(Void... voids) {
        return loadApps(packageManager, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Override
    protected void onPostExecute(List<AppInfo> apps) {
        activity.adapter.setItems(apps);
        // The activity may have no dialog, so a null one is skipped.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
