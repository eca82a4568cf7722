/*
 * Robolectric tests for the main screen's app-list pages (hidden apps, labels, icons and app
 * library categories) and for its launcher, media permission, location dialog and weather paths.
 * Each app-list test installs two fake launcher activities, opens a page from its row on
 * MainActivity2, and waits until the app list has loaded and the page's RecyclerView has rows.
 * Rows are then found by their visible label, and results are read from the app's preferences and
 * from the newest "setting_change" broadcast. waitFor interleaves looper idling with short real
 * sleeps, so work posted to the main thread and work on real background threads both get time to
 * finish.
 */
package com.zaltadex.iscreen.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.yalantis.ucrop.UCropActivity;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.dynamic_island.ActivityApp;
import com.zaltadex.iscreen.ui.dynamic_island.ActivityDynamicIsland;
import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.zaltadex.iscreen.ui.main.MultiPermissionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.adapter.IconAdapter;
import app.data.AppItem;
import app.dialog.OptionDialog;
import app.location.LocationData;
import app.util2.AppSettings;
import weather.LocalWeatherService;
import app.widget2.AppItemView;
import app.widget2.PasscodeTopBar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open or directly by a test; notes and the icon tests read its allApps, container,
     * iconPage and cropPath.
     */
    private MainActivity2 activity;

    /**
     * Registers one launchable activity for the current user with LauncherApps, named pkg +
     * ".Main" and labelled with label. For example, "org.example.notes" gives the class name
     * "org.example.notes.Main" that the rename test expects in its broadcast.
     */
    private void install(String pkg, String label) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.packageName = pkg;
        activityInfo.name = pkg + ".Main";
        activityInfo.nonLocalizedLabel = label;
        activityInfo.applicationInfo = info;
        // LauncherActivityInfo is built through ReflectionHelpers from an internal info object
        // that wraps the ActivityInfo above, with null as its second argument.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(),
                ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                        ReflectionHelpers.ClassParameter.from(Context.class, app),
                        ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class,
                                new LauncherActivityInfoInternal(activityInfo, null, Process.myUserHandle()))));
    }

    /**
     * Up to 300 rounds of 50 ms of looper time plus a 5 ms real sleep, so about 15 seconds of
     * simulated time. The condition is evaluated once more at the end, and the test fails there if
     * it never became true.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(done.call());
    }

    /**
     * Installs Notes before Alpha, then clicks the page's row and waits twice. The first wait is
     * for the app list itself; the second is for the page's RecyclerView to lay out rows.
     */
    private RecyclerView open(int row) throws Exception {
        install("org.example.notes", "Notes");
        install("org.example.alpha", "Alpha");
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        activity.findViewById(row).performClick();
        waitFor(() -> activity.allApps != null);
        // The page just opened is taken as the last child of the container, so this relies on new
        // pages being added on top.
        View page = activity.container.getChildAt(activity.container.getChildCount() - 1);
        RecyclerView list = find(page, RecyclerView.class);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static <T> T find(View view, Class<T> type) {
        return SettingsScreensTest.find(view, type);
    }

    /**
     * Looks only at rows currently attached to the list and only at each row's direct children. It
     * returns the first row that has a TextView whose text equals label, and otherwise fails with
     * the label as the message.
     */
    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View text = row.getChildAt(j);
                if (text instanceof TextView && label.contentEquals(((TextView) text).getText())) return row;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * Searches from the newest broadcast back to the oldest, so earlier changes in the same test
     * are skipped. It returns null when none was sent, which the empty-name test relies on.
     */
    private Intent lastSettingChange() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.zaltadex.iscreen.setting_change".equals(sent.get(i).getAction())) return sent.get(i);
        }
        return null;
    }

    /**
     * The same click hides and then unhides. The broadcast's data_show_app is false when hiding
     * and true when showing, and the hidden list comes back null once it is empty again.
     */
    @Test
    public void hidingAnAppStoresItAndUnhidingReverses() throws Exception {
        RecyclerView list = open(R.id.item_hidden_apps);
        ((AppItemView) row(list, "Notes")).re.performClick();
        assertEquals("org.example.notes", AppSettings.getHiddenApps(app).get(0).packageName);
        assertFalse(lastSettingChange().getBooleanExtra("data_show_app", true));
        assertEquals("org.example.notes", lastSettingChange().getStringExtra("data_pkg"));

        // The 300 ms idle lets the row settle after the first change before it is clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((AppItemView) row(list, "Notes")).re.performClick();
        assertNull(AppSettings.getHiddenApps(app));
        assertTrue(lastSettingChange().getBooleanExtra("data_show_app", false));
    }

    /**
     * Opens the rename dialog from the row, types name into the first EditText found in the
     * dialog, confirms with view 123 and idles so the list can rebind.
     */
    private Dialog rename(RecyclerView list, String label, String name) {
        ((AppItemView) row(list, label)).re.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(name);
        dialog.findViewById(123).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return dialog;
    }

    /**
     * Rows come out sorted by label: Alpha is first even though Notes was installed first. The
     * rename broadcast carries 1 as its code and puts the new label in data_show_app as a string.
     */
    @Test
    public void renamedAppShowsItsNewLabelAndTellsTheHomeScreen() throws Exception {
        RecyclerView list = open(R.id.item_change_label);
        assertEquals("Alpha", ((AppItemView) list.getChildAt(0)).label.getText().toString());
        rename(list, "Notes", "Memo");
        row(list, "Memo");
        Intent change = lastSettingChange();
        assertEquals(1, change.getIntExtra("data_id_notification", -1));
        assertEquals("org.example.notes", change.getStringExtra("data_pkg"));
        assertEquals("org.example.notes.Main", change.getStringExtra("data_class_name"));
        assertEquals("Memo", change.getStringExtra("data_show_app"));
    }

    /**
     * An empty name must close the dialog, keep the old label and send no setting_change broadcast
     * at all.
     */
    @Test
    public void emptyNameClosesTheDialogAndKeepsTheLabel() throws Exception {
        RecyclerView list = open(R.id.item_change_label);
        assertFalse(rename(list, "Notes", "").isShowing());
        row(list, "Notes");
        assertNull(lastSettingChange());
    }

    /**
     * Reads the current AppItem rather than the row, because iconPath is checked on the model.
     */
    private AppItem notes() {
        for (AppItem item : activity.allApps) if (item.label.equals("Notes")) return item;
        throw new AssertionError();
    }

    /**
     * Icon ids below 3 are exempt from the check; every other bundled id must decode as a bitmap.
     * The last icon is scrolled into view so its view holder exists before it is clicked.
     */
    @Test
    public void bundledIconIsWrittenAndResetGivesTheOwnIconBack() throws Exception {
        RecyclerView list = open(R.id.item_change_icon);
        row(list, "Notes").findViewById(123).performClick();
        RecyclerView icons = find(activity.iconPage.pickerView, RecyclerView.class);
        int last = icons.getAdapter().getItemCount() - 1;
        for (int id : ((IconAdapter) icons.getAdapter()).icons) assertTrue(id < 3 || BitmapFactory.decodeResource(app.getResources(), id) != null);
        icons.scrollToPosition(last);
        waitFor(() -> icons.findViewHolderForAdapterPosition(last) != null);
        icons.findViewHolderForAdapterPosition(last).itemView.performClick();
        // refreshPending turning false marks the end of writing the icon. The new file's path is
        // sent as data_show_app with code 2, so data_show_app holds a boolean, a string or an int
        // depending on the change.
        waitFor(() -> !activity.iconPage.refreshPending);
        String path = notes().iconPath;
        assertTrue(new File(path).exists());
        assertEquals(path, lastSettingChange().getStringExtra("data_show_app"));
        assertEquals(2, lastSettingChange().getIntExtra("data_id_notification", -1));

        // The reset button, view 125 on the row, is used only after the picker page has left the
        // container. Reset clears iconPath and deletes the file written before.
        waitFor(() -> activity.container.indexOfChild(activity.iconPage.pickerView) == -1);
        row(list, "Notes").findViewById(125).performClick();
        waitFor(() -> !activity.iconPage.refreshPending);
        assertNull(notes().iconPath);
        assertFalse(new File(path).exists());
    }

    /**
     * View 12 on the picker page starts a chooser whose wrapped EXTRA_INTENT must be an
     * ACTION_GET_CONTENT request.
     */
    @Test
    public void customImageIsCroppedAndBecomesTheIcon() throws Exception {
        RecyclerView list = open(R.id.item_change_icon);
        row(list, "Notes").findViewById(123).performClick();
        find(activity.iconPage.pickerView, RecyclerView.class);
        activity.iconPage.pickerView.findViewById(12).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File image = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // -1 is Activity.RESULT_OK; the 300x200 PNG stands in for the picked image, and uCrop is
        // started next.
        shadowOf(activity).receiveResult(chooser, -1, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        // After the crop, the icon file must exist and the intermediate file at cropPath must be
        // gone.
        waitFor(() -> notes().iconPath != null && !activity.iconPage.refreshPending);
        assertTrue(new File(notes().iconPath).exists());
        assertFalse(new File(activity.cropPath).exists());
    }

    /**
     * On this page each row is a PasscodeTopBar whose cancelButton shows the category. Checking
     * radio 1 and confirming with the TextB view makes the row read the audio string and sends
     * code 3 with the int 1 in data_show_app.
     */
    @Test
    public void chosenCategoryShowsInTheRowAndIsSent() throws Exception {
        RecyclerView list = open(R.id.item_app_library);
        ((PasscodeTopBar) row(list, "Notes")).cancelButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(1)).setChecked(true);
        find(dialog.getWindow().getDecorView(), com.zaltadex.iscreen.custom.TextB.class).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(app.getString(R.string.audio), ((PasscodeTopBar) row(list, "Notes")).cancelButton.getText().toString());
        assertEquals(3, lastSettingChange().getIntExtra("data_id_notification", -1));
        assertEquals(1, lastSettingChange().getIntExtra("data_show_app", -1));
    }

    /**
     * View 123 in the confirmation dialog leads to the system's home app settings, checked after a
     * 400 ms idle.
     */
    @Test
    public void defaultLauncherConfirmOpensHomeSettings() {
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        activity.findViewById(R.id.item_default_launcher).performClick();
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Sets the rationale flag for both media permissions and builds a Dexter report through
     * reflection. The report holds one denial for READ_MEDIA_IMAGES whose permanently-denied flag
     * is the opposite of rationale. It returns the message of the OptionDialog the listener opens.
     */
    private String deniedDialogMessage(boolean rationale) {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, rationale);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, rationale);
        Object report = ReflectionHelpers.callConstructor(com.karumi.dexter.MultiplePermissionsReport.class);
        ReflectionHelpers.callInstanceMethod(report, "addDeniedPermissionResponse",
                ReflectionHelpers.ClassParameter.from(PermissionDeniedResponse.class, PermissionDeniedResponse.from(Manifest.permission.READ_MEDIA_IMAGES, !rationale)));
        new MultiPermissionListener(new MainActivity2.MediaPermissionRequest(activity)).onPermissionsChecked((com.karumi.dexter.MultiplePermissionsReport) report);
        return ((OptionDialog) ShadowDialog.getLatestDialog()).message;
    }

    /**
     * A permanent denial without rationale leads to the message pointing at settings; a denial
     * with rationale leads to the plain denied message.
     */
    @Test
    public void deniedMediaPermissionShowsSettingsOrDeniedDialog() {
        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(app.getString(R.string.content_permission_settings), deniedDialogMessage(false));
        assertEquals(app.getString(R.string.content_permission_denied), deniedDialogMessage(true));
    }

    @Test
    public void permissionPromptScreenIsDeclaredWithDextersTheme() {
        ActivityInfo prompt = app.getPackageManager().resolveActivity(new Intent(app, DexterActivity.class), 0).activityInfo;
        assertEquals(com.karumi.dexter.R.style.Dexter_Internal_Theme_Transparent, prompt.getThemeResource());
    }

    /**
     * The first answerPermissionPrompt clears any prompt left from opening the screen. The second
     * one checks that the grant tap asked for exactly fine and coarse location.
     */
    @Test
    public void islandLocationDialogReadsPlainWords() {
        SettingsScreensTest.grantAll(app);
        ActivityDynamicIsland island = SettingsScreensTest.openFromMain(R.id.item_dynamic_island, ActivityDynamicIsland.class).get();
        ((ActivityDynamicIsland.IslandPanel) island.settingsView).optionsContainer.getChildAt(1).performClick();
        ActivityApp screen = Robolectric.buildActivity(ActivityApp.class, shadowOf(island).getNextStartedActivity()).setup().get();
        answerPermissionPrompt();
        // The first tap asks the system; only once it was refused does a tap open the dialog.
        screen.weatherPanel.locationPermissionView.grantButton.performClick();
        assertEquals(Set.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), answerPermissionPrompt());
        screen.weatherPanel.locationPermissionView.grantButton.performClick();
        OptionDialog dialog = (OptionDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow the permission in Settings to use this feature.", dialog.message);
        assertEquals("OK", ((TextView) dialog.findViewById(123)).getText().toString());
    }

    /** Shows the pending permission prompt as the system does, refuses what it asks and returns that. */
    private static Set<String> answerPermissionPrompt() {
        // Building and setting up DexterActivity runs the permission request Dexter has pending,
        // which the shadow then records.
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // No pending request means nothing was asked, reported as an empty set.
        if (request == null) {
            return Set.of();
        }
        // Every requested permission is answered PERMISSION_DENIED, in the same order as
        // requested.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        // Idling delivers the callbacks Dexter posts after the result, so the caller's next tap
        // sees the refusal.
        shadowOf(Looper.getMainLooper()).idle();
        return Set.of(request.requestedPermissions);
    }

    /**
     * Points weather requests at a LocalWeatherService and stores a last known GPS location of
     * 38.7, -9.1. Only creating MainActivity2 is needed for the weather data to be fetched and
     * stored with those coordinates.
     */
    @Test
    public void locationFixFetchesAndStoresTheWeather() throws Exception {
        LocalWeatherService server = new LocalWeatherService(0);
        app.getSharedPreferences("ioslauncher", 0).edit().putString("weather_url", server.baseUrl()).apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.7);
        fix.setLongitude(-9.1);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        waitFor(() -> AppSettings.getWeatherData(app) != null);
        LocationData stored = AppSettings.getWeatherData(app);
        assertEquals(38.7, stored.latitude, 1e-9);
        assertEquals(-9.1, stored.longitude, 1e-9);
        server.stop();
    }
}
