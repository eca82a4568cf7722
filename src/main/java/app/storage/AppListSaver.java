package app.storage;

import com.google.gson.Gson;

import android.content.Context;

import app.data.AppItem;
import app.model3.AppShortcut;

import java.util.ArrayList;

/**
 * Saves the list of apps to the preferences.
 */
public final class AppListSaver implements Runnable {
    public final ArrayList<AppItem> apps;
    public final Context context;

    public AppListSaver(ArrayList<AppItem> list, Context ctx) {
        this.apps = list;
        this.context = ctx;
    }

    /**
     * Replaces the whole all_category value with the Gson string of the wrapped list. An empty
     * list still overwrites it, and apply writes asynchronously.
     */
    @Override
    public void run() {
        ArrayList<AppShortcut> deskExportList = new ArrayList<>();
        for (int index = 0; index < apps.size(); index++) {
            AppItem currentApp = apps.get(index);
            AppShortcut deskApp = new AppShortcut(currentApp);
            deskExportList.add(deskApp);
        }
        context.getSharedPreferences("Prefe", 0).edit()
                .putString("all_category", new Gson().toJson(deskExportList)).apply();
    }
}
