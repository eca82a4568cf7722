/*
 * Application class that runs a DexBridge hook before the base onCreate, then reads the
 * "ena_app_anim" flag from the "ioslauncher" preferences. MultiDex is installed right after the
 * base context is attached, before onCreate. It also holds a shared list of ItemSnapshot copies
 * that replaceItems rebuilds from AppItem lists.
 */
package com.zaltadex.iscreen.rm;

import android.content.Context;
import androidx.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;

import ads.view.AdApplication;

import app.model4.ItemSnapshot;

import app.data.AppItem;

public class MyApp extends AdApplication {
    public boolean animationEnabled;
    public ArrayList<ItemSnapshot> notificationItems;
    public String pendingPackage;


    /**
     * Static wrapper so the base onCreate runs through superOnCreate before the preference read.
     */
    public static void safedkOnCreate(MyApp app) {
        app.superOnCreate();
        // Defaults to false when the key has never been written.
        app.animationEnabled = app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("ena_app_anim", false);
        new ArrayList<>();
    }

    @Override
    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/zaltadex/iscreen/rm/MyApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        safedkOnCreate(this);
    }

    // Lets the static wrapper run the base class's onCreate.
    private void superOnCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context ctx) {
        super.attachBaseContext(ctx);
        // Runs after super.attachBaseContext because MultiDex needs the attached base context.
        MultiDex.install(this);
    }


    /**
     * Reuses the existing list when present and clears it, so callers holding that list see the
     * new contents; one snapshot per AppItem, in the same order, and an empty input leaves an
     * empty list.
     */
    public final void replaceItems(ArrayList<AppItem> arrayList) {
        if (notificationItems == null) {
            notificationItems = new ArrayList();
        } else {
            notificationItems.clear();
        }
        for (AppItem a : arrayList) {
            notificationItems.add(new ItemSnapshot(a));
        }
    }
}
