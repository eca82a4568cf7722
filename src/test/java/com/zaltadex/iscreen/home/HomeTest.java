/*
 * Tests the home screen activity under Robolectric: pages, dock, folders, drag and drop, item
 * menus, broadcasts for installs and settings, widgets and search. apps runs before each test and
 * installs eight fake launcher activities. It also registers the default SMS, dialer, gallery and
 * browser handlers. start builds HomeActivity from the HOME intent and waits until home.locked
 * clears; it then points w at the workspace and grid at its page at index 1. touch, tap, swipe and
 * menu send MotionEvents in window coordinates to the decor view. drag hands a built DragEvent
 * straight to a view's drag listener. Calling start again rebuilds the activity, so a test can
 * check what was saved.
 */
package com.zaltadex.iscreen.home;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telecom.TelecomManager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.pages.SettingsScreensTest;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.FileDownloadService;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import actions.ViewActions;
import app.data.AppItem;
import app.data.Folder;
import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.dragicon.AppWidgetCardView;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.folder.FolderView;
import app.homewidget.AppGridLayout;
import app.homewidget.AppLibraryPage;
import app.homewidget.WidgetEditPanel;
import app.picker.ColorAdapter;
import app.theme3.AvatarTheme;
import app.theme3.BackgroundTheme;
import app.util2.AppSettings;
import app.widget5.WidgetSettingsView;

