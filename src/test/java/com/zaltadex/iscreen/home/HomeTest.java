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
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.telecom.TelecomManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltadex.iscreen.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import app.data.AppItem;
import app.data.Folder;
import app.dock2.WorkspaceLayout;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.homewidget.AppGridLayout;
import app.homewidget.AppLibraryPage;
import app.homewidget.WidgetEditPanel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeTest.StartRecorder.class)
public class HomeTest {
    /** LauncherApps that notes which activity the home screen asked it to start. */
    @Implements(LauncherApps.class)
    public static class StartRecorder extends ShadowLauncherApps {
        static android.content.ComponentName started;

        @Implementation
        protected void startMainActivity(android.content.ComponentName c, android.os.UserHandle u, android.graphics.Rect r, android.os.Bundle o) {
            started = c;
        }
    }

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

    static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    static DraggableAppView icon(AppGridLayout grid, String label) {
        for (DraggableAppView v : grid.launchers)
            if (label.equals(v.getApps().label))
                return v;
        throw new AssertionError("no icon " + label);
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
        assertEquals(3, grid.launchers.size());
        assertEquals(2, ((Folder) icon(grid, "New folder").getApps()).items.size());
        icon(grid, "Notes");
        icon(grid, "Mail");
        assertNotEquals(-1, context.getSharedPreferences("Prefe", 0).getInt("all_page", -1));

        HomeActivity again = start();
        assertEquals(labels(w.dock.items), labels(again.home.dock.items));
        assertEquals(labels(grid.launchers), labels(((AppGridLayout) again.home.pages.get(1)).launchers));
    }

