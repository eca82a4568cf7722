/*
 * Robolectric tests for the accessibility service ServiceControl and its windows: the lock screen
 * and notification center, the media card and island, the control center, the assistive button
 * with its radial menu, and screen recording through ServiceScreen. Each test goes through
 * start(), which writes the feature flags into the "ioslauncher" preferences, builds the main
 * activity, lists the app's services in secure settings and connects ServiceControl. Tests then
 * play gestures with drag, tap, press and tapTile and advance the paused main looper with idle.
 * They read results from the window manager's view list, the started-service queue and local
 * broadcasts. Several tests change preferences and push numeric codes through onStartCommand, then
 * check that the windows follow.
 */
package com.zaltadex.iscreen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.accessibilityservice.AccessibilityService;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.hardware.camera2.CameraManager;
import android.os.Binder;
import android.os.Build;
import android.os.IInterface;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.PlaybackInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.main.MainActivity2;

import app.launcher.AppItemView;
import app.lockscreen2.LockScreenView;
import app.model4.WidgetConfig;
import app.overlay2.FloatingOverlay;
import app.overlay2.StatusOverlay;
import app.notice.MediaControlView;
import app.passcode.PasscodeView;
import app.radialmenu.RadialMenuView;
import app.tiles.FlashlightControl;
import app.util2.AppSettings;
import app.widget.BaseIconView;
import app.wifi.WifiView;
import notification.panel.NotificationPanel;

@RunWith(RobolectricTestRunner.class)
public class ServiceControlTest {
    /**
     * The application Robolectric builds for each test; preferences, settings, system services and
     * the started-service queue are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Second value of AppSettings.getSmallSize, read in start(); drag distances are fractions of
     * it, so it holds nothing until start() has run.
     */
    private int height;