/**
 * Native graphics mode runs real bitmap and canvas code, which tests that compare drawables and
 * rendered cards depend on; the Config line puts StartRecorder in place of the default
 * LauncherApps shadow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeTest.StartRecorder.class)
public class HomeTest {
    /** LauncherApps that notes which activity the home screen asked it to start. */
    @Implements(LauncherApps.class)
    public static class StartRecorder extends ShadowLauncherApps {
        /**
         * Static, so a test can read it without a shadow instance; it is not reset here, so tests
         * read it only after their own tap has set it.
         */
        static ComponentName started;

        /**
         * Records the component instead of starting anything, so a tap on an app icon can be
         * checked without another activity.
         */
        @Implementation
        protected void startMainActivity(ComponentName c, android.os.UserHandle u, android.graphics.Rect r, android.os.Bundle o) {
            started = c;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private HomeActivity a;
    private WorkspaceLayout w;
    private AppGridLayout grid;

    /**
     * LauncherActivityInfo has no public constructor, so one is built by reflection around an
     * internal info for the current user. Registering it with the shadow LauncherApps makes the
     * home screen's app query list it under the given label.
     */
    private void install(String pkg, String label) {
        ActivityInfo activity = resolve(pkg).activityInfo;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, null, Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    /**
     * Builds an activity named pkg plus ".Main", for example org.example.notes.Main, the class
     * name the setting_change broadcasts below send as data_class_name.
     */
    private static ResolveInfo resolve(String pkg) {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.packageName = r.activityInfo.processName = pkg;
        r.activityInfo.name = pkg + ".Main";
        return r;
    }

    @Before
    public void apps() {
        // Each name gives a package and label; for example, "Notes" becomes org.example.notes with
        // label Notes.
        for (String name : new String[]{"Messages", "Phone", "Gallery", "Browser", "Notes", "Mail"})
            install("org.example." + name.toLowerCase(), name);
        install("com.google.android.youtube", "YouTube");
        install("com.google.android.gm", "Gmail");
        // The SMS, dialer, image picker and browser handlers point at four of the fake apps; the
        // first test expects exactly those four in the dock.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("org.example.messages");
        shadowOf(context.getSystemService(TelecomManager.class)).setDefaultDialerPackage("org.example.phone");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), resolve("org.example.gallery"));
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), resolve("org.example.browser"));
    }

    /** Starts the home screen as the HOME intent does and waits until its pages are loaded. */
    private void start() throws InterruptedException {
        // The HOME category matches how the system starts a launcher. The loop allows up to 200
        // rounds of 10 ms real sleep plus one second of looper time for loading to clear
        // home.locked.
        a = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        for (int i = 0; i < 200 && a.home.locked; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle runs whatever loading posted after the lock cleared, before the fields are
        // read.
        idle();
        w = a.home;
        // Index 1 is the first page of app icons; the first test shows the widget page at 0 and
        // the app library at 2.
        grid = (AppGridLayout) w.pages.get(1);
    }

    private static void idle() {
        // Runs every task posted or delayed within the next second of clock time, including
        // animations and long-press timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Sends a finger's path through the window; a single point is held until the long press. */
    private void touch(boolean lift, float... xy) {
        // Events are sent from the decor view in window coordinates, so normal hit testing picks
        // the target as it would for a finger.
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, xy[0], xy[1], 0));
        // Only a single point idles after the down event, letting the long-press timeout fire
        // before any move or lift.
        if (xy.length == 2)
            idle();
        // Later pairs become moves 2 ms apart; swipe(280, 40), for example, sends down at x 280,
        // moves to 160 and 40, and lifts at 40 after 60 ms.
        for (int i = 2; i < xy.length; i += 2)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i, ACTION_MOVE, xy[i], xy[i + 1], 0));
        // Without the lift the finger stays down, which the drag tests use to start a drag and
        // then send drag events themselves.
        if (lift)
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    private float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window location plus half the size; a view at (40, 100) measuring 80 by 80 gives (80,
        // 140).
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    private void tap(View v) {
        float[] c = centre(v);
        View root = a.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart with no idle between them, well under the long-press timeout, so
        // the view sees a click and no long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, ACTION_DOWN, c[0], c[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, ACTION_UP, c[0], c[1], 0));
        idle();
    }

    private void swipe(float fromX, float toX) {
        // The y of 156 stays fixed; three points give the horizontal gesture a path rather than a
        // jump.
        touch(true, fromX, 156, (fromX + toX) / 2, 156, toX, 156);
    }

    /** Long-presses the item and taps the menu entry with that name. */
    private void menu(View item, String entry) {
        // A lone point, held until the long press and then lifted, opens the item's menu in
        // folderOverlay.
        float[] c = centre(item);
        touch(true, c[0], c[1]);
        LinearLayout rows = w.folderOverlay.menuContainer;
        // Only ViewActions rows whose label equals entry exactly are clicked; a name that matches
        // nothing clicks nothing, and the test's later assertion shows it.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (rows.getChildAt(i) instanceof ViewActions
                    && ((ViewActions) rows.getChildAt(i)).label.getText().toString().equals(entry))
                rows.getChildAt(i).performClick();
        idle();
    }

    /**
     * Depth-first search that checks v before its children and returns the first match, or null if
     * no view of that type exists.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Only searches the icons on page 1, so dock items and apps inside folders are not found.
     */
    private DraggableAppView icon(String label) {
        for (DraggableAppView v : grid.launchers)
            if (label.equals(v.getApps().label))
                return v;
        // A missing label fails the test with that label as the message.
        throw new AssertionError(label);
    }

    /**
     * Items that are not AppItem are cast to DraggableAppView, so a list holding anything else
     * throws ClassCastException.
     */
    private static ArrayList<String> labels(List<?> items) {
        ArrayList<String> out = new ArrayList<>();
        for (Object o : items)
            out.add(o instanceof AppItem ? ((AppItem) o).label : ((DraggableAppView) o).getApps().label);
        return out;
    }

    /**
     * Lays rlAll out 320 px wide; the height decides how much of the picker and its lists get laid
     * out, and 4000 is used when entries below the built-in previews are needed.
     */
    private void layoutWindow(int height) {
        w.rlAll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        w.rlAll.layout(0, 0, 320, height);
    }

    @Test
    public void firstStartFillsPagesAndDockAndTheLayoutComesBack() throws Exception {
        start();
        // The loading dialog was the last dialog shown and has closed once start returns.
        assertEquals(a.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(a.loadingDialog.isShowing());
        // Three pages: the widget edit panel, one app page and the app library.
        assertEquals(3, w.pages.size());
        assertTrue(w.pages.get(0) instanceof WidgetEditPanel && w.pages.get(2) instanceof AppLibraryPage);
        assertEquals(1, w.pageIndex);
        ArrayList<String> dock = labels(w.dock.items);
        Collections.sort(dock);
        assertEquals("[Browser, Gallery, Messages, Phone]", dock.toString());
        // Google's apps go into a new folder next to the other apps
        assertEquals(3, grid.launchers.size());
        assertEquals(2, ((Folder) icon("New folder").getApps()).items.size());
        ArrayList<String> page = labels(grid.launchers);
        dock = labels(w.dock.items);
        // A fresh activity must show the same labels in the same order, so the layout from the
        // first start was kept.
        start();
        assertEquals(dock, labels(w.dock.items));
        assertEquals(page, labels(grid.launchers));
    }

    @Test
    public void tapStartsTheApp() throws Exception {
        start();
        tap(icon("Notes"));
        // The tap must reach LauncherApps.startMainActivity, where StartRecorder records the
        // package.
        assertEquals("org.example.notes", StartRecorder.started.getPackageName());
    }

    @Test
    public void swipeTurnsPagesHomeGoesBackAndBackClosesTheFolder() throws Exception {
        start();
        // A right-to-left swipe moves forward to the library; a HOME intent while running returns
        // to page 1, and a left-to-right swipe from there reaches page 0.
        swipe(280, 40);
        assertEquals(2, w.pageIndex);
        a.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
        assertEquals(1, w.pageIndex);
        swipe(40, 280);
        assertEquals(0, w.pageIndex);
        swipe(280, 40);
        // Swiping back to page 1 first puts the folder icon in reach of icon; opening it shows its
        // two apps.
        tap(icon("New folder"));
        assertEquals(2, w.folderView.folderContent.apps.size());
        // Back removes the folder view from the workspace and leaves the app page showing.
        a.onBackPressed();
        idle();
        assertEquals(-1, w.indexOfChild(w.folderView));
        assertEquals(1, w.pageIndex);
    }

    @Test
    public void dropOnAnotherIconMakesAFolderKeptAfterDone() throws Exception {
        start();
        // A long press at the grid's centre puts the workspace in the RING indicator status used
        // while editing.
        touch(true, centre(grid));
        assertEquals(IndicatorStyle.RING, w.status);
        // Holding Mail without lifting starts its drag, and the drop event on Notes' icon merges
        // the two apps into a second folder.
        touch(false, centre(icon("Mail")));
        drag(icon("Notes").iconView, DragEvent.ACTION_DROP);
        idle();
        assertEquals("[New folder, New folder]", labels(grid.launchers).toString());
        // Done ends editing and keeps the change; after the restart both folders still hold two
        // apps each.
        w.doneButton.performClick();
        idle();
        start();
        assertEquals(2, ((Folder) grid.launchers.get(0).getApps()).items.size());
        assertEquals(2, ((Folder) grid.launchers.get(1).getApps()).items.size());
    }

    /** Hands the view's drag listener the event the system would send. */
    private static void drag(View target, int action, float... xy) throws Exception {
        // DragEvent.obtain is hidden, so it is looked up by reflection with its twelve-parameter
        // signature, including an internal permissions interface loaded by name.
        Class<?> p = Class.forName("com.android.internal.view.IDragAndDropPermissions");
        // Reads the listener from the view's private listener info instead of dispatching, so only
        // that view's listener sees the event.
        View.OnDragListener l = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
        // Without coordinates the event is at (1, 1); for example, drag(w, ACTION_DRAG_LOCATION,
        // 160, 235) passes x 160 and y 235.
        l.onDrag(target, (DragEvent) DragEvent.class.getMethod("obtain", int.class, float.class,
                float.class, float.class, float.class, int.class, Object.class, android.content.ClipDescription.class,
                android.content.ClipData.class, android.view.SurfaceControl.class, p, boolean.class)
                .invoke(null, action, xy.length > 0 ? xy[0] : 1f, xy.length > 0 ? xy[1] : 1f, 0f, 0f, 0, null, null, null, null, null, true));
        idle();
    }

    @Test
    public void dragsTakeIconsOutOfAndIntoTheDock() throws Exception {
        start();
        touch(true, centre(grid));
        // The index comes from labels in dock order, so it selects the dock view labelled Phone
        // whatever its position.
        DraggableAppView phone = w.dock.items.get(labels(w.dock.items).indexOf("Phone"));
        touch(false, centre(phone));
        // A DRAG_EXITED on the dock while Phone is held moves Phone onto the app page.
        drag(w.dock, DragEvent.ACTION_DRAG_EXITED);
        assertTrue(labels(grid.launchers).contains("Phone"));
        touch(false, centre(icon("Notes")));
        // A DRAG_ENTERED on the dock while Notes is held puts Notes into the dock; after Done and
        // a restart both moves are kept.
        drag(w.dock, DragEvent.ACTION_DRAG_ENTERED);
        w.doneButton.performClick();
        idle();
        start();
        assertTrue(labels(w.dock.items).contains("Notes"));
        assertFalse(labels(w.dock.items).contains("Phone"));
        assertTrue(labels(grid.launchers).contains("Phone"));
    }

    @Test
    public void installsRemovalsSettingsAndBadgesShowAtOnce() throws Exception {
        start();
        // Notes' icon is a FolderIcon here; its label and badge views are checked after the
        // broadcasts below.
        FolderIcon notes = (FolderIcon) icon("Notes");
        install("org.example.maps", "Maps");
        // Only Maps is registered with the shadow LauncherApps; Mail stays installed there, so its
        // removal from the grid comes from the REMOVED broadcast alone.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.maps")));
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.mail")));
        idle();
        assertTrue(labels(grid.launchers).contains("Maps"));
        assertFalse(labels(grid.launchers).contains("Mail"));
        // renamed and recoloured elsewhere in the app, then three notifications
        context.getSharedPreferences("ioslauncher", 0).edit().putInt("color_label", Color.RED).apply();
        context.sendBroadcast(new Intent("com.zaltadex.iscreen.setting_change").putExtra("data_id_notification", 1)
                .putExtra("data_pkg", "org.example.notes").putExtra("data_class_name", "org.example.notes.Main")
                .putExtra("data_show_app", "My notes"));
        context.sendBroadcast(new Intent("com.zaltadex.iscreen.setting_change").putExtra("data_id_notification", 6));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.zaltadex.iscreen.change_notification")
                .putExtra("action_data", 3).putExtra("data_pkg", "org.example.notes").putExtra("data_id_notification", 3));
        idle();
        assertEquals("My notes", notes.labelView.getText().toString());
        assertEquals(Color.RED, notes.labelView.getCurrentTextColor());
        assertEquals("3", notes.badgeText.getText().toString());
        // hidden from the settings' app list
        context.sendBroadcast(new Intent("com.zaltadex.iscreen.setting_change").putExtra("data_id_notification", 0)
                .putExtra("data_pkg", "org.example.maps").putExtra("data_class_name", "org.example.maps.Main"));
        idle();
        assertFalse(labels(grid.launchers).contains("Maps"));
    }

    @Test
    public void itemMenuShowsAppInfoSharesRemovesAndHides() throws Exception {
        start();
        // Each menu entry started one activity: App Info opens the settings details screen for the
        // package.
        menu(icon("Notes"), "App Info");
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", info.getAction());
        assertEquals("package:org.example.notes", info.getDataString());
        // The started intent carries the share intent in EXTRA_INTENT, whose text ends with id=
        // plus the package.
        menu(icon("Notes"), "Share App");
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=org.example.notes"));
        // Remove App asks the system to uninstall through ACTION_DELETE.
        menu(icon("Notes"), "Remove App");
        assertEquals(Intent.ACTION_DELETE, shadowOf(a).getNextStartedActivity().getAction());
        menu(icon("Mail"), "Hide App");
        // Hide App shows a confirm dialog whose button has id 123; confirming takes Mail off the
        // grid and stores it first in the hidden apps list.
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        idle();
        assertFalse(labels(grid.launchers).contains("Mail"));
        assertEquals("org.example.mail", AppSettings.getHiddenApps(context).get(0).packageName);
    }

    @Test
    public void renamingAFolderKeepsTheNewName() throws Exception {
        start();
        DraggableAppView folder = icon("New folder");
        menu(folder, "Rename");
        // Rename opens the folder view, whose title field takes the new name.
        w.folderView.searchBar.getEdtTitle().setText("Work");
        // The first Back must already show the name on the icon; after a second Back and a restart
        // it is still there.
        a.onBackPressed();
        idle();
        assertEquals("Work", folder.labelView.getText().toString());
        a.onBackPressed();
        idle();
        start();
        assertTrue(labels(grid.launchers).contains("Work"));
    }

    @Test
    public void appLibraryGroupsAppsAndItsSearchListStartsThem() throws Exception {
        start();
        swipe(280, 40);
        AppLibraryPage library = w.libraryPage;
        // The fake apps' ApplicationInfo keeps its default category, CATEGORY_UNDEFINED, so Notes
        // must appear in the library group for that category.
        for (FolderView f : library.libraryViews)
            if (f.getItemCategory() != null && f.getItemCategory().category == ApplicationInfo.CATEGORY_UNDEFINED)
                assertTrue(labels(f.apps).contains("Notes"));
        // The trigger opens the library's search panel; typing "not" must leave only Notes in its
        // filtered list.
        library.searchBar.openTrigger.performClick();
        idle();
        assertEquals(View.VISIBLE, library.libraryPanel.getVisibility());
        library.searchBar.searchEdit.setText("not");
        idle();
        assertEquals("[Notes]", labels(library.libraryPanel.adapter.filteredItems).toString());
        RecyclerView list = library.libraryPanel.rvApp;
        // Measuring with 0, 0 leaves both sizes unspecified; the layout at 320 by 470 then creates
        // the view holders that findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 320, 470);
        // Position 1, not 0, is the row for Notes, as the recorder check shows.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("org.example.notes", StartRecorder.started.getPackageName());
    }

    @Test
    public void pullingDownSearchesAppsContactsAndTheWeb() throws Exception {
        // The contacts permission and a one-row cursor served for the contacts URI give the search
        // one matching contact.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        org.robolectric.fakes.RoboCursor people = new org.robolectric.fakes.RoboCursor();
        people.setColumnNames(java.util.Arrays.asList("_id", "display_name", "photo_uri"));
        people.setResults(new Object[][]{{"7", "Noteworthy Nora", null}});
        shadowOf(context.getContentResolver()).setCursor(android.provider.ContactsContract.Contacts.CONTENT_URI, people);
        start();
        // A downward drag at x 160, from y 100 to 300, opens the search view in rlAll; the real
        // sleep allows time for work off the main thread.
        touch(true, 160, 100, 160, 200, 160, 300);
        Thread.sleep(200);
        assertTrue(w.rlAll.indexOfChild(w.searchView) != -1);
        // "note" must list Notes first among apps and the fake contact first among contacts; the
        // web button then opens a web search whose data ends in q=note.
        w.searchView.searchBox.searchEdit.setText("note");
        idle();
        assertEquals(View.VISIBLE, w.searchView.appsSection.getVisibility());
        assertEquals("Notes", w.searchView.appsSection.appViews.get(0).app.label);
        assertEquals("Noteworthy Nora", w.searchView.contactsSection.contactViews[0].contact.name);
        w.searchView.linksSection.webButton.performClick();
        assertEquals("http://www.google.com/search?q=note", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** On the widget page: Edit, +, the preview card with that id (132 battery, 133 weather), Add. */
    private WidgetEditPanel addWidget(int preview) {
        // Assumes page 1 is showing, so one left-to-right swipe reaches the widget page at index
        // 0.
        swipe(40, 280);
        WidgetEditPanel page = w.firstPage;
        page.editButton.performClick();
        idle();
        page.addButton.performClick();
        idle();
        // The window must be laid out before the preview is clicked and the app menu's Add
        // pressed.
        layoutWindow(470);
        w.widgetPicker.findViewById(preview).performClick();
        idle();
        w.appMenu.addButton.performClick();
        idle();
        return page;
    }

    @Test
    public void widgetPageAddsAWidgetFromThePickerStoresAndRemovesIt() throws Exception {
        start();
        // Saving runs in the background, so the test sleeps 200 ms in real time before reading
        // page_widget from the Prefe preferences.
        WidgetEditPanel page = addWidget(132);
        assertEquals("[Battery]", labels(page.widgets).toString());
        page.doneButton.performClick();
        idle();
        Thread.sleep(200);
        assertTrue(context.getSharedPreferences("Prefe", 0).getString("page_widget", "").contains("itemWidgetBattery"));
        page.editButton.performClick();
        idle();
        page.widgets.get(0).deleteButton.performClick();
        // Deleting asks for confirmation through the button with id 123; after it, page_widget
        // holds an empty list.
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        idle();
        Thread.sleep(200);
        assertEquals(0, page.widgets.size());
        assertEquals("[]", context.getSharedPreferences("Prefe", 0).getString("page_widget", ""));
    }

    @Test
    public void editingAWidgetRedrawsItWithTheNewColour() throws Exception {
        start();
        DraggableAppView card = addWidget(132).widgets.get(0);
        tap(card);
        WidgetSettingsView editor = w.bottomPanel;
        // Tab 1 lists colours; swatch 2 with Change must set the card's text colour to that
        // swatch's startValue.
        editor.tabBar.tabViews[1].performClick();
        tapSwatch(editor, 2);
        editor.changeButton.performClick();
        idle();
        assertEquals(editor.colorAdapter.swatchList.get(2).style.startValue, ((AvatarTheme) card.getApps()).colorText);
    }

    @Test
    public void pickingAnotherBackgroundAndLeavingKeepsTheWidgetsImage() throws Exception {
        start();
        DraggableAppView card = addWidget(132).widgets.get(0);
        tap(card);
        WidgetSettingsView editor = w.bottomPanel;
        // Swatch 1 starts an image pick; cropBack returns a generated image to the activity as the
        // picker's result.
        tapSwatch(editor, 1);
        SettingsScreensTest.cropBack(a, shadowOf(a).getNextStartedActivity(), SettingsScreensTest.image(RuntimeEnvironment.getApplication()));
        editor.changeButton.performClick();
        idle();
        java.io.File image = new java.io.File(((AvatarTheme) card.getApps()).backgroundImage);
        assertTrue(image.exists());
        // Choosing swatch 2 and then pressing Home instead of Change must leave the stored
        // background path and its file untouched.
        tap(card);
        tapSwatch(w.bottomPanel, 2);
        // Home closes the editor without applying
        a.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle();
        Thread.sleep(200);
        assertEquals(image.getPath(), ((AvatarTheme) card.getApps()).backgroundImage);
        assertTrue(image.exists());
    }

    @Test
    public void aSystemAppWidgetIsBoundThroughTheWidgetHost() throws Exception {
        // With no set-up screen the widget is bound at once, and the card's itemId is used as the
        // app widget id.
        AppWidgetProviderInfo provider = addSystemWidget(null);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        AppWidgetCardView card = (AppWidgetCardView) grid.launchers.get(grid.launchers.size() - 1);
        // The manager must know that id for the same provider, and the card's host view must show
        // it.
        int id = (int) ((BackgroundTheme) card.getApps()).itemId;
        assertEquals(provider.provider, manager.getAppWidgetInfo(id).provider);
        assertEquals(id, card.getAppWidgetHostView().getAppWidgetId());
        // After the restart the card uses the same id, so the stored id is used again rather than
        // a new one taken.
        doneAndRestart("itemWidgetSystem");
        card = (AppWidgetCardView) grid.launchers.get(grid.launchers.size() - 1);
        assertEquals(id, card.getAppWidgetHostView().getAppWidgetId());
    }

    @Test
    public void aWidgetWhoseSetUpIsCancelledIsNotPlaced() throws Exception {
        ComponentName setUpScreen = new ComponentName("org.example.notes", "org.example.notes.WidgetSetUp");
        addSystemWidget(setUpScreen);
        // A provider with a configure screen makes adding start that screen for a result, with the
        // new id in EXTRA_APPWIDGET_ID.
        Intent setUp = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(setUpScreen, setUp.getComponent());
        // the user leaves the widget's set-up screen with Back
        int id = setUp.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // A cancelled result must keep the widget off the page, so the last icon is not an
        // AppWidgetCardView.
        shadowOf(a).receiveResult(setUp, Activity.RESULT_CANCELED, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        idle();
        assertFalse(grid.launchers.get(grid.launchers.size() - 1) instanceof AppWidgetCardView);
    }

    /** Installs an app widget with that set-up screen (or none), starts the home screen and adds the widget from the picker. */
    private AppWidgetProviderInfo addSystemWidget(ComponentName setUpScreen) throws InterruptedException {
        // The provider is registered as installed for org.example.notes; allowing binds lets the
        // app bind the widget without asking the user.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("org.example.notes", "org.example.notes.Widget");
        provider.configure = setUpScreen;
        provider.providerInfo = resolve("org.example.notes").activityInfo;
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        shadowOf(manager).addInstalledProvider(provider);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        start();
        // A long press opens editing, and addButton opens the widget picker; the real sleep allows
        // time for work off the main thread.
        touch(true, centre(grid));
        w.addButton.performClick();
        Thread.sleep(200);
        idle();
        // a tall window, so the picker lists the app rows below the built-in previews too
        layoutWindow(4000);
        // Clicks the first AppItemView found depth-first in the picker, then Add in the app menu.
        find(w.widgetPicker, app.overlay.AppItemView.class).performClick();
        idle();
        w.appMenu.addButton.performClick();
        idle();
        return provider;
    }

    /** Taps the entry at that position of the editor's colour list, laid out as on screen. */
    private static void tapSwatch(WidgetSettingsView editor, int position) {
        // Lays the list out 320 by 200 so view holders exist; a position that is not laid out
        // gives null and the cast call throws.
        editor.recyclerView.measure(0, 0);
        editor.recyclerView.layout(0, 0, 320, 200);
        ((ColorAdapter.ColorViewHolder) editor.recyclerView.findViewHolderForAdapterPosition(position)).colorImage.performClick();
    }

    /** Done, then a restart once the first app page saved in the background holds that text. */
    private void doneAndRestart(String saved) throws InterruptedException {
        w.doneButton.performClick();
        idle();
        // Polls up to 200 times 10 ms for page_0 in the Prefe preferences to contain the text;
        // start runs even if it never does, and the test's assertions then fail.
        for (int i = 0; i < 200 && !context.getSharedPreferences("Prefe", 0).getString("page_0", "").contains(saved); i++)
            Thread.sleep(10);
        start();
    }

    @Test
    public void aWidgetOnAnAppPageComesBackAfterARestart() throws Exception {
        start();
        touch(true, centre(grid));
        w.addButton.performClick();
        Thread.sleep(200);
        idle();
        layoutWindow(470);
        // The same steps as addSystemWidget, but with built-in preview 132 picked from a window
        // 470 high.
        w.widgetPicker.findViewById(132).performClick();
        idle();
        w.appMenu.addButton.performClick();
        doneAndRestart("itemWidgetBattery");
        assertTrue(grid.launchers.get(grid.launchers.size() - 1).getApps() instanceof AvatarTheme);
    }

    @Test
    public void appsInstalledWhileTheLauncherWasOffArePlacedOnce() throws Exception {
        start();
        // These installs come after the first start and send no broadcast, so only the second
        // start can find them.
        install("org.example.maps", "Maps");
        install("org.example.music", "Music");
        start();
        assertEquals(3, w.pages.size());
        // The three items from the first start come first, so the rest are the newly placed apps.
        ArrayList<String> added = labels(grid.launchers.subList(3, grid.launchers.size()));
        Collections.sort(added); // in the package manager's order
        assertEquals("[Maps, Music]", added.toString());
        // each icon has a cell of its own, none on top of another
        for (app.homewidget.SwipePage page : w.pages)
            if (page instanceof AppGridLayout) {
                ArrayList<String> cells = new ArrayList<>();
                for (DraggableAppView v : ((AppGridLayout) page).launchers) {
                    // Each icon's translation pair is the key for its cell; for example, a second
                    // icon at "0.0,0.0" on the same page fails with the page's labels in the
                    // message.
                    String cell = v.getTranX() + "," + v.getTranY();
                    assertFalse(labels(((AppGridLayout) page).launchers) + " at " + cell, cells.contains(cell));
                    cells.add(cell);
                }
            }
    }

    @Test
    public void anAppDraggedOutOfAFolderStaysOnThePage() throws Exception {
        start();
        touch(true, centre(grid));
        tap(icon("New folder"));
        // Opens the folder in edit mode and holds the first app on its first page.
        touch(false, centre(w.folderView.folderContent.pages.get(0).items.get(0)));
        // Moves to the middle of the window and then to (5, 5) near the top-left corner before the
        // drag ends on the left zone.
        drag(w, DragEvent.ACTION_DRAG_LOCATION, 160, 235);
        drag(w, DragEvent.ACTION_DRAG_LOCATION, 5, 5);
        drag(w.dragController.leftZone, DragEvent.ACTION_DRAG_ENDED);
        w.doneButton.performClick();
        idle();
        start();
        ArrayList<String> page = labels(grid.launchers);
        Collections.sort(page);
        // The folder is gone and both of its apps are on the page, so a folder left with one app
        // is replaced by that app.
        assertEquals("[Gmail, Mail, Notes, YouTube]", page.toString());
    }

    private ArrayList<Long> widgetIds() {
        ArrayList<Long> ids = new ArrayList<>();
        // Each card's data must be a WidgetItem; its itemId tells the cards apart across a
        // restart.
        for (DraggableAppView c : w.firstPage.widgets)
            ids.add(((app.data.WidgetItem) c.getApps()).itemId);
        return ids;
    }

    @Test
    public void widgetCardsReorderByDragAndDoneEndsEditing() throws Exception {
        start();
        WidgetEditPanel page = addWidget(132);
        // The second battery widget is added from the edit page already open, so no swipe is
        // needed.
        page.addButton.performClick();
        idle();
        w.widgetPicker.findViewById(132).performClick();
        idle();
        w.appMenu.addButton.performClick();
        idle();
        ArrayList<Long> ids = widgetIds();
        // Holding the first card and entering the second, then ending over the search bar, swaps
        // the two cards.
        touch(false, centre(page.widgets.get(0)));
        drag(page.widgets.get(1), DragEvent.ACTION_DRAG_ENTERED);
        drag(page.searchBar, DragEvent.ACTION_DRAG_ENDED);
        Thread.sleep(200);
        page.doneButton.performClick();
        idle();
        assertEquals(View.VISIBLE, page.editButton.getVisibility());
        start();
        // After the restart the ids come back in reverse order, so the swapped order was saved.
        Collections.reverse(ids);
        assertEquals(ids, widgetIds());
    }

    @Test
    public void weatherWidgetIsAddedOnceTheLocationIsFound() throws Exception {
        // Port 0 lets the local weather server take any free port; its base URL goes into
        // weather_url for the app to use.
        weather.LocalWeatherService server = new weather.LocalWeatherService(0);
        context.getSharedPreferences("ioslauncher", 0).edit().putString("weather_url", server.baseUrl()).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = context.getSystemService(LocationManager.class);
        // Location permission and a last known GPS fix at 48.85, 2.35 let the widget find a
        // location without waiting for updates.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start();
        assertEquals("[Weather]", labels(addWidget(133).widgets).toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Polls up to 200 times 10 ms for stored weather data; its latitude must equal the fix's
        // to within 1e-9.
        for (int i = 0; i < 200 && AppSettings.getWeatherData(context) == null; i++)
            Thread.sleep(10);
        assertEquals(48.85, AppSettings.getWeatherData(context).latitude, 1e-9);
        server.stop();
    }

    @Test
    public void theWeatherCardDownloadsBothAnimationPacks() throws Exception {
        // A local download server on any free port, whose base URL goes into download_url.
        download.LocalDownloadService server = new download.LocalDownloadService(0);
        context.getSharedPreferences("ioslauncher", 0).edit().putString("download_url", server.baseUrl()).apply();
        start();
        swipe(40, 280);
        // The widget is added directly and edit mode turned on, so tapping the card opens its
        // preview panel with a WeatherCard.
        w.firstPage.addWidget(new app.theme3.PlainTheme("Weather"));
        w.firstPage.editButton.performClick();
        layoutWindow(470);
        tap(w.firstPage.widgets.get(0));
        app.widget6.WeatherCard card = (app.widget6.WeatherCard) w.previewPanel.card;
        card.toggleIcon.performClick();
        // the system runs each download the app starts
        for (int i = 0; i < 300 && a.loadingDialog.isShowing(); i++) {
            // Robolectric only records services an app starts, so the loop builds a
            // FileDownloadService for each one and runs its start command, up to 300 rounds while
            // the loading dialog shows.
            Intent next = shadowOf(a).getNextStartedService();
            if (next != null)
                Robolectric.buildService(FileDownloadService.class, next).create().startCommand(0, 1);
            Thread.sleep(10);
            idle();
        }
        assertFalse(a.loadingDialog.isShowing());
        // Once loading ends the snow animation's frame file exists, and the toggle shows the
        // switch_off drawable.
        assertTrue(new java.io.File(app.util2.AppUtils.getAnimDir(context), "snow/frame.txt").exists());
        assertEquals(R.drawable.switch_off, shadowOf(card.toggleIcon.getDrawable()).getCreatedFromResId());
        server.stop();
    }

    /** Sends setting_change with that id for the Notes app. */
    private void setting(int id, Intent extras) {
        // Changes and returns the intent it is given, adding the action, the id and Notes' package
        // and class name.
        context.sendBroadcast(extras.setAction("com.zaltadex.iscreen.setting_change").putExtra("data_id_notification", id)
                .putExtra("data_pkg", "org.example.notes").putExtra("data_class_name", "org.example.notes.Main"));
        idle();
    }

    @Test
    public void settingChangesApplyAtOnce() throws Exception {
        start();
        // Id 2 with data_icon_change 1 replaces Notes' icon view with a RingIcon.
        setting(2, new Intent().putExtra("data_icon_change", 1));
        assertTrue(icon("Notes") instanceof app.dragicon.RingIcon);
        // an update of the app then reaches the clock icon, which the size changes below resize
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.notes"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        idle();
        // Id 3 with the game category puts Notes only in the library group whose category is
        // CATEGORY_GAME.
        setting(3, new Intent().putExtra("data_show_app", ApplicationInfo.CATEGORY_GAME));
        for (FolderView f : w.libraryPage.libraryViews)
            if (f.getItemCategory() != null)
                assertEquals(f.getItemCategory().category == ApplicationInfo.CATEGORY_GAME, labels(f.apps).contains("Notes"));
        // sizes are shares of the 320 px screen width: label 5 %, icon 20 %
        setting(4, new Intent().putExtra("data_show_app", 5f));
        // 5 % of 320 px is 16 px; the 0.5 px tolerance allows for float rounding of the text size.
        assertEquals(16f, icon("Notes").labelView.getTextSize(), 0.5f);
        setting(4, new Intent().putExtra("data_show_app", 20f));
        // 20 % of 320 px is 64 px for the icon's width.
        assertEquals(64, icon("Notes").iconView.getLayoutParams().width);
        context.getSharedPreferences("ioslauncher", 0).edit().putBoolean("theme_launcher", false)
                .putBoolean("show_navigation_bar", true).putInt("size_navi", 16).apply();
        // The stored theme and navigation settings take effect on id 5, checked through the done
        // button's text colour.
        setting(5, new Intent());
        assertEquals(Color.parseColor("#e0000000"), w.doneButton.getCurrentTextColor());
        // the dock sits on the navigation bar, then 2.7 % of the width above the bottom without it
        setting(7, new Intent());
        // With the navigation bar shown, the margin equals the stored size_navi of 16.
        assertEquals(16, ((ViewGroup.MarginLayoutParams) w.dock.getLayoutParams()).bottomMargin);
        context.getSharedPreferences("ioslauncher", 0).edit().putBoolean("show_navigation_bar", false).apply();
        setting(8, new Intent());
        // 2.7 % of 320 px is 8.64, which ends up as an 8 px margin.
        assertEquals(8, ((ViewGroup.MarginLayoutParams) w.dock.getLayoutParams()).bottomMargin);
    }

    @Test
    public void aTimeTickRedrawsTheCalendar() throws Exception {
        start();
        // The calendar card is added directly; its face drawable is kept to compare by identity.
        w.firstPage.addWidget(new app.theme3.CalendarTheme("Calendar"));
        android.widget.ImageView face = w.firstPage.widgets.get(0).iconView;
        Object before = face.getDrawable();
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        // The TIME_TICK broadcast must replace the face's drawable with a new object.
        assertTrue(before != face.getDrawable());
    }
}
