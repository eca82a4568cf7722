/*
 * Runs the launcher's home screen. onCreate builds a WorkspaceLayout inside a full-screen
 * RelativeLayout and loads the installed-app list on a background thread while a loading dialog is
 * shown. It also registers receivers for screen, time, wallpaper, setting, package, shortcut and
 * in-process notification broadcasts. These receivers edit the shared workspace (its allApps list,
 * dock items and pages) in place, and several of them persist the result through PageStore.
 * onActivityResult handles widget configuration, voice search, image picking and uCrop cropping,
 * with pendingImagePath carrying the crop target from the start of a crop to its result. onDestroy
 * unregisters what onCreate registered.
 */
package com.zaltadex.iscreen;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.broadcast.InstallShortcutReceiver;
import com.zaltadex.iscreen.broadcast.UninstallShortcutReceiver;
import com.zaltadex.iscreen.rm.MyApp;
import com.zaltadex.iscreen.service.FileDownloadService;
import com.zaltadex.iscreen.service.ServiceControl;
import com.pesonal.adsdk.Other_NoAd_Activity;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import app.util2.AppListUtils;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.DeviceAppHelper;
import app.util2.AppsLoadTask;
import app.util2.IntentLauncher;
import app.util2.ItemListToken;

import app.dock2.HomePageLoader;
import app.dock2.IndicatorStyle;
import app.dock2.PageSaveTask;
import app.dock2.WorkspaceLayout;

import app.homewidget.AppGridLayout;
import app.homewidget.AppLibraryPage;
import app.homewidget.SwipePage;

import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.dragicon.RingIcon;
import app.dragicon.SingleAppIcon;

