package com.zaltadex.iscreen.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.telecom.TelecomManager;

import com.zaltadex.iscreen.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import app.data.AppItem;
import app.data.Folder;
import app.dock2.WorkspaceLayout;
import app.dragicon.DraggableAppView;
import app.homewidget.AppGridLayout;
import app.homewidget.AppLibraryPage;
import app.homewidget.WidgetEditPanel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private final Application context = RuntimeEnvironment.getApplication();

    static LauncherActivityInfo install(Context context, String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.processName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ReflectionHelpers.ClassParameter.from(Context.class, context),
                ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, null, Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
        return info;
    }

    static ResolveInfo resolve(String pkg) {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = pkg;
        r.activityInfo.processName = pkg;
        r.activityInfo.name = pkg + ".Main";
        return r;
    }

    /** Starts the home screen as the HOME intent does and waits until its pages are loaded. */
    static HomeActivity start() throws InterruptedException {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        for (int i = 0; i < 200 && a.home.locked; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    static ArrayList<String> labels(ArrayList<DraggableAppView> views) {
        ArrayList<String> out = new ArrayList<>();
        for (DraggableAppView v : views)
            out.add(v.getApps().label);
        return out;
    }

    @Before
    public void apps() {
        for (String name : new String[]{"Messages", "Phone", "Gallery", "Browser", "Notes", "Mail"})
            install(context, "org.example." + name.toLowerCase(), name);
        install(context, "com.google.android.youtube", "YouTube");
        install(context, "com.google.android.gm", "Gmail");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("org.example.messages");
        shadowOf(context.getSystemService(TelecomManager.class)).setDefaultDialerPackage("org.example.phone");
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(pick, resolve("org.example.gallery"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), resolve("org.example.browser"));
    }

    @Test
    public void firstStartFillsPagesAndDockAndTheLayoutComesBack() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        // the loading dialog was shown and is gone once the pages are there
        assertEquals(a.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(a.loadingDialog.isShowing());
        // widget page, one app page, App Library; the first app page is shown
        assertEquals(3, w.pages.size());
        assertTrue(w.pages.get(0) instanceof WidgetEditPanel);
        assertTrue(w.pages.get(2) instanceof AppLibraryPage);
        assertEquals(1, w.pageIndex);
        ArrayList<String> dock = labels(w.dock.items);
        java.util.Collections.sort(dock);
        assertEquals("[Browser, Gallery, Messages, Phone]", dock.toString());
        AppGridLayout grid = (AppGridLayout) w.pages.get(1);
        // Google's apps go into a new folder on the first app page
        assertEquals("[Notes, Mail, New folder]", labels(grid.launchers).toString());
        assertEquals(2, ((Folder) grid.launchers.get(2).getApps()).items.size());
        assertNotEquals(-1, context.getSharedPreferences("Prefe", 0).getInt("all_page", -1));

        HomeActivity again = start();
        assertEquals(labels(w.dock.items), labels(again.home.dock.items));
        assertEquals(labels(grid.launchers), labels(((AppGridLayout) again.home.pages.get(1)).launchers));
    }
}