    @Before
    public void freshBroadcastBus() throws ReflectiveOperationException {
        // LocalBroadcastManager keeps its singleton in the static mInstance; setting it to null
        // before each test makes the next getInstance build a fresh one with no receivers left
        // from an earlier test.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private ServiceControl start() {
        try { // animations off (developer options), or the endless media spinners redraw for ever
            // setDurationScale is a hidden static method, reached by reflection; a scale of 0
            // makes every ValueAnimator jump to its end.
            ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 0f);
        } catch (ReflectiveOperationException e) {
            // A missing method fails the test as an AssertionError instead of a checked exception
            // every caller would have to declare.
            throw new AssertionError(e);
        }
        // Turns on each feature the tests exercise before the service exists, so its setup adds
        // the matching windows.
        SharedPreferences.Editor e = app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit();
        e.putBoolean("ena_notification", true).putBoolean("ena_lockscreen", true).putBoolean("ena_control_center", true)
                .putBoolean("assistive_touch", true).putBoolean("ena_view_dynamic", true).putString("password_lock", "").apply();
        Robolectric.buildActivity(MainActivity2.class).setup(); // the user turns it on from the main screen's rows
        // Read only after MainActivity2 has run its setup.
        height = AppSettings.getSmallSize(app)[1];
        // Enables ServiceControl as an accessibility service, and the next call
        // MyServiceNotification as a notification listener, in the package/class form these
        // settings use.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ServiceControl.class.getName());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + MyServiceNotification.class.getName());
        // create() only runs onCreate; onServiceConnected is called by hand because Robolectric
        // binds no accessibility service, and the 500 ms idle lets its posted setup finish.
        ServiceControl service = Robolectric.buildService(ServiceControl.class).create().get();
        service.onServiceConnected();
        idle(500);
        return service;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The views currently added through the window manager as the shadow records them; a view
        // is in this list only while it is attached as a window.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** A slow vertical drag on a view, as a finger makes it. */
    private static void drag(View view, float fromY, float toY) {
        // Every event shares downTime t. Five MOVE steps, 100 ms of looper time apart, go from
        // fromY to toY at x 50: from 5 to 400 they land at 84, 163, 242, 321 and 400.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            idle(100);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
        }
        // The pause before UP and the second after it let fling and settle animations run out
        // before the test reads positions.
        idle(300);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 50, toY, 0));
        idle(1000);
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // Calls onTouchEvent directly, so the view's own handler runs but no OnTouchListener and
        // no child sees the events; press below goes through dispatchTouchEvent instead.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
    }

    private static void press(View view) {
        long t = SystemClock.uptimeMillis();
        // dispatchTouchEvent runs any OnTouchListener first and lets child views take the events.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
    }

    private static StatusBarNotification sbn(String pkg, int id, long time) {
        // Channel "c" and a title of pkg plus id; time becomes the post time of the
        // StatusBarNotification, which the panel's order follows.
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c").setContentTitle(pkg + id).build();
        // The notification's key is built from these package, id and user values; the
        // clear-command test below compares against it.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, time);
    }

    @Test
    public void notificationsPostedBeforeTheServiceShowWhenItConnects() {
        // The listener holds two com.a notifications before start(), so the service must read the
        // active list when it connects; the panel shows them as one group of two.
        MyServiceNotification listener = Robolectric.buildService(MyServiceNotification.class).create().get();
        shadowOf(listener).addActiveNotification(sbn("com.a", 1, 1000));
        shadowOf(listener).addActiveNotification(sbn("com.a", 2, 2000));
        NotificationPanel panel = start().mainPanel.lockView.getViewNotificationNew();
        assertEquals(1, panel.notifications2.size());
        assertEquals(2, panel.notifications2.get(0).notifications.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notificationCenterShowsPostedNotificationsGroupedNewestFirstAndCancelsThem() {
        ServiceControl service = start();
        // Dragging from the top of the overlay view down to 2/5 of the height opens the
        // notification center, which must end fully slid in, at translation 0 within 1 px.
        drag(service.mainPanel.overlayView, 5, height * 2 / 5);
        assertTrue(windows().contains(service.mainPanel.lockView));
        assertEquals(0f, service.mainPanel.lockView.getTranslationY(), 1f);

        MyServiceNotification listener = Robolectric.buildService(MyServiceNotification.class).create().get();
        // Four posts from three packages with rising times; com.a posts twice, at 1000 and 3000.
        StatusBarNotification[] posted = {sbn("com.a", 1, 1000), sbn("com.b", 2, 2000), sbn("com.a", 3, 3000), sbn("com.c", 4, 4000)};
        for (StatusBarNotification n : posted) {
            shadowOf(listener).addActiveNotification(n);
            // Each notification joins the shadow's active list before onNotificationPosted, so the
            // service sees it whether it reads the event or the list.
            listener.onNotificationPosted(n);
            idle(50);
        }
        NotificationPanel panel = service.mainPanel.lockView.getViewNotificationNew();
        // Three groups, one per package: com.c first, then com.b, and com.a last holding both its
        // notifications, even though its later post at 3000 is newer than com.b's.
        assertEquals(3, panel.notifications2.size());
        assertEquals("com.c", panel.notifications2.get(0).getSbn().getPackageName());
        assertEquals("com.b", panel.notifications2.get(1).getSbn().getPackageName());
        assertEquals(2, panel.notifications2.get(2).notifications.size());

        // Dragging the touch mask up from 2/3 to 1/8 of the height; the first group must still be
        // shown afterwards.
        drag(panel.touchMask, height * 2 / 3, height / 8);
        assertEquals(View.VISIBLE, panel.notifications2.get(0).getVisibility());
        // Tapping the com.b group takes its notification off the listener's active list, 4 down to
        // 3, and a second later the lock view window is gone.
        tap(panel.notifications2.get(1));
        assertEquals(3, listener.getActiveNotifications().length);
        idle(1000);
        assertFalse(windows().contains(service.mainPanel.lockView));

        ArrayList<Intent> commands = new ArrayList<>();
        // Collects every local broadcast with the panel's notification action, which the clear
        // buttons below send.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commands.add(intent);
            }
        }, new IntentFilter("com.zaltadex.iscreen.action_notification"));
        // One clear on the com.a group, then the clear-all button's icon and label are both
        // clicked; only the first two broadcasts are checked.
        panel.notifications2.get(2).clearButton.performClick();
        panel.clearAllView.clearButton.iconView.performClick();
        panel.clearAllView.clearButton.labelView.performClick();
        idle(100);
        assertEquals(30, commands.get(0).getIntExtra("data_service", 0));
        // data_pkg is a JSON array of the com.a group's keys in post order, posted[0] then
        // posted[2].
        assertEquals("[\"" + posted[0].getKey() + "\",\"" + posted[2].getKey() + "\"]", commands.get(0).getStringExtra("data_pkg"));
        assertEquals(50, commands.get(1).getIntExtra("data_service", 0));

        // Removing com.b's notification drops its group, leaving two, and no group is the view
        // found with id 2.
        listener.onNotificationRemoved(posted[1]);
        idle(100);
        assertEquals(2, panel.notifications2.size());
        assertFalse(panel.notifications2.contains(panel.findViewById(2)));
    }

    private static void command(ServiceControl service, int code) {
        // The code goes under data_id_notification straight into onStartCommand, then 500 ms of
        // idle lets the service apply it.
        service.onStartCommand(new Intent(service, ServiceControl.class).putExtra("data_id_notification", code), 0, 1);
        idle(500);
    }

    private static void enter(PasscodeView pad, String code) {
        ImageView[] keys = {pad.key0, pad.key1, pad.key2, pad.key3, pad.key4, pad.key5, pad.key6, pad.key7, pad.key8, pad.key9};
        for (char c : code.toCharArray()) {
            // The digit picks its key by character arithmetic: '7' - '0' is 7, so keys[7] is
            // clicked; code must hold only the digits 0 to 9.
            keys[c - '0'].performClick();
        }
        idle(1000);
    }

    @Test
    public void lockScreenShowsAtWakeAndUnlocksBySwipeOrRightPasscode() {
        ServiceControl service = start();
        LockScreenView lock = service.mainPanel.lockView;
        // Screen off then on, with idle between, as a device sleeping and waking; the lock window
        // must be up after the wake.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(500);
        assertTrue(windows().contains(lock));
        // With the preferences start() wrote, the upward swipe on unlockView is enough to take the
        // lock window away.
        drag(lock.unlockView, height * 2 / 3, height / 8);
        assertFalse(windows().contains(lock));

        // After 1234 is stored the test sends code 8; from then on the same swipe opens the
        // passcode pad and leaves the lock in place.
        app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("password_lock", "1234").apply();
        command(service, 8);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(500);
        drag(lock.unlockView, height * 2 / 3, height / 8);
        assertEquals(View.VISIBLE, lock.passView.getVisibility());
        assertTrue(windows().contains(lock));
        // The pad's keys are drawn from bitmaps.
        assertTrue(lock.passView.key5.getDrawable() instanceof BitmapDrawable);

        // A wrong code keeps the screen locked and empties inputBuffer, so the next entry starts
        // from the first digit.
        enter(lock.passView, "9999");
        assertTrue(lock.locked);
        assertTrue(windows().contains(lock));
        assertEquals(0, lock.passView.inputBuffer.length());

        // The right code clears locked and removes the lock window.
        enter(lock.passView, "1234");
        assertFalse(lock.locked);
        assertFalse(windows().contains(lock));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lockScreenWidgetsDrawAtOnceAndRedrawWhenTheScreenWakes() {
        WidgetConfig theme = new WidgetConfig(); // the theme in use, given battery, settings and wind tiles in its editor
        // The three ids become three tiles on the lock screen.
        theme.widgetList = new ArrayList<>(Arrays.asList(0, 2, 6));
        // Saves this theme as the only one and picks it by its widgetId, so start() builds the
        // lock screen from it.
        AppSettings.setSettingsList(app, new ArrayList<>(Arrays.asList(theme)));
        AppSettings.setThemeChoose(app, theme.widgetId);
        ServiceControl service = start();
        List<BaseIconView> tiles = service.mainPanel.lockView.notificationView.viewShowWidget.items;
        // Clears the invalidation flags set while start() drew, so only redraws caused by the wake
        // count below.
        shadowOf(tiles.get(0)).clearWasInvalidated();
        shadowOf(tiles.get(2)).clearWasInvalidated();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(500);
        assertTrue(shadowOf(tiles.get(0)).wasInvalidated());
        assertTrue(shadowOf(tiles.get(2)).wasInvalidated());

        BaseIconView settings = tiles.get(1);
        // Draws the settings tile into a bitmap of its own size; NATIVE graphics mode makes the
        // pixels real.
        Bitmap drawn = Bitmap.createBitmap(settings.getWidth(), settings.getHeight(), Bitmap.Config.ARGB_8888);
        settings.draw(new Canvas(drawn));
        // Samples at x = width/10 and y = width*11/100, both from the width: a 100 px wide tile is
        // read at (10, 11), which must not be fully transparent.
        assertTrue(drawn.getPixel(settings.getWidth() / 10, settings.getWidth() * 11 / 100) != 0);
    }

    @Test
    public void playingMediaShowsOnLockScreenAndIslandAndTakesCommands() throws Exception {
        MediaController controller = new MediaSession(app, "player").getController();
        // The session's side of the binder, as the platform would reach the player.
        ArrayList<String> calls = new ArrayList<>();
        // Every call the controller makes on ISessionController lands in the proxy, which records
        // the method name and returns null.
        Class<?> binder = Class.forName("android.media.session.ISessionController");
        Field field = MediaController.class.getDeclaredField("mSessionBinder");
        field.setAccessible(true);
        field.set(controller, Proxy.newProxyInstance(binder.getClassLoader(), new Class<?>[]{binder}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
        shadowOf(controller).setPackageName("com.player");
        // The player is at volume 7 of 15, playing from 5000 ms at normal speed, with "Song" by
        // "Band" of 60000 ms.
        shadowOf(controller).setPlaybackInfo(PlaybackInfoBuilder.newBuilder().setMaxVolume(15).setCurrentVolume(7).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5000, 1f).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 60000).build());
        // Registered with the session manager so the service finds it among the active sessions
        // when it connects.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);

        ServiceControl service = start();
        // A further 1500 ms lets the media card and island fill in from the controller.
        idle(1500);
        MediaControlView card = service.mainPanel.lockView.getViewNotificationNew().groupView;
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Song", card.titleText.getText().toString());
        assertTrue(service.lockView.mediaOverlay.visible);
        assertEquals("Band", service.lockView.mediaOverlay.mediaPanel.artistText.getText().toString());
        // The island's icon must be a child of the lock view's host view.
        assertTrue(service.lockView.hostView.indexOfChild(service.lockView.mediaOverlay.iconView) >= 0);

        // The player is playing, so the play button sends pause; registerCallback comes first,
        // from the service attaching to the controller.
        card.onClick(card.playButton);
        card.onClick(card.nextButton);
        card.onClick(card.prevButton);
        idle(100);
        assertEquals(Arrays.asList("registerCallback", "pause", "next", "previous"), calls);
    }

    @Test
    public void controlCenterOpensFromItsEdgeAndVolumeKeysMoveItsSlider() {
        ServiceControl service = start();
        FloatingOverlay overlay = service.volumeOverlay;
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Music starts at 5. Volume up is consumed and moves it to 6, while Back is passed on.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Other keys still reach the apps and the system.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(100);
        assertTrue(windows().contains(overlay.volumeView));
        // Progress is the volume as a percentage of the maximum: with a maximum of 15, 6 * 100 /
        // 15 = 40.
        assertEquals(6 * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), overlay.volumeView.slider.getProgress());
        // The slider sits unmoved and unscaled: translation 0, scale 1 on both axes.
        assertEquals(Arrays.asList(0f, 1f, 1f), Arrays.asList(overlay.volumeView.slider.getTranslationX(),
                overlay.volumeView.slider.getScaleX(), overlay.volumeView.slider.getScaleY()));
        // With no key for 3 s the volume window is removed again.
        idle(3000);
        assertFalse(windows().contains(overlay.volumeView));

        // Dragging down from the top of the background view opens the control center; volume down
        // then takes music from 6 back to 5, shown on the panel's own slider.
        drag(overlay.backgroundView, 5, height * 2 / 5);
        assertTrue(windows().contains(overlay.panelView));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5 * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), overlay.panelView.volumeSlider.getProgress());
    }

    @Test
    public void assistiveButtonOpensItsMenuAndEachActionRuns() {
        // Eight menu entries give eight tiles, each opened and tapped in order.
        app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("arr_home_assistive", "[1,2,3,10,31,8,23,20]").apply();
        ServiceControl service = start();
        StatusOverlay status = service.statusOverlay;
        for (int i = 0; i < 8; i++) {
            // A press opens the radial menu window, and a tap on a tile runs its action and closes
            // the menu.
            press(status.assistiveButton);
            assertTrue(windows().contains(status.radialMenu));
            AppItemView tile = status.radialMenu.mainMenu.tiles.get(i);
            tap(tile);
            assertFalse(windows().contains(status.radialMenu));
        }
        // Five of the entries run global actions, recorded in this order; the other three must
        // leave the lock view and control center open and queue a ServiceScreen start with
        // data_pkg 1.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_HOME, AccessibilityService.GLOBAL_ACTION_RECENTS,
                AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG), shadowOf(service).getGlobalActionsPerformed());
        assertTrue(windows().contains(service.mainPanel.lockView));
        assertTrue(windows().contains(service.volumeOverlay.panelView));
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(ServiceScreen.class.getName(), capture.getComponent().getClassName());
        assertEquals(1, capture.getIntExtra("data_pkg", 0));
    }

    @Test
    public void assistiveBluetoothTileTogglesBeforeAndroid12AndTimeoutTileWritesOnlyWithAccess() {
        // Two entries: tile 0 is tapped for the Bluetooth test, tile 1 for the timeout test.
        app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("arr_home_assistive", "[5,19]").apply();
        ServiceControl service = start();
        StatusOverlay status = service.statusOverlay;
        // SDK_INT is lowered to R only for the Bluetooth tap, and the finally block puts it back
        // even if the tap throws, so later code runs at the normal level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        try { // Android 11 has no runtime Bluetooth permission to ask for
            press(status.assistiveButton);
            tap(status.radialMenu.mainMenu.tiles.get(0));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // The tap on an R device must have switched the adapter on.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        for (boolean canWrite : new boolean[]{false, true}) {
            // WRITE_SETTINGS is first refused, then allowed, for this uid and package.
            shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(),
                    app.getPackageName(), canWrite ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
            press(status.assistiveButton);
            tap(status.radialMenu.mainMenu.tiles.get(1));
            // screen_off_timeout becomes 60000 only while writing is allowed; when refused it
            // stays unset and reads back as the default -1.
            assertEquals(canWrite ? 60000 : -1, Settings.System.getInt(app.getContentResolver(), "screen_off_timeout", -1));
        }
    }

    @Test
    public void assistiveButtonTapDoubleTapAndLongPressRunTheirPickedActions() {
        // Picks an action each for single tap, double tap and long press.
        app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putInt("single_tap", 8)
                .putInt("double_tap", 23).putInt("long_press", 20).apply();
        ServiceControl service = start();
        View button = service.statusOverlay.assistiveButton;
        // A single press must bring up the lock view window.
        press(button);
        assertTrue(windows().contains(service.mainPanel.lockView));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Four events: downTime t + i/2*100 in integer steps gives t, t, t+100, t+100, and
            // event times run t to t+150 in 50 ms steps, so two DOWN/UP pairs 100 ms apart make a
            // double tap.
            button.dispatchTouchEvent(MotionEvent.obtain(t + i / 2 * 100, t + i * 50, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 5, 5, 0));
        }
        idle(500);
        // The double tap's action queues a ServiceScreen start with data_pkg 1.
        Intent capture = shadowOf(app).getNextStartedService();
        assertEquals(ServiceScreen.class.getName(), capture.getComponent().getClassName());
        assertEquals(1, capture.getIntExtra("data_pkg", 0));
        t = SystemClock.uptimeMillis();
        // The finger stays down for 1000 ms of looper time before UP, a long press, which must
        // open the control center panel.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1000);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
        assertTrue(windows().contains(service.volumeOverlay.panelView));
    }

    @Test
    public void turningItOnAddsItsWindowsAndSettingsCodesRefreshThem() {
        ServiceControl service = start();
        // By default start() adds four windows; the notification center stays closed.
        List<View> views = windows();
        assertTrue(views.contains(service.mainPanel.overlayView));
        assertTrue(views.contains(service.volumeOverlay.backgroundView));
        assertTrue(views.contains(service.statusOverlay.assistiveButton));
        assertTrue(views.contains(service.lockView.hostView));
        assertFalse(views.contains(service.mainPanel.lockView));
        SharedPreferences prefs = app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE);
        // Turns the four features off and sets the notch, panel width, a two-entry menu, button
        // size 150 and alpha 0.8.
        prefs.edit().putBoolean("ena_notification", false).putBoolean("ena_control_center", false).putBoolean("assistive_touch", false)
                .putBoolean("ena_view_dynamic", false).putBoolean("view_notch", true).putInt("width_notification", 333)
                .putString("arr_home_assistive", "[1,2]").putInt("assistive_size", 150).putFloat("assistive_alpha", 0.8f).apply();
        // These codes are sent in this order, each with 500 ms of idle; only the combined result
        // is checked below.
        for (int code : new int[]{9, 10, 11, 19, 22, 23, 26, 55, 7}) {
            command(service, code);
        }
        views = windows();
        assertFalse(views.contains(service.mainPanel.overlayView));
        assertFalse(views.contains(service.volumeOverlay.backgroundView));
        assertFalse(views.contains(service.statusOverlay.assistiveButton));
        assertFalse(views.contains(service.lockView.hostView));
        // Afterwards the notch view is added and the notification center window is attached.
        assertTrue(views.contains(service.notchView.colorView));
        assertTrue(views.contains(service.mainPanel.lockView));
        // The new values reach the windows: width 333, two menu tiles from "[1,2]", button width
        // 150 and alpha 0.8 within 0.01.
        assertEquals(333, service.mainPanel.overlayParams.width);
        assertEquals(2, service.statusOverlay.radialMenu.mainMenu.tiles.size());
        assertEquals(150, service.statusOverlay.assistiveButton.param.width);
        assertEquals(0.8f, service.statusOverlay.assistiveButton.getAlpha(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsCodesRefreshTheControlCenterAndAssistiveMenu() throws InterruptedException {
        ServiceControl service = start();
        FloatingOverlay overlay = service.volumeOverlay;
        SharedPreferences prefs = app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE);
        // Two control entries give two tiles; the tile held in flashlightControl must be a direct
        // child of the panel.
        prefs.edit().putString("arr_control", "[{\"type\":5},{\"type\":3}]").apply();
        command(service, 14);
        drag(overlay.backgroundView, 5, height * 2 / 5);
        assertTrue(windows().contains(overlay.panelView));
        assertEquals(2, overlay.panelView.itemTiles.size());
        assertEquals(overlay.panelView, overlay.panelView.flashlightControl.getParent());

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // The ringer is set to silent, code 13 is sent and the center reopened; its ringer tile
        // must then be drawn from ic_ringer_silent.
        command(service, 13);
        drag(overlay.backgroundView, 5, height * 2 / 5);
        assertEquals(R.drawable.ic_ringer_silent, shadowOf(overlay.panelView.ringerTile.icon.getDrawable()).getCreatedFromResId());

        // The title is set by hand, a wallpaper path stored and code 16 sent; the music tile must
        // then show the app's unknown string again.
        overlay.panelView.musicTile.titleText.setText("Song");
        prefs.edit().putString("wallpaper_control", "/a.png").apply();
        command(service, 16);
        assertEquals(app.getString(R.string.unknown), overlay.panelView.musicTile.titleText.getText().toString());

        // A color record with cS red and cC and cE at -1, saved for both the home menu and the
        // button.
        String red = "{\"cS\":" + Color.RED + ",\"cC\":-1,\"cE\":-1}";
        prefs.edit().putString("assistive_color_home", red).putString("assistive_color", red)
                .putString("arr_device_assistive", "[5,6]").putString("arr_fav_assistive", "[{\"pkg\":\"com.a\"}]").apply();
        for (int code : new int[]{20, 21, 24, 25}) {
            command(service, code);
        }
        // The test thread really sleeps as well as idling the looper, which only gives time to
        // work running on other threads.
        Thread.sleep(500);
        idle(100);
        RadialMenuView menu = service.statusOverlay.radialMenu;
        // The menu's content background turns red, and so does the button icon's pixel at
        // (width/2, 1).
        assertEquals(Color.RED, ((ColorDrawable) menu.contentLayout.getBackground()).getColor());
        Bitmap icon = ((BitmapDrawable) service.statusOverlay.assistiveButton.getDrawable()).getBitmap();
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, 1));
        // Two device entries give two tertiary tiles, and one favorite gives one secondary tile.
        assertEquals(2, menu.tertiaryMenu.tiles.size());
        assertEquals(1, menu.secondaryMenu.tiles.size());
    }

    /** A platform binder that records the calls made on it. */
    static Binder binder(String name, List<String> calls) throws ClassNotFoundException {
        Binder binder = new Binder();
        Class<?> type = Class.forName(name);
        // attachInterface files the proxy under the interface's name, so queryLocalInterface,
        // which the platform's asInterface checks first, hands back the proxy and no transaction
        // is made.
        binder.attachInterface((IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            // asBinder returns this binder, boolean methods return true and all others null, so
            // only methods returning void, boolean or an object are supported.
            return method.getName().equals("asBinder") ? binder : method.getReturnType() == boolean.class ? true : null;
        }), name);
        return binder;
    }

    @Test
    public void assistiveRecordTileStartsAndStopsRecordingThroughMediaProjection() throws Exception {
        // RECORD_AUDIO is granted, so the recorder is set up with a microphone source.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // One menu tile (24), one control entry (type 5), and recording settings with advance on,
        // quality 5 and 60 fps.
        app.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("arr_home_assistive", "[24]")
                .putString("arr_control", "[{\"type\":5}]").putString("record", "{\"advance\":true,\"quality\":5,\"frameRate\":60}").apply();
        ServiceControl service = start();
        StatusOverlay status = service.statusOverlay;
        // This tile's icon alpha tracks recording in the checks below: 0.5 while recording, 1 when
        // stopped.
        FlashlightControl recordTile = service.volumeOverlay.panelView.flashlightControl;
        ArrayList<String> calls = new ArrayList<>();
        // The projection intent is set on the static field before ServiceScreen is built, so
        // recording uses the fake binder and calls collects its start and stop.
        ServiceScreen.projectionIntent = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder(
                "android.media.projection.IMediaProjection", calls));
        ServiceScreen screen = Robolectric.buildService(ServiceScreen.class).create().get();
        // Three taps: start with data_pkg 2, stop with 3, then start again with 2; each start
        // intent is handed to screen.onStartCommand by hand.
        for (int i = 0; i < 3; i++) {
            press(status.assistiveButton);
            tap(status.radialMenu.mainMenu.tiles.get(0));
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(i == 1 ? 3 : 2, intent.getIntExtra("data_pkg", 0));
            screen.onStartCommand(intent, 0, i);
            // From here the platform's media projection supplies the frames.
            assertEquals(i != 1, screen.recorder.recording);
            assertEquals(i == 1 ? 1f : 0.5f, recordTile.icon.getAlpha(), 0.01f);
            if (i == 0) {
                assertTrue(windows().contains(status.radialMenu));
                assertEquals(Arrays.asList("start"), calls);
                assertTrue(screen.recorder.virtualDisplay != null);
                ShadowMediaRecorder recorder = shadowOf(screen.recorder.mediaRecorder);
                // Video is 720 by 1056 at 60 fps and 2,500,000 bps; audio is one microphone
                // channel at 16000 Hz and 160000 bps.
                assertEquals(Arrays.asList(720, 1056, 60, 2500000), Arrays.asList(recorder.getVideoWidth(),
                        recorder.getVideoHeight(), recorder.getVideoFrameRate(), recorder.getVideoEncodingBitRate()));
                assertEquals(Arrays.asList(MediaRecorder.AudioSource.MIC, 1, 16000, 160000), Arrays.asList(recorder.getAudioSource(),
                        recorder.getAudioChannels(), recorder.getAudioSamplingRate(), recorder.getAudioEncodingBitRate()));
            } else if (i == 1) {
                assertEquals(Arrays.asList("start", "stop"), calls);
                // After the stop, ServiceScreen shows its overlay with the video icon and queues a
                // start carrying data_id_notification 16.
                assertTrue(windows().contains(screen.overlayView));
                assertEquals(View.VISIBLE, screen.overlayView.videoIcon.getVisibility());
                assertEquals(16, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0));
            }
        }
        // Recording is running after the third tap; start2 with null queues a start that, passed
        // to ServiceControl, puts the tile back to alpha 1 with paused false.
        ServiceScreen.start2(app, null);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 9);
        assertEquals(1f, recordTile.icon.getAlpha(), 0.01f);
        assertFalse(service.paused);
    }

    /** A tap on a tile where the finger lands on the open control center. */
    private static void tapTile(View panel, View tile) {
        long t = SystemClock.uptimeMillis();
        // The tile's center in the panel's coordinates, from its left and top; this only holds
        // when the tile is a direct child of panel.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        // Sent to the panel rather than the tile, so the panel's own touch handling decides which
        // tile was hit.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    @Test
    public void controlCenterTorchTileShowsTheTorchAndRecordTileRecords() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Adds camera "0" so the torch tile has a camera to switch.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ServiceControl service = start(); // the fresh install's tiles hold the torch, record and screenshot tiles
        FloatingOverlay overlay = service.volumeOverlay;
        ServiceScreen.projectionIntent = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION",
                binder("android.media.projection.IMediaProjection", new ArrayList<>()));
        ServiceScreen screen = Robolectric.buildService(ServiceScreen.class).create().get();
        // Two rounds, reopening the center before each tap: the torch goes on then off
        // (ic_flash_on, then ic_flash), and recording starts with data_pkg 2, then stops with 3.
        for (int i = 0; i < 2; i++) {
            drag(overlay.backgroundView, 5, height * 2 / 5);
            tapTile(overlay.panelView, overlay.panelView.toggleControl);
            assertEquals(i == 0 ? R.drawable.ic_flash_on : R.drawable.ic_flash,
                    shadowOf(overlay.panelView.toggleControl.icon.getDrawable()).getCreatedFromResId());

            drag(overlay.backgroundView, 5, height * 2 / 5);
            tapTile(overlay.panelView, overlay.panelView.flashlightControl);
            Intent intent = shadowOf(app).getNextStartedService();
            assertEquals(i == 0 ? 2 : 3, intent.getIntExtra("data_pkg", 0));
            screen.onStartCommand(intent, 0, i);
            assertEquals(i == 0, screen.recorder.recording);
        }
        assertTrue(windows().contains(screen.overlayView));
        // Empties the started-service queue so the next read is the screenshot tile's start.
        shadowOf(app).clearStartedServices();
        drag(overlay.backgroundView, 5, height * 2 / 5);
        tapTile(overlay.panelView, overlay.panelView.itemTiles.get(5)); // the screenshot tile works again
        // The screenshot tile queues a start with data_pkg 1.
        assertEquals(1, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
    }

    @Test
    public void controlCenterConnectivityItemsShowBluetoothAndLocation() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth and GPS are on before start(), so both items must read "On" once the center
        // opens.
        shadowOf(bluetooth).setEnabled(true);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceControl service = start();
        WifiView items = service.volumeOverlay.panelView.wifiView;
        drag(service.volumeOverlay.backgroundView, 5, height * 2 / 5);
        assertEquals(Arrays.asList("On", "On"), Arrays.asList(items.bluetoothButton.subtitle.getText().toString(),
                items.locationButton.subtitle.getText().toString()));

        shadowOf(bluetooth).setEnabled(false);
        // The state-change broadcast is sent by hand after disabling the adapter; the item must
        // then read "Off".
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        idle(100);
        assertEquals("Off", items.bluetoothButton.subtitle.getText().toString());
        // Both location providers are turned off, and after 100 ms of idle with no broadcast sent
        // the item must read "Off".
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        idle(100);
        assertEquals("Off", items.locationButton.subtitle.getText().toString());
    }
}