    /** Taps the view as a finger would: down and up at its centre, through the window. */
    static void tap(android.app.Activity a, android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.View root = a.getWindow().getDecorView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tapStartsTheApp() throws Exception {
        HomeActivity a = start();
        AppGridLayout grid = (AppGridLayout) a.home.pages.get(1);
        tap(a, icon(grid, "Notes"));
        assertEquals("org.example.notes", StartRecorder.started.getPackageName());
    }

    static void swipe(android.app.Activity a, float fromX, float toX) {
        android.view.View root = a.getWindow().getDecorView();
        float y = root.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void swipeTurnsPagesHomeGoesBackAndBackClosesTheFolder() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        swipe(a, 280, 40);
        assertEquals(2, w.pageIndex);
        a.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, w.pageIndex);
        swipe(a, 40, 280);
        assertEquals(0, w.pageIndex);
        swipe(a, 280, 40);

        AppGridLayout grid = (AppGridLayout) w.pages.get(1);
        tap(a, icon(grid, "New folder"));
        assertTrue(w.indexOfChild(w.folderView) != -1);
        assertEquals(2, w.folderView.folderContent.apps.size());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-1, w.indexOfChild(w.folderView));
        assertEquals(1, w.pageIndex);
    }

    @Test
    public void installsRemovalsSettingsAndBadgesShowAtOnce() throws Exception {
        HomeActivity a = start();
        AppGridLayout grid = (AppGridLayout) a.home.pages.get(1);
        FolderIcon notes = (FolderIcon) icon(grid, "Notes");
        install(context, "org.example.maps", "Maps");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.maps")));
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.mail")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(labels(grid.launchers).contains("Maps"));
        assertFalse(labels(grid.launchers).contains("Mail"));

        // renamed and recoloured elsewhere in the app
        context.getSharedPreferences("ioslauncher", 0).edit().putInt("color_label", Color.RED).apply();
        context.sendBroadcast(new Intent("com.zaltadex.iscreen.setting_change").putExtra("data_id_notification", 1)
                .putExtra("data_pkg", "org.example.notes").putExtra("data_class_name", "org.example.notes.Main")
                .putExtra("data_show_app", "My notes"));
        context.sendBroadcast(new Intent("com.zaltadex.iscreen.setting_change").putExtra("data_id_notification", 6));
        // three new notifications for Notes
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.zaltadex.iscreen.change_notification")
                .putExtra("action_data", 3).putExtra("data_pkg", "org.example.notes").putExtra("data_id_notification", 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("My notes", notes.labelView.getText().toString());
        assertEquals(Color.RED, notes.labelView.getCurrentTextColor());
        assertEquals("3", notes.badgeText.getText().toString());
        assertEquals(android.view.View.VISIBLE, notes.badgeText.getVisibility());
    }

    /** Holds a finger on the view until the long press fires, then lifts it. */
    static void longPress(android.app.Activity a, android.view.View v) {
        hold(a, v, true);
    }

    /** Puts a finger on the view until the long press fires; lifts it unless a drag takes over. */
    static void hold(android.app.Activity a, android.view.View v, boolean lift) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        android.view.View root = a.getWindow().getDecorView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (!lift)
            return;
        long u = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, u, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Long-presses the icon and taps the menu entry with that name. */
    static void menu(HomeActivity a, android.view.View icon, String entry) {
        longPress(a, icon);
        android.widget.LinearLayout rows = a.home.folderOverlay.menuContainer;
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i) instanceof actions.ViewActions
                    && ((actions.ViewActions) rows.getChildAt(i)).label.getText().toString().equals(entry)) {
                rows.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        throw new AssertionError("no entry " + entry);
    }

    @Test
    public void itemMenuShowsAppInfoSharesRemovesAndHides() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        AppGridLayout grid = (AppGridLayout) w.pages.get(1);
        menu(a, icon(grid, "Notes"), "App Info");
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals("package:org.example.notes", info.getDataString());
        menu(a, icon(grid, "Notes"), "Share App");
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=org.example.notes"));
        menu(a, icon(grid, "Notes"), "Remove App");
        Intent delete = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:org.example.notes", delete.getDataString());

        menu(a, icon(grid, "Mail"), "Hide App");
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, grid.launchers.size());
        assertFalse(labels(grid.launchers).contains("Mail"));
        assertEquals("org.example.mail", app.util2.AppSettings.getHiddenApps(context).get(0).packageName);
    }

    @Test
    public void appLibraryGroupsAppsAndItsSearchListStartsThem() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        swipe(a, 280, 40);
        AppLibraryPage library = w.libraryPage;
        app.folder.FolderView other = null;
        for (app.folder.FolderView f : library.libraryViews)
            if (f.getItemCategory() != null && f.getItemCategory().category == -1)
                other = f;
        assertTrue(other.apps.toString(), labels2(other.apps).contains("Notes"));

        library.searchBar.openTrigger.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(android.view.View.VISIBLE, library.libraryPanel.getVisibility());
        library.searchBar.searchEdit.setText("not");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[Notes]", labels2(library.libraryPanel.adapter.filteredItems).toString());
        androidx.recyclerview.widget.RecyclerView list = library.libraryPanel.rvApp;
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("org.example.notes", StartRecorder.started.getPackageName());
    }

    static ArrayList<String> labels2(java.util.List<AppItem> apps) {
        ArrayList<String> out = new ArrayList<>();
        for (AppItem app : apps)
            out.add(app.label);
        return out;
    }

    @Test
    public void widgetPageAddsAWidgetFromThePickerAndStoresIt() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        WidgetEditPanel page = addBatteryWidget(a);
        assertEquals(1, page.widgets.size());
        assertEquals("Battery", page.widgets.get(0).getApps().label);
        page.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(200);
        assertTrue(context.getSharedPreferences("Prefe", 0).getString("page_widget", "").contains("itemWidgetBattery"));

        // removed through its delete badge and the confirm dialog
        page.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.widgets.get(0).deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, page.widgets.size());
        Thread.sleep(200);
        assertEquals("[]", context.getSharedPreferences("Prefe", 0).getString("page_widget", ""));
    }

    @Test
    public void pullingDownSearchesAppsContactsAndTheWeb() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        android.view.View root = a.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 160, 100, 0));
        for (int i = 1; i <= 5; i++)
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 160, 100 + i * 40, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 160, 300, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(w.rlAll.indexOfChild(w.searchView) != -1);

        w.searchView.searchBox.searchEdit.setText("note");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.search.AppsView apps = w.searchView.appsSection;
        assertEquals(android.view.View.VISIBLE, apps.getVisibility());
        assertEquals("Notes", apps.appViews.get(0).app.label);
        // contacts need the permission first
        assertEquals(android.view.View.VISIBLE, w.searchView.contactsSection.permissionButton.getVisibility());
        w.searchView.linksSection.webButton.performClick();
        assertEquals("http://www.google.com/search?q=note", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** On the widget page: Edit, +, the battery preview, Add. */
    static WidgetEditPanel addBatteryWidget(HomeActivity a) {
        WorkspaceLayout w = a.home;
        swipe(a, 40, 280);
        WidgetEditPanel page = w.firstPage;
        page.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(w.rlAll.indexOfChild(w.widgetPicker) != -1);
        w.rlAll.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(470, android.view.View.MeasureSpec.EXACTLY));
        w.rlAll.layout(0, 0, 320, 470);
        // the battery preview, then its Add button
        w.widgetPicker.findViewById(132).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        w.appMenu.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    @Test
    public void editingAWidgetRedrawsItWithTheNewColour() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        WidgetEditPanel page = addBatteryWidget(a);
        app.dragicon.AnimatedCardView card = page.widgets.get(0);
        tap(a, card);
        app.widget5.WidgetSettingsView editor = w.bottomPanel;
        assertTrue(w.rlAll.indexOfChild(editor) != -1);
        editor.tabBar.tabViews[1].performClick();
        editor.recyclerView.measure(0, 0);
        editor.recyclerView.layout(0, 0, 320, 200);
        ((app.picker.ColorAdapter.ColorViewHolder) editor.recyclerView.findViewHolderForAdapterPosition(2)).colorImage.performClick();
        editor.changeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int chosen = editor.colorAdapter.swatchList.get(2).style.startValue;
        assertEquals(chosen, ((app.theme3.AvatarTheme) card.getApps()).colorText);
    }

    @Test
    public void renamingAFolderKeepsTheNewNameAfterEditMode() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        AppGridLayout grid = (AppGridLayout) w.pages.get(1);
        DraggableAppView folder = icon(grid, "New folder");
        menu(a, folder, "Rename");
        assertTrue(w.indexOfChild(w.folderView) != -1);
        w.folderView.searchBar.getEdtTitle().setText("Work");
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Work", folder.labelView.getText().toString());
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Work", labels(((AppGridLayout) start().home.pages.get(1)).launchers).stream()
                .filter(l -> !l.equals("Notes") && !l.equals("Mail")).findFirst().get());
    }

    @Test
    public void aSystemAppWidgetIsBoundThroughTheWidgetHost() throws Exception {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new android.content.ComponentName("org.example.notes", "org.example.notes.Widget");
        provider.label = "Notes widget";
        provider.providerInfo = resolve("org.example.notes").activityInfo;
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.providerInfo.applicationInfo.packageName = "org.example.notes";
        android.appwidget.AppWidgetManager manager = android.appwidget.AppWidgetManager.getInstance(context);
        shadowOf(manager).addInstalledProvider(provider);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        longPress(a, w.pages.get(1));
        w.addButton.performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a tall window, so the picker lists the app rows below the built-in previews too
        w.rlAll.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        w.rlAll.layout(0, 0, 320, 4000);
        find(w.widgetPicker, app.overlay.AppItemView.class).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        w.appMenu.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<DraggableAppView> onPage = ((AppGridLayout) w.pages.get(1)).launchers;
        app.dragicon.AppWidgetCardView card = (app.dragicon.AppWidgetCardView) onPage.get(onPage.size() - 1);
        int id = (int) ((app.theme3.BackgroundTheme) card.getApps()).itemId;
        assertEquals(provider.provider, manager.getAppWidgetInfo(id).provider);
        assertEquals(id, card.getAppWidgetHostView().getAppWidgetId());
    }

    static void drag(android.view.View target, int action) throws Exception {
        java.lang.reflect.Method obtain = android.view.DragEvent.class.getMethod("obtain", int.class, float.class, float.class,
                float.class, float.class, int.class, Object.class, android.content.ClipDescription.class, android.content.ClipData.class,
                android.view.SurfaceControl.class, Class.forName("com.android.internal.view.IDragAndDropPermissions"), boolean.class);
        target.dispatchDragEvent((android.view.DragEvent) obtain.invoke(null, action, 1f, 1f, 0f, 0f, 0, null, null, null, null, null, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void droppingAnIconOnAnotherMakesAFolder() throws Exception {
        HomeActivity a = start();
        WorkspaceLayout w = a.home;
        AppGridLayout grid = (AppGridLayout) w.pages.get(1);
        longPress(a, grid);
        assertEquals(app.dock2.IndicatorStyle.RING, w.status);
        hold(a, icon(grid, "Mail"), false);
        drag(icon(grid, "Notes").iconView, android.view.DragEvent.ACTION_DROP);
        assertEquals("[New folder, New folder]", labels(grid.launchers).toString());
        w.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<DraggableAppView> restored = ((AppGridLayout) start().home.pages.get(1)).launchers;
        assertEquals(2, restored.size());
        assertEquals(2, ((Folder) restored.get(0).getApps()).items.size());
        assertEquals(2, ((Folder) restored.get(1).getApps()).items.size());
    }
}
