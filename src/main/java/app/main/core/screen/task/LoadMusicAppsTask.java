/*
 * AsyncTask that lists activities in the music app category off the main thread. It hands them,
 * sorted by label, to the choosing activity's adapter.
 */
package app.main.core.screen.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.main.core.screen.data.AppInfo;

import com.zaltadex.iscreen.controlcenter.ui.activites.ChooseAppActivity;

import java.util.List;

/**
 * Loads the music player apps in the background into the music app list.
 */
public class LoadMusicAppsTask extends AsyncTask<Void, Void, List<AppInfo>> {
    public final ChooseAppActivity activity;
    public final PackageManager packageManager;

    public LoadMusicAppsTask(ChooseAppActivity activity) {
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
    }

    @Override
    protected List<AppInfo> doInBackground(Void... voids) {
        // Same query and sort as the favourite list; only the category differs.
        return LoadFavoriteAppsTask.loadApps(packageManager, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC));
    }

    @Override
    protected void onPostExecute(List<AppInfo> apps) {
        // Runs on the main thread; unlike the favourite task, no loading dialog is closed here.
        activity.adapter.setItems(apps);
    }
}
