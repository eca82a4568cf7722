/*
 * Runnable that turns each AnimatedCardView of a given list into a DesktopItem through
 * PageStore.toSavedItem. It stores the resulting JSON array under page_widget in the Prefe
 * preferences.
 */
package app.storage;

import com.google.gson.Gson;

import android.content.Context;

import app.dragicon.AnimatedCardView;
import app.model3.DesktopItem;

import java.util.ArrayList;

/**
 * Saves the widgets of a page to the preferences.
 */
public final class PageWidgetSaver implements Runnable {
    public final ArrayList<AnimatedCardView> apps;
    public final Context context;

    public PageWidgetSaver(ArrayList<AnimatedCardView> list, Context ctx) {
        this.apps = list;
        this.context = ctx;
    }

    @Override
    public void run() {
        ArrayList<DesktopItem> deskExportList = new ArrayList<>();
        for (AnimatedCardView currentWidget : apps) {
            DesktopItem deskApp = PageStore.toSavedItem(currentWidget);
            deskExportList.add(deskApp);
        }
        // Replaces the whole value on each run; an empty list stores "[]", and apply writes to
        // disk asynchronously.
        context.getSharedPreferences("Prefe", 0).edit()
                .putString("page_widget", new Gson().toJson(deskExportList)).apply();
    }
}
