/*
 * Robolectric tests of the control panel overlay. Each test builds a fresh DeviceOverlay whose
 * FlashlightController callback copies the reported torch state into torch[0]. show() measures and
 * lays the panel out at 1080x1920 so that views have real bounds. Gestures are synthetic
 * MotionEvents sent through dispatchTouchEvent, and the main looper is advanced after each one so
 * animations and delayed actions finish. Results are read from panel fields and Robolectric
 * shadows of system services. Tests that change the saved control list call rebuildItems and
 * layoutControls before open(), so tiles exist before they are tapped.
 */
package controlpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import app.panel.DeviceOverlay;
import app.util2.AppSettings;
import app.util2.FlashlightController;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array so the lambda can write it; it holds the last state the controller
     * reported.
     */
    private final boolean[] torch = new boolean[1];
    private DeviceOverlay overlay;
    private ControlPanelView panel;
    /**
     * Event time of the current gesture.
     */
    private long time;

    @Before
    public void showPanel() {
        overlay = new DeviceOverlay(app, new FlashlightController(app, on -> torch[0] = on));
        panel = overlay.panelView;
    }

    private void open() {
        show();
        // Pulling down from y 100 to y 600 opens the panel.
        swipe(100, 600);
    }

    private void show() {
        overlay.show();
        // Without this measure and layout pass, getLeft and getWidth stay 0, and tap, drag and the
        // position-based touches would all land at the origin.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);
    }

    private void touch(int action, float x, float y) {
        // A DOWN event takes the current uptime, and each later event comes 20 ms after the
        // previous one. Every event passes its own time as both its down time and its event time.
        time = action == MotionEvent.ACTION_DOWN ? SystemClock.uptimeMillis() : time + 20;
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private void swipe(float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, 20, fromY);
        for (int i = 1; i <= 4; i++) {
            // Four evenly spaced moves; swipe(100, 600) moves through 225, 350, 475 and 600.
            touch(MotionEvent.ACTION_MOVE, 20, fromY + (toY - fromY) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, 20, toY);
        // Lets the open or close animation run to its end.
        idle(1000);
    }

    private void tap(View view) {
        // Centre of the view from getLeft and getTop, which are relative to the view's parent. It
        // hits the view only when that parent's origin matches the panel's.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    private void drag(View view, float dy) {
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Half the distance, then all of it; a negative dy drags upward.
        touch(MotionEvent.ACTION_MOVE, x, y + dy / 2);
        touch(MotionEvent.ACTION_MOVE, x, y + dy);
        touch(MotionEvent.ACTION_UP, x, y + dy);
        idle(1000);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void allowWriteSettings(boolean allowed) {
        // Sets the WRITE_SETTINGS app-op for this app; MODE_ERRORED stands for a denied grant.
        shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void swipeRevealsTilesAndTapOnEmptySpaceDismisses() {
        show();
        // Tiles stay transparent until the panel is pulled open.
        assertEquals(0f, panel.ringerTile.getAlpha(), 0f);
        swipe(100, 600);
        assertEquals(1f, panel.ringerTile.getAlpha(), 0f);
        assertEquals(0f, panel.ringerTile.getTranslationY(), 0f);
        assertEquals(1f, panel.viewBg.getAlpha(), 0f);
        // A tap at (5, 5), away from every tile, counts as empty space.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        idle(1000);
        assertFalse(overlay.panelShown);
        assertFalse(panel.isAttachedToWindow());
    }

    @Test
    public void ringerTileTogglesSilentOnlyWithPolicyAccess() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        open();
        tap(panel.ringerTile);
        // Without notification-policy access, the tap opens the access settings, leaves the ringer
        // as it was and closes the panel.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertFalse(overlay.panelShown);

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        // Opened again because the first tap closed the panel.
        open();
        tap(panel.ringerTile);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(panel.ringerTile.on);
        assertTrue(panel.ringerTile.icon.getDrawable() instanceof BitmapDrawable);
        assertTrue(overlay.panelShown);
    }

    @Test
    public void flashlightTileSwitchesTheTorch() {
        CameraManager camera = app.getSystemService(CameraManager.class);
        // Registers camera "0" so the shadow can record its torch mode.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        open();
        tap(panel.toggleControl);
        assertTrue(shadowOf(camera).getTorchMode("0"));
        assertTrue(torch[0]);
        tap(panel.toggleControl);
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertFalse(torch[0]);
    }

    @Test
    public void rotationAndWifiTilesShowAndChangeState() {
        allowWriteSettings(true);
        // Auto-rotate starts on, so the tile starts off. Tapping it turns the tile on and writes
        // 0.
        Settings.System.putInt(app.getContentResolver(), "accelerometer_rotation", 1);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        open();
        assertFalse(panel.rotationTile.on);
        tap(panel.rotationTile);
        assertTrue(panel.rotationTile.on);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "accelerometer_rotation", -1));

        // Pushes the stubbed Wi-Fi state into the panel directly.
        panel.updateWifiState(wifi);
        assertTrue(panel.statusBar.wifiConnected);
        touch(MotionEvent.ACTION_DOWN, panel.wifiTile.getLeft() + 5, panel.wifiTile.getTop() + 5);
        // Holding for 5 s before release makes this a long press, which opens the Wi-Fi panel.
        idle(5000);
        touch(MotionEvent.ACTION_UP, panel.wifiTile.getLeft() + 5, panel.wifiTile.getTop() + 5);
        assertEquals(panel.overlayLayout, panel.wifiView.getParent());
        assertEquals("\"Home\"", panel.wifiView.wifiButton.subtitle.getText().toString());
        panel.wifiTile.wifiIcon.performClick();
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void brightnessSliderWritesOnlyWithWriteSettings() {
        open();
        // Revoked after open(), so only the slider's write is affected.
        allowWriteSettings(false);
        drag(panel.brightnessSlider, -100);
        // -1 is the default, so it means nothing was written.
        assertEquals(-1, Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1));
        allowWriteSettings(true);
        drag(panel.brightnessSlider, -100);
        assertTrue(Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1) > 0);
    }

    @Test
    public void volumeSliderSetsMusicVolumeAndLongPressOpensItsPanel() {
        allowWriteSettings(true);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starts from 0 so that any rise proves the drag wrote the volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        open();
        drag(panel.volumeSlider, -200);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        // A point 20 px inside the slider's lower-left corner.
        float x = panel.volumeSlider.getLeft() + 20, y = panel.volumeSlider.getBottom() - 20;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // Holds past the long-press timeout with a 500 ms margin.
        idle(ViewConfiguration.getLongPressTimeout() + 500);
        touch(MotionEvent.ACTION_UP, x, y);
        assertTrue(panel.indexOfChild(panel.overlayLayout) >= 0);
        assertEquals(13, panel.overlayLayout.getChildCount());
    }

    @Test
    public void timerTileOpensTimerPanel() {
        open();
        tap(panel.timerTile);
        assertTrue(panel.indexOfChild(panel.overlayLayout) >= 0);
        assertEquals(panel.overlayLayout, panel.timerView.getParent());
    }

    @Test
    public void batteryTileFlipsThemeAndBroadcasts() {
        open();
        tap(panel.batteryControl);
        assertFalse(AppSettings.isThemeLauncher(app));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        // The tap also switches AppSettings.isThemeLauncher off, as asserted above, and the first
        // broadcast sent must carry this action and id 5.
        assertEquals("com.zaltadex.iscreen.setting_change", sent.getAction());
        assertEquals(5, sent.getIntExtra("data_id_notification", 0));
    }

    @Test
    public void appTileStartsTheApp() {
        ComponentName notes = new ComponentName("org.example.notes", "org.example.notes.Main");
        // Registers a launchable main activity so the tile can resolve the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        app.getSharedPreferences("ioslauncher", 0).edit()
                .putString("arr_control", "[{\"id\":3,\"type\":0,\"packageName\":\"org.example.notes\"}]").apply();
        // Rereads the saved list, then places the new tiles before open().
        panel.rebuildItems();
        panel.layoutControls();
        open();
        tap(panel.itemTiles.get(0));
        assertEquals("org.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(overlay.panelShown);
    }

    @Test
    public void builtInTileOpensWhatItNames() {
        app.getSharedPreferences("ioslauncher", 0).edit()
                .putString("arr_control", "[{\"id\":3,\"type\":3},{\"id\":4,\"type\":9}]").apply();
        panel.rebuildItems();
        panel.layoutControls();
        open();
        tap(panel.itemTiles.get(1));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(overlay.panelShown);
    }

    @Test
    public void sliderStopsTileScrollingOnlyWhileTouched() {
        open();
        float x = panel.brightnessSlider.getLeft() + 20, y = panel.brightnessSlider.getBottom() - 20;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // While a slider is held, the tile scroll view ignores touches; release gives them back.
        assertFalse(panel.scrollView.touchEnabled);
        touch(MotionEvent.ACTION_UP, x, y);
        assertTrue(panel.scrollView.touchEnabled);
    }

    @Test
    public void landscapeItemTilesFollowTheVolumeSlider() {
        // Collapsed, then laid out as a 1920x1080 landscape screen without calling show().
        panel.expanded = false;
        panel.layoutControls();
        panel.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1920, 1080);
        assertTrue(panel.itemTiles.get(0).getLeft() > panel.volumeSlider.getRight());
    }
}
