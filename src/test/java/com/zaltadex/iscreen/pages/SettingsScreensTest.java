/*
 * Robolectric tests for the settings screens reached from the main screen (lock screen, layout,
 * notifications, control center and dynamic island), plus static helpers that AssistiveTouchTest
 * and MainPagesTest also use. A typical test opens a screen with openFromMain, calls grantAll if
 * the feature needs grants, and acts on views. It then idles the main looper and checks the
 * "ioslauncher" preferences, the next started service intent or the newest broadcast. Picture
 * flows use image, which writes a PNG to the cache directory, and cropBack, which answers the
 * picker and then runs uCrop's activity to get its result back.
 */
package com.zaltadex.iscreen.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.MultiplePermissionsReport;
import com.yalantis.ucrop.UCropActivity;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;
import com.zaltadex.iscreen.service.ServiceScreen;
import com.zaltadex.iscreen.ui.controlcenter.ActivityControlCenter;
import com.zaltadex.iscreen.ui.controlcenter.ActivityCustom;
import com.zaltadex.iscreen.ui.controlcenter.ActivitySetupVideo;
import com.zaltadex.iscreen.ui.dynamic_island.ActivityApp;
import com.zaltadex.iscreen.ui.dynamic_island.ActivityDynamicIsland;
import com.zaltadex.iscreen.ui.dynamic_island.MultiplePermissionsListener2;
import com.zaltadex.iscreen.ui.layout.ActivityChangeLayout;
import com.zaltadex.iscreen.ui.lockscreen.ActivityLockScreen;
import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.zaltadex.iscreen.ui.notification.ActivityNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.callback.AppearanceSettingsView;
import app.items.ControlItem;
import app.lockscreen.LockScreenSettings;
import app.notificationsettings.NotificationSettingsView;
import app.util2.AppSettings;
import app.widget2.SwitchRow;
import controlpanel.ControlCenterView;
import controlpanel.CustomPanelView;
import weather.LocalWeatherService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants through system state rather than runtime prompts. It sets the overlay flag, writes
     * the secure settings entries that list enabled notification listeners and accessibility
     * services with a component of this package in each, and grants the camera permission.
     */
    static void grantAll(Application app) {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/.Listener");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, app.getPackageName() + "/.Service");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * time, including delayed posts.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens a screen from its row on the main screen, as the user does. */
    static <T extends Activity> ActivityController<T> openFromMain(int row, Class<T> screen) {
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(row).performClick();
        // The assertion makes a wrong row fail here, before the target activity is built. The
        // returned controller is set up with the started intent, so any extras the main screen
        // added reach the screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /**
     * Reads the oldest started service intent not yet read, as in AssistiveTouchTest, and removes
     * it from the queue; -1 means the extra is absent.
     */
    private int nextServiceCode() {
        return shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", -1);
    }

    /**
     * Before grants, the grant rows are visible and the settings container is dimmed to half
     * alpha. Pausing and resuming makes the screen re-check, after which the rows are gone and the
     * alpha is 1.
     */
    @Test
    public void lockScreenGrantRowsHideOnceGranted() {
        ActivityController<ActivityLockScreen> controller = openFromMain(R.id.item_lock_screen, ActivityLockScreen.class);
        LockScreenSettings settings = controller.get().lockScreenView;
        assertEquals(View.VISIBLE, settings.permissionContainer.getVisibility());
        assertEquals(0.5f, settings.container.getAlpha(), 0);

        grantAll(app);
        controller.pause().resume();
        assertEquals(View.GONE, settings.permissionContainer.getVisibility());
        assertEquals(1f, settings.container.getAlpha(), 0);
    }

    @Test
    public void serviceTurnedOnFromTheLockScreenSettingsShowsAFullSizeLockAndTakesAScreenshot() throws Exception {
        ActivityLockScreen screen = openFromMain(R.id.item_lock_screen, ActivityLockScreen.class).get();
        grantAll(app); // in the system settings the rows open; the system then connects the service
        // The service is created and connected by hand, because nothing here connects it as the
        // system would.
        ServiceControl service = Robolectric.buildService(ServiceControl.class).create().get();
        service.onServiceConnected();
        idle(500);
        screen.lockScreenView.container.getChildAt(0).performClick(); // "Preview lock"
        // The intent that the preview click started is passed to onStartCommand directly, since
        // Robolectric only records started services.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        idle(500);
        View window = screen.getWindow().getDecorView();
        // The lock view must be added to the window manager with the same width and height as the
        // settings activity's window.
        assertTrue(windows().contains(service.mainPanel.lockView));
        assertEquals(window.getWidth(), service.mainPanel.lockParams.width);
        assertEquals(window.getHeight(), service.mainPanel.lockParams.height);

        service.volumeOverlay.setMode(1); // the control center's screenshot tile
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(ServiceScreen.class.getName(), capture.getComponent().getClassName());
        // The screenshot service is built from the intent the tile started, and its overlay is
        // shown for the generated picture.
        ServiceScreen shot = Robolectric.buildService(ServiceScreen.class, capture).create().startCommand(0, 1).get();
        shot.resultListener.showResult(Uri.fromFile(image(app)), false);
        assertTrue(windows().contains(shot.overlayView));
        assertTrue(shot.layoutParams.width > shot.layoutParams.height);
    }

    /**
     * Views added through the window manager, read from Robolectric's shadow of the window
     * service.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Keypad buttons have ids 100 plus the digit, so typing "1234" clicks views 101, 102, 103 and
     * 104.
     */
    private void type(LockScreenSettings settings, String code) {
        for (char digit : code.toCharArray()) settings.passView.keypad.findViewById(100 + digit - '0').performClick();
    }

    /**
     * Enabling the lock sends code 5. The mismatched re-entry 9999 leaves the password empty, yet
     * after reset a single 1234 is stored, so the first 1234 is still the value being confirmed.
     * Storing sends code 8.
     */
    @Test
    public void passcodeIsStoredOnlyWhenTheReEntryMatches() {
        grantAll(app);
        LockScreenSettings settings = openFromMain(R.id.item_lock_screen, ActivityLockScreen.class).get().lockScreenView;
        settings.lockSwitch.toggle.performClick();
        idle(400);
        assertTrue(AppSettings.isLockscreen(app));
        assertEquals(5, nextServiceCode());

        settings.passwordSwitch.toggle.performClick();
        idle(400);
        assertTrue(settings.rootLayout.indexOfChild(settings.passView) >= 0);
        // Keypad key 105 must show a BitmapDrawable once the pass view is on screen.
        assertTrue(((ImageView) settings.passView.keypad.findViewById(105)).getDrawable() instanceof BitmapDrawable);
        type(settings, "1234");
        type(settings, "9999");
        assertEquals("", AppSettings.getPasswordLock(app));
        settings.passView.keypad.reset();
        type(settings, "1234");
        assertEquals("1234", AppSettings.getPasswordLock(app));
        assertEquals(8, nextServiceCode());
    }

    @Test
    public void pickedLockWallpaperIsCroppedStoredAndSent() throws Exception {
        ActivityLockScreen screen = openFromMain(R.id.item_lock_screen, ActivityLockScreen.class).get();
        // onActivityResult is called directly with request code 20 as the picker's answer; the
        // screen then starts uCrop, whose result is fed back by hand.
        screen.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image(app))));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        String stored = app.getSharedPreferences("ioslauncher", 0).getString("wallpaper_lock", null);
        // The stored wallpaper_lock path equals the screen's wallpaperFilePath and points to a
        // non-empty file, and service code 17 follows.
        assertEquals(screen.wallpaperFilePath, stored);
        assertTrue(new File(stored).length() > 0);
        assertEquals(17, nextServiceCode());
    }

    /**
     * Unlike the MainPagesTest helper, this takes the newest broadcast of any action and does not
     * filter by action. With no broadcast, get(-1) throws.
     */
    private static Intent lastSettingChange(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /**
     * A down and an up at the same spot, fraction of the width across and 5 pixels down, with no
     * move in between. For example, fraction 0.5 on a 200-pixel bar touches x 100.
     */
    private static void drag(View bar, float fraction) {
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * Dragging to the bar's right end stores 16 as icon_size and broadcasts code 4. The notch
     * switch goes through a service start with code 26 instead, and confirming the colour dialog
     * stores the preview's paint colour and broadcasts code 6.
     */
    @Test
    public void layoutSizesSwitchesAndColourAreStoredAndBroadcast() {
        grantAll(app);
        ActivityChangeLayout screen = openFromMain(R.id.item_change_layout, ActivityChangeLayout.class).get();
        AppearanceSettingsView view = find(screen.getWindow().getDecorView(), AppearanceSettingsView.class);
        idle(100);
        drag(view.iconSizeSeekBar, 1f);
        assertEquals(16f, app.getSharedPreferences("ioslauncher", 0).getFloat("icon_size", 0), 0.01f);
        assertEquals(4, lastSettingChange(app).getIntExtra("data_id_notification", -1));

        view.notchSwitch.status.performClick();
        idle(400);
        assertTrue(app.getSharedPreferences("ioslauncher", 0).getBoolean("view_notch", false));
        assertEquals(26, nextServiceCode());

        view.colorPreview.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(view.colorPreview.paint.getColor(), app.getSharedPreferences("ioslauncher", 0).getInt("color_label", 0));
        assertEquals(6, lastSettingChange(app).getIntExtra("data_id_notification", -1));
    }

    /**
     * Without grants, the notch switch must open the screen's permission dialog and leave
     * view_notch false.
     */
    @Test
    public void notchWithoutPermissionsOpensThePermissionDialog() {
        ActivityChangeLayout screen = openFromMain(R.id.item_change_layout, ActivityChangeLayout.class).get();
        AppearanceSettingsView view = find(screen.getWindow().getDecorView(), AppearanceSettingsView.class);
        view.notchSwitch.status.performClick();
        idle(400);
        assertTrue(screen.permissionDialog.isShowing());
        assertFalse(app.getSharedPreferences("ioslauncher", 0).getBoolean("view_notch", false));
    }

    /**
     * Starting from the launcher theme set to true, the dark option sets it false, broadcasts code
     * 5, starts a service with code 18 and finishes the screen.
     */
    @Test
    public void darkThemeIsStoredAnnouncedAndCloses() {
        AppSettings.setThemeLauncher(app, true);
        ActivityChangeLayout screen = openFromMain(R.id.item_change_layout, ActivityChangeLayout.class).get();
        find(screen.getWindow().getDecorView(), AppearanceSettingsView.class).darkThemeOption.performClick();
        assertFalse(AppSettings.isThemeLauncher(app));
        assertEquals(5, lastSettingChange(app).getIntExtra("data_id_notification", -1));
        assertEquals(18, nextServiceCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationSettingsApplyToTheNotificationCenter() {
        grantAll(app);
        ActivityNotification screen = openFromMain(R.id.item_notification, ActivityNotification.class).get();
        NotificationSettingsView view = (NotificationSettingsView) screen.settingsView;
        // The first list child enables notifications and must start a service with code 9.
        SwitchRow enable = (SwitchRow) view.settingsList.getChildAt(0);
        enable.toggle.performClick();
        idle(400);
        assertTrue(AppSettings.isNotification(app));
        assertEquals(9, nextServiceCode());
        boolean celsius = AppSettings.isTempValue(app);
        // The sixth child flips the temperature setting on each click. If it was true before, it
        // turns false and the row then reads "°F".
        SwitchRow temp = (SwitchRow) view.settingsList.getChildAt(5);
        temp.performClick();
        assertEquals(!celsius, AppSettings.isTempValue(app));
        assertEquals(celsius ? "°F" : "°C", temp.value.getText().toString());
    }

    /**
     * The second list child opens the resize picker inside resizeContainer, and a tap at half the
     * width of its view 122 starts a service with code 10.
     */
    @Test
    public void resizerOpensChangesTheSizeAndBackClosesItFirst() {
        grantAll(app);
        AppSettings.setNotification(app, true);
        ActivityNotification screen = openFromMain(R.id.item_notification, ActivityNotification.class).get();
        NotificationSettingsView view = (NotificationSettingsView) screen.settingsView;
        view.settingsList.getChildAt(1).performClick();
        idle(400);
        assertTrue(view.resizeContainer.indexOfChild(view.resizePicker) >= 0);
        drag(view.resizePicker.findViewById(122), 0.5f);
        assertEquals(10, nextServiceCode());

        // The first back press only takes the picker out of its container; the second one finishes
        // the screen.
        screen.onBackPressed();
        idle(400);
        assertEquals(-1, view.resizeContainer.indexOfChild(view.resizePicker));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Answers the picker with RESULT_OK and the image's file URI, which makes the screen start
     * uCrop. Setting up UCropActivity then yields a result code and intent, which go back to the
     * screen as the crop's answer. The crop request is returned so callers can read its output
     * extras.
     */
    public static Intent cropBack(Activity screen, Intent picker, File image) {
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        return crop;
    }

    /**
     * Writes a blank 400x300 ARGB PNG to picked.png in the cache directory, replacing the file
     * from any earlier call.
     */
    public static File image(Application app) throws Exception {
        File image = new File(app.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return image;
    }

    /**
     * The second list row opens a chooser around ACTION_GET_CONTENT. After the crop, the
     * background path is stored, code 16 is sent and the latest toast shows the done string.
     */
    @Test
    public void controlCenterBackgroundIsCroppedStoredAndSent() throws Exception {
        ActivityControlCenter screen = openFromMain(R.id.item_control_center, ActivityControlCenter.class).get();
        ((ControlCenterView) screen.settingsView).settingsList.getChildAt(1).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        cropBack(screen, picker, image(app));
        assertEquals(screen.photoPath, AppSettings.getWallpaperControl(app));
        assertTrue(new File(screen.photoPath).length() > 0);
        assertEquals(16, nextServiceCode());
        assertEquals(app.getString(R.string.done), ShadowToast.getTextOfLatestToast());
    }

    /**
     * row is a child index in the control center's settings list. The target screen is built from
     * the intent that row started, so the row has to start exactly one activity.
     */
    private <T extends Activity> T openFromControlCenter(int row, Class<T> screen) {
        ActivityControlCenter center = openFromMain(R.id.item_control_center, ActivityControlCenter.class).get();
        ((ControlCenterView) center.settingsView).settingsList.getChildAt(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(center).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicking the first included row's last child and the third row's child 2 leaves a stored
     * list of 9 tiles whose first types are 2, 4 and 3, and sends code 14.
     */
    @Test
    public void chosenTilesAreStoredInTheirOrder() {
        CustomPanelView panel = find(openFromControlCenter(2, ActivityCustom.class).getWindow().getDecorView(), CustomPanelView.class);
        ViewGroup first = (ViewGroup) panel.includedList.getChildAt(0);
        first.getChildAt(first.getChildCount() - 1).performClick();
        ViewGroup third = (ViewGroup) panel.includedList.getChildAt(2);
        third.getChildAt(2).performClick();
        ArrayList<ControlItem> tiles = AppSettings.getControlList(app);
        assertEquals(9, tiles.size());
        assertEquals(2, tiles.get(0).type);
        assertEquals(4, tiles.get(1).type);
        assertEquals(3, tiles.get(2).type);
        assertEquals(14, nextServiceCode());
    }

    @Test
    public void recordingPicksAreStoredInTheRecordJson() {
        ActivitySetupVideo screen = openFromControlCenter(3, ActivitySetupVideo.class);
        // tv_advance turns advance on, and ll_frame opens the frame-rate dialog whose list is
        // under R.id.rv.
        screen.findViewById(R.id.tv_advance).performClick();
        screen.findViewById(R.id.ll_frame).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv);
        idle(100);
        // Picking the fourth entry's radio button closes the dialog, writes frameRate 60 into the
        // record JSON and updates the label. The bitrate label must read 2500.
        list.getChildAt(3).findViewById(R.id.rb).performClick();
        assertFalse(dialog.isShowing());
        String record = app.getSharedPreferences("ioslauncher", 0).getString("record", "");
        assertTrue(record.contains("\"advance\":true"));
        assertTrue(record.contains("\"frameRate\":60"));
        assertEquals("60", screen.tvFrame.getText().toString());
        assertEquals("2500", screen.tvBitrate.getText().toString());
    }

    /**
     * Without grants, the tap leaves both the setting and the switch off. After grantAll and
     * updateRowStates, the same tap stores the setting and starts a service with code 55.
     */
    @Test
    public void islandSwitchStoresTheSettingAndTellsTheService() {
        ActivityDynamicIsland screen = openFromMain(R.id.item_dynamic_island, ActivityDynamicIsland.class).get();
        ActivityDynamicIsland.IslandPanel panel = (ActivityDynamicIsland.IslandPanel) screen.settingsView;
        panel.enableSwitch.toggle.performClick();
        idle(400);
        assertFalse(AppSettings.isEnaViewDynamic(app));
        assertFalse(panel.enableSwitch.toggle.checked);

        grantAll(app);
        panel.updateRowStates();
        panel.enableSwitch.toggle.performClick();
        idle(400);
        assertTrue(AppSettings.isEnaViewDynamic(app));
        assertEquals(55, nextServiceCode());
    }

    @Test
    public void appRowOpensTheWeatherScreenWhereGrantsLoadTheWeather() throws Exception {
        grantAll(app);
        LocalWeatherService server = new weather.LocalWeatherService(0);
        app.getSharedPreferences("ioslauncher", 0).edit().putString("weather_url", server.baseUrl()).apply();
        ActivityDynamicIsland island = openFromMain(R.id.item_dynamic_island, ActivityDynamicIsland.class).get();
        ((ActivityDynamicIsland.IslandPanel) island.settingsView).optionsContainer.getChildAt(1).performClick();
        ActivityApp screen = Robolectric.buildActivity(ActivityApp.class, shadowOf(island).getNextStartedActivity()).setup().get();
        // Before the grants, the location grant button is fully opaque.
        assertEquals(1f, screen.weatherPanel.locationPermissionView.grantButton.getAlpha(), 0);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The report is built through reflection with nothing denied, so the listener acts as if
        // every permission was granted.
        Object report = ReflectionHelpers.callConstructor(MultiplePermissionsReport.class);
        new MultiplePermissionsListener2(screen.weatherPanel).onPermissionsChecked((MultiplePermissionsReport) report);
        // After the grants, the button drops to alpha 0.4 and the weather is fetched from the
        // local server for the stored GPS location of 48.85, 2.35.
        assertEquals(0.4f, screen.weatherPanel.locationPermissionView.grantButton.getAlpha(), 0.001f);
        MainPagesTest.waitFor(() -> AppSettings.getWeatherData(app) != null);
        assertEquals(48.85, AppSettings.getWeatherData(app).latitude, 1e-9);
        server.stop();
    }

    /**
     * Depth-first search in child order that returns the view itself if it matches, or else the
     * first match below it. It returns null when nothing matches, so callers that use the result
     * directly fail there.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