import app.folder.FolderView;
import app.flow.DownloadCompletionHandler;
import app.picker.AvatarAdapter;
import app.model4.AppUsage;
import app.model4.DownloadNotifier;
import app.model4.LabeledStyle;
import app.data.AppItem;
import app.data.Folder;
import app.storage.AppListSaver;
import app.storage.PageStore;
import app.dialog.LoadingDialog;
import app.widget5.WidgetSettingsView;
import app.widget6.ItemCard;
import app.widget6.PhotosCard;
import app.widget6.PhotoScroller;
import app.folder2.FolderOpenView;
import app.folder2.PagedLayout;
import photo.widget.PhotoWidget;
import photo.widget.ScrollToEndTask;
import launcher.DockLayout;
import com.google.gson.Gson;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import widgethost.LauncherAppWidgetHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class HomeActivity extends Other_NoAd_Activity {
    /**
     * Root workspace view. Every receiver, lifecycle method and result handler reaches the dock,
     * pages, app list and overlays through it, and several of them check it for null before use.
     */
    public WorkspaceLayout home;
    public AppWidgetManager appWidgetManager;
    /**
     * Widget host that starts listening in onStart and onResume and stops in onDestroy. It is also
     * the fallback launcher for widget configuration and releases widget ids whose configuration
     * was cancelled.
     */
    public LauncherAppWidgetHost mAppWidgetHost;
    /**
     * Both shortcut receivers are registered in onCreate and unregistered in onDestroy, so they
     * live exactly as long as the activity.
     */
    public InstallShortcutReceiver installShortcutReceiver;
    public UninstallShortcutReceiver uninstallShortcutReceiver;
    /**
     * Alias of this activity. Inside the anonymous receivers and runnables a bare this would mean
     * the inner object, not the activity.
     */
    public HomeActivity self = this;
    /**
     * Main-thread handler created at the end of onCreate. onPause posts hideRunnable on it and
     * onResume removes that runnable.
     */
    public Handler handler;
    /**
     * Shown while the app list loads in onCreate, and cancelled in onDestroy if it is still
     * showing.
     */
    public LoadingDialog loadingDialog;
    /**
     * True between onResume and onPause. The screen-off branch only resets the home animation
     * while this is false.
     */
    public boolean resumed;
    /**
     * Destination file of the image being cropped. It is set when a crop starts and read when the
     * crop result arrives under request 69 or 299; if it is null, that result only shows an error
     * toast.
     */
    public String pendingImagePath;
    /**
     * Index into the list passed to startDownload that names the item to fetch, so it must be a
     * valid position in that list.
     */
    public int selectedIndex;
    /**
     * Tracks whether the display is on. The screen-on and screen-off broadcasts set it, and it is
     * checked before pages refresh on time ticks and after the delayed screen-on refresh.
     */
    public boolean screenOn;
    /**
     * Crop-shape selector, read when an image picked with request code 3 or 301 is sent to uCrop.
     */
    public int cropMode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as on, so time ticks refresh the pages even before any screen broadcast has
        // arrived.
        screenOn = true;

        // Status bar colour 0 is fully transparent. The navigation bar gets white with an alpha of
        // 0x01, which is almost transparent.
        IntentLauncher.hideSystemUi(this);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(Color.parseColor("#01ffffff"));

        // Outer container passed to the workspace through setRlAll. Overlays are later found or
        // removed by checking rlAll.indexOfChild.
        RelativeLayout mRlAll = new RelativeLayout(this);

        loadingDialog = new LoadingDialog(this);

        home = new WorkspaceLayout(this);
        home.setOrgResult(orgResultCallback);

        // Show the loading dialog while the app list is loaded in the background
        home.locked = true;
        loadingDialog.show();
        Context applicationContext = home.getContext().getApplicationContext();
        HomePageLoader loader = new HomePageLoader(home);
        // This empty list goes to AppsLoadTask together with the application context, the
        // workspace and its HomePageLoader. The task runs on a new thread, so onCreate continues
        // while the list is still loading and the workspace is still locked.
        ArrayList apps = new ArrayList<>();
        new Thread(new AppsLoadTask(applicationContext, apps, home, loader)).start();

        home.setRlAll(mRlAll);

        // -1 for both width and height is MATCH_PARENT, so the workspace fills the container.
        mRlAll.addView(home, -1, -1);
        setContentView(mRlAll);

        // The two wallpaper actions, screen on and off, and the app's own setting_change action
        // all go to screenReceiver. RECEIVER_NOT_EXPORTED keeps other apps from sending to it,
        // though system broadcasts still arrive.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.zaltadex.iscreen.setting_change");
        registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        IntentFilter packageFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI. Without this data scheme none of the three
        // actions below would match the filter.
        packageFilter.addDataScheme("package");
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);

        registerReceiver(packageReceiver, packageFilter);

        installShortcutReceiver = new InstallShortcutReceiver();
        // The standard launcher shortcut install and uninstall broadcasts are handled by their own
        // receiver classes.
        registerReceiver(installShortcutReceiver, new IntentFilter("com.android.launcher.action.INSTALL_SHORTCUT"));

        uninstallShortcutReceiver = new UninstallShortcutReceiver();
        registerReceiver(uninstallShortcutReceiver, new IntentFilter("com.android.launcher.action.UNINSTALL_SHORTCUT"));

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_TIME_CHANGED);
        filter2.addAction(Intent.ACTION_TIME_TICK);

        // TIME_TICK arrives once a minute while registered, and TIME_CHANGED when the clock is
        // set. Both lead to refreshState, but only while the screen is on.
        registerReceiver(timeReceiver, filter2);

        if (!notificationReceiver.isOrderedBroadcast()) {
            IntentFilter filterNoti = new IntentFilter();
            filterNoti.addAction("com.zaltadex.iscreen.change_notification");
            filterNoti.addAction("com.zaltadex.iscreen.anim_lock");

            // Both actions go through LocalBroadcastManager, so only senders inside this process
            // reach notificationReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, filterNoti);
        }

        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        mAppWidgetHost = new LauncherAppWidgetHost(getApplicationContext());

        // Created last. onPause and onResume use it, and both run after onCreate has returned.
        handler = new Handler();
    }

    /**
     * Skips the refresh while screenOn is false, so nothing redraws every minute with the display
     * off.
     */
    public final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (self.screenOn) {
                refreshState(self);
            }
        }
    };

    /**
     * Brings every page, the automatic theme and the accessibility service up to date. It is
     * called from the time receiver and 500 ms after the screen turns on. It reads activity.home
     * directly, so the workspace must already exist.
     */
    public static void refreshState(HomeActivity activity) {
        WorkspaceLayout layout = activity.home;
        // Every page refreshes its items, whatever its concrete type.
        Iterator it = layout.pages.iterator();
        while (it.hasNext()) {
            ((SwipePage) it.next()).refreshItems();
        }

        Context context = layout.getContext();
        // With auto_theme on, the launcher theme flag is kept equal to AppUtils.isDaytime(). At
        // night isDark is true; if the flag is still true it becomes false and the theme is
        // redrawn. When the two already differ, nothing changes.
        if (context.getSharedPreferences("ioslauncher", 0).getBoolean("auto_theme", false)) {
            boolean isDark = !AppUtils.isDaytime();
            if (isDark == AppSettings.isThemeLauncher(layout.getContext())) {
                AppSettings.setThemeLauncher(layout.getContext(), !isDark);
                layout.updateTheme();
            }
        }

        // ServiceControl is started with data_id_notification 13 only when accessibility is
        // enabled. startService throws IllegalStateException when the app may not start a service
        // at that moment, and that case is ignored.
        if (DeviceAppHelper.isAccessibilityEnabled(activity)) {
            Intent alarm = new Intent(activity, ServiceControl.class);
            alarm.putExtra("data_id_notification", 13);
            try {
                activity.startService(alarm);
            } catch (IllegalStateException e) {}
        }
    }

    /**
     * Listener handed to the workspace in onCreate through setOrgResult.
     */
    public final HomeCallback orgResultCallback = new HomeCallback(this);

    /**
     * Handles screen on/off, wallpaper and setting_change broadcasts. Screen off prepares the home
     * screen to animate in, screen on refreshes after a delay, setting_change applies one setting,
     * and every other action asks for wallpaper permission.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Nothing runs when the action is missing or the workspace is null.
            if (action != null && home != null) {

                char c;
                // Maps the action to a small code by hash first and then by equals, so a hash
                // collision cannot select the wrong branch. Any unmatched action gets -1.
                switch (action.hashCode()) {
                    case -1454123155:
                        if (action.equals(Intent.ACTION_SCREEN_ON)) {
                            c = 1;
                            break;
                        }
                        c = (char) -1;
                        break;
                    case 532833684:
                        if (action.equals("com.zaltadex.iscreen.setting_change")) {
                            c = 2;
                            break;
                        }
                        c = (char) -1;

                        break;
                    case -2128145023:
                        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                            c = 0;
                            break;
                        }
                        c = (char) -1;
                        break;
                    default:
                        c = (char) -1;
                        break;
                }

                // Code 0 is screen off, 1 is screen on, 2 is setting_change, and -1 falls to the
                // default branch.
                switch (c) {
                    case 0:
                        HomeActivity activity = self;
                        activity.screenOn = false;
                        // The reset is skipped when the activity is destroyed or still in the
                        // foreground, so a visible home screen is not disturbed.
                        if (!activity.isDestroyed() && !self.resumed) {
                            // Reset the home screen so it animates in when the screen turns back on
                            WorkspaceLayout layout = self.home;
                            View dockView = layout.dock;
                            // Pushes the dock down by half of AppUtils.getScreenMaxSize and sets
                            // pendingAction to 3 on the workspace.
                            dockView.setTranslationY(AppUtils.getScreenMaxSize(dockView.getContext()) / 2.0F);
                            layout.pendingAction = 3;
                            layout.dragging = false;
                            // With exactly two pages, everything below is skipped and only the
                            // dock offset above applies.
                            if (layout.pages.size() != 2) {
                                layout.handleBack();
                                if (layout.wallpaperView.getVisibility() == View.GONE) {
                                    layout.wallpaperView.setVisibility(View.VISIBLE);
                                    layout.wallpaperView.setAlpha(1.0F);
                                }
                                // From the first page swipeLeft is used. From the last page, the
                                // library panel is hidden if visible and swipeRight is used. A
                                // page in the middle stays where it is.
                                int current = layout.pageIndex;
                                if (current == 0) {
                                    layout.swipeLeft();
                                } else if (current == layout.pages.size() - 1) {
                                    if (layout.libraryPage.isLibraryVisible()) {
                                        layout.libraryPage.libraryPanel.setVisibility(View.GONE);
                                    }
                                    layout.swipeRight();
                                }
                                // The now-current page starts at twice its size, fully
                                // transparent, and raised by a fifth of the screen width, which is
                                // 216 px on a 1080 px wide display.
                                View pageView = (SwipePage) layout.pages.get(layout.pageIndex);
                                pageView.setScaleX(2.0F);
                                pageView.setScaleY(2.0F);
                                pageView.setAlpha(0.0F);
                                pageView.setTranslationY(-pageView.getResources().getDisplayMetrics().widthPixels / 5.0F);
                            }
                        }
                        return;
                    case 1:
                        HomeActivity activity3 = self;
                        activity3.screenOn = true;
                        if (!activity3.isDestroyed()) {
                            // Waits 500 ms and checks screenOn again. If the screen goes off
                            // within that time, the weather and page refresh are skipped.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (self.screenOn) {
                                        home.loadWeatherIfStale();
                                        refreshState(self);
                                    }
                                }
                            }, 500);
                            return;
                        }
                        return;
                    case 2:
                        // setting_change carries a sub-code in data_id_notification. Codes 4 to 8
                        // act on the whole layout, while 0 to 3 target one app named by data_pkg
                        // and data_class_name. A missing extra gives 0.
                        int redirect = intent.getIntExtra("data_id_notification", 0);
                        if (redirect == 4) {
                            // A value of -1 means the extra is absent. Values below 10 are label
                            // sizes applied to every dock and grid icon. Values of 10 or more are
                            // icon sizes applied only to FolderIcon views. So 9.5 resizes every
                            // label, while 60 resizes only folder-type icons.
                            float transDock = intent.getFloatExtra("data_show_app", -1.0f);
                            if (transDock != -1.0f) {
                                Iterator it = home.dock.items.iterator();
                                while (it.hasNext()) {
                                    DraggableAppView iconDock = (DraggableAppView) it.next();

                                    if (transDock < 10.0f) {
                                        iconDock.setLabelSize(transDock);
                                    } else if (iconDock instanceof FolderIcon) {
                                        ((FolderIcon) iconDock).setIconSize(transDock);
                                    }
                                }

                                // Only AppGridLayout pages hold launcher icons; other page types
                                // are passed over.
                                Iterator it2 = home.pages.iterator();
                                while (it2.hasNext()) {
                                    Object next = it2.next();
                                    if (next instanceof AppGridLayout) {
                                        Iterator it3 = ((AppGridLayout) next).launchers.iterator();

                                        while (it3.hasNext()) {
                                            DraggableAppView iconPage = (DraggableAppView) it3.next();
                                            if (transDock < 10.0f) {
                                                iconPage.setLabelSize(transDock);
                                            } else if (iconPage instanceof FolderIcon) {
                                                ((FolderIcon) iconPage).setIconSize(transDock);
                                            }
                                        }
                                    }
                                }
                                return;
                            }
                            return;
                        } else if (redirect == 5) {
                            // 5 only redraws the theme.
                            home.updateTheme();
                            return;
                        } else if (redirect == 6) {
                            // 6 reads the label colour once per page and applies it to every grid
                            // icon label and every library folder title.
                            Iterator it4 = home.pages.iterator();
                            while (it4.hasNext()) {
                                Object next = it4.next();
                                if (next instanceof AppGridLayout) {
                                    AppGridLayout page = (AppGridLayout) next;
                                    int color = AppSettings.getColorLabel(page.getContext());
                                    Iterator it5 = page.launchers.iterator();
                                    while (it5.hasNext()) {
                                        DraggableAppView iconPage = (DraggableAppView) it5.next();
                                        iconPage.labelView.setTextColor(color);
                                    }
                                } else if (next instanceof AppLibraryPage) {
                                    AppLibraryPage library = (AppLibraryPage) next;
                                    int color = AppSettings.getColorLabel(library.getContext());
                                    Iterator it6 = library.libraryViews.iterator();
                                    while (it6.hasNext()) {
                                        ((FolderView) it6.next()).titleView.setTextColor(color);
                                    }
                                }
                            }
                            return;
                        } else if (redirect == 7) {
                            // 7 only lays out the dock again.
                            WorkspaceLayout layout = home;
                            if (layout != null) {
                                layout.layoutDock();
                                return;
                            }
                            return;
                        } else if (redirect == 8) {
                            // 8 re-renders the dock blur from the current wallpaper, then lays out
                            // the dock again unless the phone-8 style is active.
                            WorkspaceLayout layout2 = home;
                            if (layout2 != null) {
                                layout2.dockBlur.renderThumbnail(layout2.wallpaper);
                                if (!AppSettings.isStylePhone8(layout2.getContext())) {
                                    layout2.layoutDock();
                                    return;
                                }
                                return;
                            }
                            return;
                        } else {
                            // Sub-codes 0 to 3 need both the package and the class. If either is
                            // missing, the broadcast is ignored.
                            String pkg = intent.getStringExtra("data_pkg");
                            String cls = intent.getStringExtra("data_class_name");
                            if (pkg != null && cls != null) {
                                // 0 with data_show_app true shows an app again: it is looked up by
                                // package and class and added only if found. With false, the app
                                // is hidden.
                                if (redirect == 0) {
                                    if (intent.getBooleanExtra("data_show_app", false)) {
                                        AppItem itemShow = AppListUtils.findAppByPackageAndName(home.getContext().getApplicationContext(), pkg, cls);
                                        if (itemShow != null) {
                                            home.addApp(itemShow);
                                            return;
                                        }
                                        return;
                                    }
                                    // Hiding removes only the first allApps entry that matches
                                    // both package and class. It then updates the dock and every
                                    // page, removes at most one grid page that became empty, and
                                    // saves all pages and the dock.
                                    WorkspaceLayout layout5 = home;
                                    Iterator itRemove = layout5.allApps.iterator();
                                    while (itRemove.hasNext()) {
                                        AppItem item = (AppItem) itRemove.next();
                                        if (item.packageName.equals(pkg) && item.className.equals(cls)) {
                                            layout5.allApps.remove(item);
                                            break;
                                        }
                                    }

                                    layout5.dock.refreshApp(pkg, cls);

                                    Iterator itPages = layout5.pages.iterator();
                                    while (itPages.hasNext()) {
                                        ((SwipePage) itPages.next()).updateEntry(pkg, cls);
                                    }

                                    Iterator itEmpty = layout5.pages.iterator();
                                    while (itEmpty.hasNext()) {
                                        SwipePage page = (SwipePage) itEmpty.next();
                                        if (page instanceof AppGridLayout) {
                                            AppGridLayout gridLayout = (AppGridLayout) page;
                                            if (gridLayout.isEmpty()) {
                                                layout5.removePage(gridLayout);
                                                break;
                                            }
                                        }
                                    }
                                    PageStore.saveAll(layout5.getContext(), layout5.pages, layout5.dock);
                                    return;
                                } else if (redirect == 1) {
                                    // 1 renames an app. An empty or absent label is ignored.
                                    // Otherwise the label goes to the matching entry in allApps,
                                    // the dock, folders, grid pages and library folders, and then
                                    // everything is saved.
                                    String label = intent.getStringExtra("data_show_app");
                                    if (label == null || label.isEmpty()) {
                                        return;
                                    }
                                    WorkspaceLayout work = home;

                                    Iterator it7 = work.allApps.iterator();

                                    AppItem itemRefresh;
                                    while (true) {
                                        if (it7.hasNext()) {
                                            itemRefresh = (AppItem) it7.next();

                                            if (itemRefresh.packageName.equals(pkg) && itemRefresh.className.equals(cls)) {
                                                itemRefresh.label = label;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    
                                    Iterator it8 = work.dock.items.iterator();
                                    while (it8.hasNext()) {
                                        DraggableAppView iconRefresh = (DraggableAppView) it8.next();

                                        // A dock icon holds either one AppItem or a Folder. Single
                                        // items are relabelled directly, and the loop stops at the
                                        // first match. Folders passed before that match update
                                        // their own entry through setCustomLabel.
                                        if (iconRefresh.getApps() instanceof AppItem) {
                                            AppItem itemIcon = (AppItem) iconRefresh.getApps();
                                            if (itemIcon.packageName.equals(pkg) && itemIcon.className.equals(cls)) {
                                                itemIcon.label = label;
                                                break;
                                            }
                                        } else if (iconRefresh.getApps() instanceof Folder) {
                                            ((Folder) iconRefresh.getApps()).setCustomLabel(pkg, cls, label);
                                        }
                                    }

                                    Iterator it9 = work.pages.iterator();
                                    while (it9.hasNext()) {
                                        Object adapterRefresh = it9.next();

                                        if (adapterRefresh instanceof AppGridLayout) {
                                            Iterator it10 = ((AppGridLayout) adapterRefresh).launchers.iterator();

                                            while (it10.hasNext()) {
                                                DraggableAppView iconRefresh = (DraggableAppView) it10.next();

                                                // Grid icons also call updateLabel after the rename,
                                                // which the dock loop does not do. Each page's loop
                                                // stops at its first matching single-app icon.
                                                if (iconRefresh.getApps() instanceof AppItem) {
                                                    AppItem itemIcon = (AppItem) iconRefresh.getApps();
                                                    if (itemIcon.packageName.equals(pkg) && itemIcon.className.equals(cls)) {
                                                        itemIcon.label = label;
                                                        iconRefresh.updateLabel();
                                                        break;
                                                    }
                                                } else if (iconRefresh.getApps() instanceof Folder) {
                                                    ((Folder) iconRefresh.getApps()).setCustomLabel(pkg, cls, label);
                                                }
                                            }
                                        } else if (adapterRefresh instanceof AppLibraryPage) {
                                            Iterator it11 = ((AppLibraryPage) adapterRefresh).libraryViews.iterator();

                                            while (it11.hasNext()) {
                                                Iterator it12 = ((FolderView) it11.next()).apps.iterator();

                                                while (it12.hasNext()) {
                                                    AppItem item = (AppItem) it12.next();
                                                    if (item.packageName.equals(pkg) && item.className.equals(cls)) {
                                                        item.label = label;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    PageStore.saveAll(work.getContext(), work.pages, work.dock);
                                    return;
                                } else if (redirect == 2) {
                                    // 2 changes an app's icon. data_icon_change carries the new
                                    // iconStyle and data_show_app the icon path. A missing style
                                    // gives 0.
                                    WorkspaceLayout layout6 = home;
                                    int icon = intent.getIntExtra("data_icon_change", 0);
                                    String label = intent.getStringExtra("data_show_app");

                                    Iterator it13 = layout6.allApps.iterator();

                                    while (it13.hasNext()) {
                                        AppItem item = (AppItem) it13.next();
                                        if (item.packageName.equals(pkg) && item.className.equals(cls)) {
                                            item.iconPath = label;
                                            item.iconStyle = icon;
                                            break;
                                        }
                                    }

                                    DockLayout dock = layout6.dock;

                                    Iterator it14 = dock.items.iterator();

                                    while (it14.hasNext()) {
                                        DraggableAppView iconDock = (DraggableAppView) it14.next();

                                        // A folder is redrawn only when updateIcon reports that it
                                        // changed. Single-app icons must match both package and
                                        // class to be rebuilt.
                                        if (!(iconDock.getApps() instanceof AppItem)) {
                                            if (iconDock.getApps() instanceof Folder
                                                    && ((Folder) iconDock.getApps()).updateIcon(icon, pkg, cls, label)) {
                                                ((FolderIcon) iconDock).refreshFolder();
                                            }
                                            continue;
                                        }

                                        AppItem itemIcon = (AppItem) iconDock.getApps();
                                        if (!itemIcon.packageName.equals(pkg) || !itemIcon.className.equals(cls)) {
                                            continue;
                                        }
                                        itemIcon.iconPath = label;
                                        itemIcon.iconStyle = icon;
                                        // The position is kept so the rebuilt view goes back into
                                        // the same dock slot after the old view is removed.
                                        int index = dock.items.indexOf(iconDock);
                                        dock.items.remove(iconDock);
                                        dock.removeView(iconDock);
                                        // Recreate the icon view matching the new icon type
                                        int type = itemIcon.iconStyle;
                                        FolderIcon iconRender;
                                        // Style 1 builds a RingIcon, 2 a SingleAppIcon and any
                                        // other value a plain FolderIcon. In the dock the label
                                        // stays hidden and the dock's touch result is reused.
                                        if (type == 1) {
                                            iconRender = new RingIcon(dock.getContext());
                                        } else if (type == 2) {
                                            iconRender = new SingleAppIcon(dock.getContext());
                                        } else {
                                            iconRender = new FolderIcon(dock.getContext());
                                        }

                                        iconRender.setItemTouchResult(dock.touchResult);
                                        iconRender.hideLabel();
                                        iconRender.setApps(itemIcon);
                                        dock.addItemView(iconRender, index, false);

                                        break;
                                    }

                                    Iterator it15 = layout6.pages.iterator();

                                    while (it15.hasNext()) {
                                        Object pageRender = it15.next();

                                        if (pageRender instanceof AppGridLayout) {
                                            AppGridLayout grid = (AppGridLayout) pageRender;
                                            Iterator it16 = grid.launchers.iterator();

                                            while (it16.hasNext()) {
                                                DraggableAppView iconRender = (DraggableAppView) it16.next();

                                                if (iconRender.getApps() instanceof AppItem) {
                                                    AppItem itemIcon = (AppItem) iconRender.getApps();
                                                    if (itemIcon.packageName.equals(pkg) && itemIcon.className.equals(cls)) {
                                                        itemIcon.iconPath = label;
                                                        itemIcon.iconStyle = icon;

                                                        // On grid pages the replacement keeps the old index
                                                        // in launchers and the old icon's translation, and
                                                        // gets a fixed size of 23% by 24.4% of the screen
                                                        // width: 248 by 263 px on a 1080 px wide screen.
                                                        int index = grid.launchers.indexOf(iconRender);

                                                        grid.launchers.remove(iconRender);
                                                        grid.removeView(iconRender);
                                                        int type = itemIcon.iconStyle;
                                                        FolderIcon iconCreate;
                                                        if (type == 1) {
                                                            iconCreate = new RingIcon(grid.getContext());
                                                        } else if (type == 2) {
                                                            iconCreate = new SingleAppIcon(grid.getContext());
                                                        } else {
                                                            iconCreate = new FolderIcon(grid.getContext());
                                                        }

                                                        // Unlike in the dock, grid icons keep their label
                                                        // and take the grid's drag callback.
                                                        iconCreate.setItemTouchResult(grid.dragCallback);
                                                        iconCreate.setApps(itemIcon);
                                                        grid.launchers.add(index, iconCreate);
                                                        iconCreate.moveTo(iconRender.getTranX(), iconRender.getTranY(), false);
                                                        grid.addView(iconCreate,
                                                                (int) (grid.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F),
                                                                (int) (grid.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F));
                                                        break;
                                                    }
                                                    continue;
                                                }
                                                if (iconRender.getApps() instanceof Folder
                                                        && ((Folder) iconRender.getApps()).updateIcon(icon, pkg, cls, label)) {
                                                    ((FolderIcon) iconRender).refreshFolder();
                                                }
                                            }
                                        } else if (pageRender instanceof AppLibraryPage) {
                                            Iterator it18 = ((AppLibraryPage) pageRender).libraryViews.iterator();

                                            while (it18.hasNext()) {
                                                FolderView folder = (FolderView) it18.next();
                                                Iterator it19 = folder.apps.iterator();

                                                while (it19.hasNext()) {
                                                    AppItem item = (AppItem) it19.next();
                                                    // Every matching library folder entry gets the new
                                                    // path and style. The folder lays itself out again,
                                                    // by category or as the all-apps view, only when the
                                                    // app sits at index 0 to 6; a later entry changes
                                                    // data only.
                                                    if (item.packageName.equals(pkg) && item.className.equals(cls)) {
                                                        item.iconPath = label;
                                                        item.iconStyle = icon;

                                                        int index = folder.apps.indexOf(item);

                                                        // Only the first items of a folder are shown
                                                        if (index >= 7) {
                                                            break;
                                                        }

                                                        if (folder.category != null) {
                                                            folder.layoutWithFolder();
                                                        } else {
                                                            folder.layoutAllApps();
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    PageStore.saveAll(layout6.getContext(), layout6.pages, layout6.dock);
                                    return;
                                } else if (redirect == 3) {
                                    // 3 moves an app to the category in data_show_app; -3 means
                                    // the extra was absent. Only the first allApps entry matching
                                    // package and class gets the new category, and if none matches
                                    // nothing else happens.
                                    int category = intent.getIntExtra("data_show_app", -3);
                                    if (category != -3) {
                                        WorkspaceLayout layout7 = home;

                                        Iterator it20 = layout7.allApps.iterator();

                                        AppItem item;
                                        while (true) {
                                            if (it20.hasNext()) {
                                                item = (AppItem) it20.next();

                                                if (item.packageName.equals(pkg) && item.className.equals(cls)) {
                                                    item.category = category;
                                                    break;
                                                }
                                            } else {
                                                item = null;
                                                break;
                                            }
                                        }

                                        // Each library folder that has a category adds the app
                                        // when the category matches and removes it otherwise.
                                        // Folders without a category are untouched. The app list
                                        // is then saved on a new thread through AppListSaver.
                                        if (item != null) {
                                            for (FolderView folder : layout7.libraryPage.libraryViews) {
                                                if (folder.getItemCategory() != null) {
                                                    if (folder.getItemCategory().category == item.category) {
                                                        folder.addApp(item);
                                                    } else {
                                                        folder.removeApp(item.packageName, item.className);
                                                    }
                                                }
                                            }

                                            new Thread(new AppListSaver(layout7.allApps, layout7.getContext())).start();
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    // Only code -1 reaches this point. The setting_change branch returns on every
                    // path and never falls through.
                    default:
                        home.requestWallpaperPermission();
                }
            }
        }
    };

    /**
     * Posted 300 ms after onPause and removed in onResume. A pause followed quickly by a resume
     * therefore never tells the workspace it was hidden.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            self.home.onPageDragState(false, null);
        }
    };

    /**
     * Handles badge updates and the dock animation sent through LocalBroadcastManager. Only
     * change_notification and anim_lock are acted on, and a null intent or action is ignored.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("com.zaltadex.iscreen.change_notification")) {
                        // action_data 1 reloads every stored badge count, 2 refreshes folder
                        // badges, and 3 sets one app's badge. -1 (absent) or any other value does
                        // nothing.
                        int data = intent.getIntExtra("action_data", -1);
                        if (data != -1) {
                            if (data != 1) {
                                if (data != 2) {
                                    if (data == 3) {
                                        String pkg = intent.getStringExtra("data_pkg");

                                        // The badge count travels in data_id_notification and
                                        // defaults to 0. Nothing is updated without a package.
                                        int count = intent.getIntExtra("data_id_notification", 0);

                                        if (pkg != null) {
                                            self.home.updateBadge(pkg, count);
                                        }
                                    }
                                } else {
                                    // Every FolderIcon on grid pages and in the dock recomputes
                                    // its own badge.
                                    WorkspaceLayout layout = self.home;
                                    Iterator it = layout.pages.iterator();
                                    while (true) {
                                        while (it.hasNext()) {
                                            Object obj = it.next();
                                            if (obj instanceof AppGridLayout) {
                                                Iterator it2 = ((AppGridLayout) obj).launchers.iterator();
                                                while (it2.hasNext()) {
                                                    DraggableAppView icon = (DraggableAppView) it2.next();
                                                    if (icon instanceof FolderIcon) {
                                                        ((FolderIcon) icon).updateBadge();
                                                    }
                                                }
                                            }
                                        }

                                        Iterator it3 = layout.dock.items.iterator();
                                        while (true) {
                                            while (it3.hasNext()) {
                                                DraggableAppView icon = (DraggableAppView) it3.next();
                                                if (icon instanceof FolderIcon) {
                                                    ((FolderIcon) icon).updateBadge();
                                                }
                                            }
                                            return;
                                        }
                                    }
                                }
                            } else {
                                ArrayList itemList = null;
                                // count_noti holds a JSON list of AppUsage entries read with Gson.
                                // An empty string skips parsing, and a null or empty list sets no
                                // badges.
                                String str = self.getSharedPreferences("ioslauncher", 0).getString("count_noti", "");
                                if (!str.isEmpty()) {
                                    itemList = (ArrayList) new Gson().fromJson(str, new ItemListToken().getType());
                                }

                                if (itemList != null && itemList.size() != 0) {
                                    Iterator it4 = itemList.iterator();
                                    while (it4.hasNext()) {
                                        AppUsage app = (AppUsage) it4.next();
                                        self.home.updateBadge(app.packageName, app.count);
                                    }
                                }
                            }
                        }
                    } else if (action.equals("com.zaltadex.iscreen.anim_lock") && !self.isDestroyed()) {
                        WorkspaceLayout layout = self.home;
                        if (layout != null) {
                            layout.restoreDockScale();
                        }
                    }
                }
            }
        }
    };

    /**
     * Finishes adding widget id i. If the provider declares a configure activity, it is launched
     * with request code 51 and the outcome comes back through onActivityResult. Without one, the
     * widget is placed at once.
     */
    public final void configureWidget(AppCompatActivity context, int i, AppWidgetProviderInfo info) {
        if (info.configure != null) {
            try {
                safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(context, new Intent("android.appwidget.action.APPWIDGET_CONFIGURE").setComponent(info.configure).putExtra("appWidgetId", i), 51);
            } catch (SecurityException e) {
                try {
                    this.mAppWidgetHost.startAppWidgetConfigureActivityForResult(this, i, 0, 51, null);
                } catch (ActivityNotFoundException e2) {
                    AppUtils.showToast(this, R.string.error_widget);
                }
            }
        } else {
            this.home.onWidgetPlaced(i);
        }
    }

    /**
     * The host starts listening before super.onStart. onResume starts it again, so listening is
     * requested on every return to the foreground.
     */
    @Override
    public final void onStart() {
        if (mAppWidgetHost != null) {
            mAppWidgetHost.startListening();
        }

        super.onStart();
    }

    /**
     * Cancels a pending hideRunnable and tells the workspace it is shown, passing
     * MyApp.pendingPackage.
     */
    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        this.handler.removeCallbacks(this.hideRunnable);
        String data = ((MyApp) getApplication()).pendingPackage;
        // pendingPackage is cleared after it is passed on, so the workspace receives a given value
        // only once.
        home.onPageDragState(true, data);
        if (data != null) {
            ((MyApp) getApplication()).pendingPackage = null;
        }

        if (mAppWidgetHost != null) {
            mAppWidgetHost.startListening();
        }
    }

    /**
     * Marks the activity as not resumed and schedules hideRunnable, which tells the workspace it
     * is hidden unless onResume runs within 300 ms.
     */
    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        handler.postDelayed(hideRunnable, 300);
    }

    /**
     * The system UI flags are set again only when focus is gained; losing focus leaves them as
     * they are.
     */
    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            getWindow().getDecorView().setSystemUiVisibility(4866);
        }
    }

    /**
     * Dispatches results by request code. 51 needs RESULT_OK and data. Other RESULT_OK results
     * with data go to the branches below, and a cancelled result carrying a widget id releases
     * that id. Anything else is ignored.
     */
    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == 51 && resultCode == RESULT_OK && data != null) {
            int appWidgetId = data.getIntExtra("appWidgetId", -1);

            home.onWidgetPlaced(appWidgetId);

        } else if (resultCode == RESULT_OK && data != null) {

            // 1 is voice input: the first recognised phrase is put into the search view. An empty
            // result list changes nothing.
            if (reqCode == 1) {
                ArrayList<String> arr = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);
                if (arr != null && arr.size() != 0) {
                    String searchText = arr.get(0);
                    if (searchText != null) {
                        home.getViewSearch().setTextSearch(searchText);
                    }
                }
            } else {
                switch (reqCode) {
                    case 3:
                    case 301: {
                        // 3 and 301 save the crop under the app data directory, in photo or
                        // Background respectively, as a file named by the current time in
                        // milliseconds; the folder is created if needed.
                        String image = System.currentTimeMillis() + ".jpg";
                        String folder;
                        if (reqCode == 301) {
                            folder = AppUtils.getAppDataDir(this) + "/Background";
                            File fileBgr = new File(folder);
                            if (!fileBgr.exists()) {
                                fileBgr.mkdirs();
                            }
                            pendingImagePath = folder + "/" + image;
                        } else {
                            folder = AppUtils.getAppDataDir(this) + "/photo";
                            File filePhoto = new File(folder);
                            if (!filePhoto.exists()) {
                                filePhoto.mkdirs();
                            }
                            pendingImagePath = folder + "/" + image;
                        }
                        // Starts from 1:512 at 900 px. cropMode 8 gives 1107:512 at 900 px, 16
                        // gives 1:1 at 900 px, and any other mode gives 1:1 at 512 px.
                        int aspectX = 1;
                        int maxSize = 900;
                        int aspectY = 512;
                        if (cropMode == 8) {
                            aspectX = 1107;
                        } else {
                            if (cropMode != 16) {
                                maxSize = 512;
                            }
                            aspectY = 1;
                        }

                        // uCrop writes the cropped image to pendingImagePath, which the
                        // crop-result branch below reads.
                        UCrop.of(data.getData(), Uri.fromFile(new File(pendingImagePath)))
                                .withAspectRatio(aspectX, aspectY)
                                .withMaxResultSize(maxSize, maxSize)
                                .start(this);
                        break;
                    }
                    case 302: {
                        // 302 crops an avatar to a 1:1 square of at most 150 px, stored in the
                        // Avatar folder.
                        String filePath = AppUtils.getAppDataDir(this) + "/Avatar";
                        File dir = new File(filePath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        pendingImagePath = filePath + "/" + System.currentTimeMillis() + ".jpg";

                        UCrop.of(data.getData(), Uri.fromFile(new File(pendingImagePath)))
                                .withAspectRatio(1.0f, 1.0f)
                                .withMaxResultSize(150, 150)
                                .start(this);

                        break;
                    }
                    case 300: {
                        // 300 starts UCropActivity directly, putting the input, output, 1:1 ratio
                        // and 400 px limit into the bundle under uCrop's extra keys. It uses
                        // request code 299, so the result reaches the crop-result branch below.
                        String filePath = AppUtils.getAppDataDir(this) + "/AvatarCountdown";
                        File dir = new File(filePath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        pendingImagePath = filePath + "/" + System.currentTimeMillis() + ".jpg";

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("com.yalantis.ucrop.InputUri", data.getData());
                        bundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(pendingImagePath)));

                        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
                        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
                        bundle.putInt("com.yalantis.ucrop.MaxSizeX", 400);
                        bundle.putInt("com.yalantis.ucrop.MaxSizeY", 400);
                        intent.setClass(this, UCropActivity.class);
                        intent.putExtras(bundle);
                        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(this, intent, 299);

                        break;
                    }
                    case 69:
                    case 299: {
                        // The crop result is placed into whichever target is active, checked in
                        // order: an open PhotosCard, then an attached settings panel, then the app
                        // menu as a PhotoWidget.
                        if (pendingImagePath != null) {
                            WorkspaceLayout layout = home;
                            ItemCard itemCard = layout.card;
                            if (itemCard != null && itemCard instanceof PhotosCard) {
                                // The card gets the path at the end of its list and scrolls there
                                // after 500 ms. It is then cleared from the layout, so a later
                                // crop does not land in it.
                                final PhotosCard photosCard = (PhotosCard) itemCard;
                                photosCard.photoPaths.add(pendingImagePath);
                                photosCard.photoAdapter.notifyItemInserted(photosCard.photoPaths.size() - 1);

                                new Handler().postDelayed(new PhotoScroller(photosCard), 500);

                                layout.card = null;
                                return;
                            }

                            WidgetSettingsView settingsCalendarView = layout.bottomPanel;
                            if (settingsCalendarView != null && layout.rlAll.indexOfChild(settingsCalendarView) != -1) {
                                WidgetSettingsView settingsCalendar2 = layout.bottomPanel;
                                // In the settings panel, 299 always sets the title image. Other
                                // codes act on the current tab: bg_color adds the image as a
                                // background style, avatar sets it as the title and appends it to
                                // the avatar list, and other tabs ignore it.
                                if (reqCode == 299) {
                                    settingsCalendar2.onTitleResult(pendingImagePath);
                                } else {
                                    int titleRes = settingsCalendar2.currentTab;
                                    if (titleRes == R.string.bg_color) {
                                        settingsCalendar2.onItemResult(0, new LabeledStyle(null, pendingImagePath));
                                    } else if (titleRes == R.string.avatar) {
                                        settingsCalendar2.onTitleResult(pendingImagePath);
                                        AvatarAdapter adapter = settingsCalendar2.avatarAdapter;
                                        if (adapter != null) {
                                            adapter.avatarPaths.add(pendingImagePath);
                                            adapter.notifyItemInserted(adapter.avatarPaths.size());
                                        }
                                    }
                                }
                            } else {
                                // Otherwise the cast takes layout.appMenu to be a PhotoWidget.
                                // Area 8 previews the image in the third slot and adds it to
                                // primaryPaths. Other areas show it in the first and second
                                // previews and add it to secondaryPaths.
                                PhotoWidget photoWidget = (PhotoWidget) layout.appMenu;
                                photoWidget.photoPaths.add(pendingImagePath);
                                photoWidget.photoAdapter.notifyItemInserted(photoWidget.photoPaths.size() - 1);
                                new Handler().postDelayed(new ScrollToEndTask(photoWidget), 500);
                                if (photoWidget.state.area() == 8) {
                                    Glide.with(photoWidget.getContext()).load(pendingImagePath).into(photoWidget.thirdPreview);
                                    photoWidget.primaryPaths.add(pendingImagePath);
                                } else {
                                    Glide.with(photoWidget.getContext()).load(pendingImagePath).into(photoWidget.firstPreview);
                                    Glide.with(photoWidget.getContext()).load(pendingImagePath).into(photoWidget.secondPreview);
                                    photoWidget.secondaryPaths.add(pendingImagePath);
                                }
                            }
                        } else {
                            // With no pendingImagePath, only an error toast appears.
                            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    }
                    // 50 hands the returned widget id and its provider info to configureWidget.
                    case 50: {
                        int appWidgetId = data.getIntExtra("appWidgetId", -1);
                        configureWidget(this, appWidgetId, appWidgetManager.getAppWidgetInfo(appWidgetId));
                        break;
                    }
                    // 52 refreshes the first page's items and reloads the weather if it is stale.
                    case 52: {
                        home.firstPage.refreshItems();
                        WorkspaceLayout layout = home;
                        if (layout != null) {
                            layout.loadWeatherIfStale();
                        }
                        break;
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED && data != null) {
            // A cancelled result that carries a widget id deletes that id from the host, so it
            // does not stay allocated.
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

            if (appWidgetId != -1 && mAppWidgetHost != null) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }

    }

    /**
     * Dismisses the loading dialog if it is still showing, stops the widget host and ignores any
     * exception from it, then unregisters every receiver.
     */
    @Override
    public final void onDestroy() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }

        try {
            if (mAppWidgetHost != null) {
                mAppWidgetHost.stopListening();
            }
        } catch (Exception e) {}

        // The local receiver is removed before super.onDestroy, and the system receivers after it.
        LocalBroadcastManager.getInstance(self).unregisterReceiver(notificationReceiver);

        super.onDestroy();

        unregisterReceiver(screenReceiver);
        unregisterReceiver(packageReceiver);
        unregisterReceiver(installShortcutReceiver);
        unregisterReceiver(uninstallShortcutReceiver);
        unregisterReceiver(timeReceiver);
    }

    /**
     * Keeps the workspace in step with app installs, updates and removals. The handler only runs
     * while the activity is alive and the workspace exists.
     */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            IndicatorStyle style = IndicatorStyle.DEFAULT;
            String action = intent.getAction();
            if (action != null && home != null && !isDestroyed()) {
                // The data URI is package:<name>, so its scheme-specific part is the package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

                if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    return;
                }
                if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // PACKAGE_CHANGED is ignored. A REMOVED that belongs to a replacement is
                    // ignored too, because the ADDED that follows with EXTRA_REPLACING refreshes
                    // the app instead.
                    if (replacing) {
                        return;
                    }
                    // Removal drops only the first allApps entry for that package. Then the dock
                    // and every page drop that package's icons.
                    WorkspaceLayout layout = home;
                    Iterator it = layout.allApps.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            AppItem item = (AppItem) it.next();
                            if (item.packageName.equals(packageName)) {
                                layout.allApps.remove(item);
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    layout.dock.refreshApp(packageName, null);

                    Iterator it2 = layout.pages.iterator();
                    while (it2.hasNext()) {
                        ((SwipePage) it2.next()).removeItem(packageName);
                    }

                    // An open folder closes when its list holds at most one app; otherwise it
                    // rebuilds its views from that list.
                    if (layout.indexOfChild(layout.folderView) != -1) {
                        PagedLayout folderPaged = layout.folderView.folderContent;

                        if (folderPaged.apps.size() <= 1) {
                            ((FolderOpenView) folderPaged.overlay).closeFolder();
                        } else {
                            folderPaged.removeAllViews();
                            folderPaged.setApps(folderPaged.apps);
                        }
                    }

                    // Only in DEFAULT status is at most one empty grid page removed and the layout
                    // saved, through PageSaveTask 250 ms later. In other states, nothing is saved
                    // here.
                    if (layout.status == style) {
                        Iterator it3 = layout.pages.iterator();
                        while (it3.hasNext()) {
                            SwipePage page = (SwipePage) it3.next();
                            if (page instanceof AppGridLayout) {
                                AppGridLayout gridLayout = (AppGridLayout) page;
                                if (gridLayout.isEmpty()) {
                                    layout.removePage(gridLayout);
                                    break;
                                }
                            }
                        }

                        new Handler().postDelayed(new PageSaveTask(layout), 250);
                        return;
                    }
                } else {
                    // ADDED with EXTRA_REPLACING is an update. The fresh AppItem replaces the
                    // first allApps entry of that package and is inserted into the default library
                    // folder and into the first category folder with a matching category. If the
                    // lookup fails, nothing changes.
                    if (replacing) {
                        WorkspaceLayout layout  = home;

                        AppItem itemUpdated = AppListUtils.findAppByPackage(layout.getContext().getApplicationContext(), packageName);

                        if (itemUpdated != null) {
                            Iterator it4 = layout.allApps.iterator();
                            while (true) {
                                if (it4.hasNext()) {
                                    AppItem item = (AppItem) it4.next();

                                    if (item.packageName.equals(itemUpdated.packageName)) {
                                        layout.allApps.remove(item);
                                        layout.allApps.add(itemUpdated);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }

                            // The default library folder can be null, in which case only the
                            // category folders receive the update.
                            AppLibraryPage libraryPage = layout.libraryPage;
                            FolderView folderDefault = libraryPage.libraryView;

                            if (folderDefault != null) {
                                folderDefault.insertApp(itemUpdated);
                            }

                            Iterator it5 = libraryPage.libraryViews.iterator();
                            while (it5.hasNext()) {
                                FolderView folder = (FolderView) it5.next();
                                if (folder.getItemCategory() != null && itemUpdated.category == folder.getItemCategory().category) {
                                    folder.insertApp(itemUpdated);
                                    break;
                                }
                            }

                            // Grid pages are scanned from index 1 to size-2, skipping the first
                            // and last pages; with 5 pages only indexes 1, 2 and 3 are checked.
                            // The scan stops after the first page where any icon changed.
                            int pageCount = layout.pages.size();

                            for (int i = 1; i < pageCount - 1; i++) {
                                if (layout.pages.get(i) instanceof AppGridLayout) {
                                    boolean changed = false;

                                    Iterator it6 = ((AppGridLayout) layout.pages.get(i)).launchers.iterator();
                                    while (it6.hasNext()) {
                                        DraggableAppView iconView = (DraggableAppView) it6.next();
                                        if (iconView instanceof FolderIcon) {
                                            FolderIcon folderIcon = (FolderIcon) iconView;
                                            if (folderIcon.getApps() instanceof AppItem) {
                                                if (itemUpdated.packageName.equals(((AppItem) folderIcon.getApps()).packageName)) {
                                                    folderIcon.setApps(itemUpdated);
                                                    changed = true;
                                                }
                                            } else if (folderIcon.getApps() instanceof Folder) {
                                                boolean found = false;
                                                // Folders match by package and class, while
                                                // single-app icons match by package alone.
                                                for (AppItem item : ((Folder) folderIcon.getApps()).items) {
                                                    if (item.packageName.equals(itemUpdated.packageName) && item.className.equals(itemUpdated.className)) {
                                                        found = true;
                                                    }
                                                }

                                                if (found) {
                                                    folderIcon.replaceApp(itemUpdated);
                                                    changed = true;
                                                }
                                            }
                                        }
                                    }
                                    if (changed) {
                                        break;
                                    }
                                }
                            }

                            // Every dock icon of the package is updated, with no early stop, using
                            // the same matching rules as the grid pages.
                            Iterator it7 = layout.dock.items.iterator();

                            while (it7.hasNext()) {
                                DraggableAppView iconView = (DraggableAppView) it7.next();
                                if (iconView.getApps() instanceof AppItem) {
                                    if (((AppItem) iconView.getApps()).packageName.equals(itemUpdated.packageName)) {
                                        iconView.setApps(itemUpdated);
                                    }
                                } else if (iconView.getApps() instanceof Folder) {
                                    boolean found = false;
                                    for (AppItem item : ((Folder) iconView.getApps()).items) {
                                        if (item.packageName.equals(itemUpdated.packageName) && item.className.equals(itemUpdated.className)) {
                                            found = true;
                                        }
                                    }
                                    if (found) {
                                        ((FolderIcon) iconView).replaceApp(itemUpdated);
                                    }
                                }
                            }

                            // The update is saved only in DEFAULT status.
                            if (layout.status == style) {
                                PageStore.saveAll(layout.getContext(), layout.pages, layout.dock);
                            }
                            return;
                        }
                        return;
                    }
                    // A fresh install is looked up by package and added only if the lookup finds
                    // it.
                    AppItem item = AppListUtils.findAppByPackage(home.getContext().getApplicationContext(), packageName);
                    if (item != null) {
                        home.addApp(item);
                        return;
                    }
                }
            }
        }
    };

    /**
     * Opens a chooser for GET_CONTENT images limited to JPEG and PNG, titled with the app name.
     * mode becomes the request code, which onActivityResult switches on to decide what to do with
     * the picked image.
     */
    public static void openImagePicker(HomeActivity imageFolder, int mode) {
        Intent chooser = new Intent().setAction("android.intent.action.GET_CONTENT").setType("image/*").addCategory("android.intent.category.OPENABLE");
        chooser.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});

        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(imageFolder, Intent.createChooser(chooser, imageFolder.getString(R.string.app_name)), mode);

    }

    /**
     * Handles a new MAIN intent delivered while the launcher is running, such as a press of the
     * home button, by closing what is open or moving to the default page.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Acts only on MAIN intents without that flag bit set, and only once the workspace exists.
        if ("android.intent.action.MAIN".equals(intent.getAction()) && (intent.getFlags() & 4194304) != 4194304 && home != null) {
            // Stays true only while nothing has been closed.
            boolean returnDefault = true;
            WorkspaceLayout layout = home;

            // Close any open overlay; only go back to the first page if nothing was open
            if (layout.bottomPanel != null && layout.rlAll.indexOfChild(layout.bottomPanel) != -1) {
                layout.bottomPanel.hidePanel();
                returnDefault = false;
            }

            if (layout.secondaryPanel != null && layout.rlAll.indexOfChild(layout.secondaryPanel) != -1) {
                layout.secondaryPanel.dismiss();
                returnDefault = false;
            }
            if (layout.countryPicker != null && layout.rlAll.indexOfChild(layout.countryPicker) != -1) {
                layout.countryPicker.dismiss();
                returnDefault = false;
            }
            if (layout.previewPanel != null && layout.indexOfChild(layout.previewPanel) != -1) {
                layout.previewPanel.dismiss();
                returnDefault = false;
            }
            if (layout.appMenu != null && layout.indexOfChild(layout.appMenu) != -1) {
                layout.appMenu.dismiss(false);
                returnDefault = false;
            }
            if (layout.indexOfChild(layout.folderOverlay) != -1) {
                layout.folderOverlay.collapse();
                returnDefault = false;
            }
            if (layout.rlAll.indexOfChild(layout.searchView) != -1) {
                layout.searchView.close();
                returnDefault = false;
            }

            // On the last page, an open library drawer and any app group overlay are closed. If
            // nothing at all was open, swipeRight leaves the page instead, and returnDefault is
            // cleared so the scroll below does not also run.
            if (layout.pageIndex == layout.pages.size() - 1) {
                AppLibraryPage libraryPage = layout.libraryPage;

                boolean drawerOpen = libraryPage.libraryPanel.getVisibility() == View.VISIBLE;
                if (drawerOpen) {
                    libraryPage.searchBar.close(true);
                    returnDefault = false;
                }

                if (layout.appGroupOverlay != null && layout.rlAll.indexOfChild(layout.appGroupOverlay) != -1) {
                    layout.appGroupOverlay.close();
                    returnDefault = false;
                }
                if (returnDefault) {
                    layout.swipeRight();
                    returnDefault = false;
                }
            }
            if (layout.rlAll.indexOfChild(layout.widgetPicker) != -1) {
                layout.widgetPicker.hidePicker();
                returnDefault = false;
            }
            if (layout.indexOfChild(layout.folderView) != -1) {
                layout.folderView.closeFolder();
                returnDefault = false;
            }

            // A RING status is reset to DEFAULT instead of scrolling. Otherwise, with nothing
            // closed and the workspace shown, the view scrolls to page 1.
            if (layout.status == IndicatorStyle.RING) {
                layout.setStatusView(IndicatorStyle.DEFAULT);
            } else if (returnDefault && layout.shown) {
                layout.scrollToPage(1);
            }

        }
    }

    /**
     * Back is handed to the workspace. super is not called, so back never finishes the home
     * activity.
     */
    @Override
    public final void onBackPressed() {
        WorkspaceLayout layout = home;
        if (layout != null) {
            layout.handleBack();
        }
    }

    /**
     * Downloads the item at selectedIndex into AppUtils.getAnimDir as name.zip, overwriting any
     * old file, and unzips it into a folder of the same name: a name of snow gives snow.zip
     * unpacked into snow. DownloadCompletionHandler receives the outcome through a receiver bound
     * to the main looper.
     */
    public static void startDownload(HomeActivity activity, final ArrayList arrayList) {
        DownloadNotifier notifier = (DownloadNotifier) arrayList.get(activity.selectedIndex);

        String folder = AppUtils.getAnimDir(activity);

        String path = folder + "/" + notifier.name + ".zip";

        FileDownloadService.DownloadDetails downloadDetails = new FileDownloadService.DownloadDetails(path);
        downloadDetails.overwrite = true;
        downloadDetails.unzip = true;
        downloadDetails.unzipPath = folder + "/" + notifier.name;

        DownloadCompletionHandler completionHandler = new DownloadCompletionHandler(activity, notifier, arrayList);
        FileDownloadService.DownloadResultReceiver brc = new FileDownloadService.DownloadResultReceiver(new Handler(Looper.getMainLooper()));
        brc.details = downloadDetails;
        brc.listener = completionHandler;

        // The service starts only when an active network is connected and available. Otherwise the
        // method returns without a download or any callback.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            Intent intent = new Intent(activity, FileDownloadService.class);
            intent.putExtra("downloader_receiver", brc);
            intent.putExtra("download_details", brc.details);
            intent.putExtra("download_url", notifier.link);

            activity.startService(intent);
        }
    }

    /**
     * Logs the call through Logger, then starts the activity for a result only when the intent is
     * not null; a null intent is dropped without any error.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent, int has_crop) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            activity.startActivityForResult(intent, has_crop);
        }
    }

    /**
     * Same as the wrapper above for ComponentActivity: logs, then starts for a result only with a
     * non-null intent.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity activity, Intent intent, int result) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            activity.startActivityForResult(intent, result);
        }
    }
}
