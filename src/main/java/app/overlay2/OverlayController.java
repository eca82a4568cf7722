/*
 * Manages two windows on the WindowManager: a thin touch strip (overlayView) and a full-screen
 * LockScreenView. Dragging on the strip adds the lock window through showLock and moves it from
 * -screenHeight toward 0. A swipe up or a cancelled touch settles it at 0 and reveals
 * notifications. A swipe down or snap-back slides it to -screenHeight and then removes it in
 * hideLock. The overlayAdded and shown flags record each window's attachment so addView and
 * removeView are not repeated, and every window call swallows its exceptions.
 */
package app.overlay2;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zaltadex.iscreen.service.ServiceControl;

import app.lockscreen2.GroupResult;
import app.lockscreen2.LockScreenView;
import app.lockscreen2.PassListener;
import app.passcode.RippleView;
import app.passcode.SwipeTouchListener;
import app.colorpicker.ClockView;
import app.colorpicker.WallpaperLayout;
import app.picker2.ItemRowLayout;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.IntentLauncher;
import app.widget.BaseIconView;
import notification.panel.NotificationPanel;

public final class OverlayController {

    public final ServiceControl service;

    /**
     * The strip window. Its touch listener turns gestures into calls on swipeListener.
     */
    public final app.passcode.RippleView overlayView;

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams overlayParams;

    public final LockScreenView lockView;

    public final WindowManager.LayoutParams lockParams;

    /**
     * Set to true just before the strip's addView, so it stays true even if that call throws.
     */
    public boolean overlayAdded;

    /**
     * True from the start of showLock until hideLock, and showLock only adds the lock window while
     * it is false.
     */
    public boolean shown;

    /**
     * Read from getSmallSize()[1], the same height given to the lock window. It is also the
     * distance the lock view travels between hidden and open.
     */
    public final int screenHeight;

    public final app.passcode.SwipeTouchListener.SwipeCallback swipeListener = new app.passcode.SwipeTouchListener.SwipeCallback() {

        @Override
        public void onSwipeDown() {

            onSnapBack();
        }

        @Override
        public void onSwipeUp() {

            lockView.updateStatusBar();

            if (service.getSharedPreferences("ioslauncher", 0).getBoolean("vibration_notification", false)) {

                IntentLauncher.vibrate(service);
            }

            // Opening gives this animation no end action, so finishing it leaves the window in
            // place, unlike onSnapBack.
            lockView.animate().translationY(0).setDuration(400).withEndAction(null).start();

            lockView.revealNotifications();
        }

        @Override
        public void onDragged(float y) {

            // Called on every drag event, and only the first call after hiding adds the window
            // because shown is then true.
            showLock();

            // Only a positive y moves the view. For example, with y 300 and screenHeight 2000 the
            // translation is -1700, so only the bottom 300 px show.
            if (y > 0) {

                lockView.setTranslationY(y - screenHeight);

                lockView.updateDragProgress(y - screenHeight);
            }
        }

        @Override
        public void onTouchCancel() {

            onSwipeUp();
        }

        @Override
        public void onSnapBack() {

            // The window is removed only after the 400 ms slide ends, while the notifications are
            // hidden at once.
            lockView.animate().translationY(-screenHeight).setDuration(400).withEndAction(new Runnable() {

                @Override
                public void run() {

                    hideLock();
                }
            }).start();

            lockView.hideNotifications();
        }
    };

    public OverlayController(ServiceControl service, PassListener passListener) {

        this.service = service;

        int[] size = AppSettings.getSmallSize(service);
        screenHeight = size[1];

        lockView = new LockScreenView(service);
        lockView.getViewNotificationNew().setGroupNotificationResult(new ItemBinder());
        lockView.notifier = this;
        lockView.notificationView.groupView.setMyScrollView(lockView.scrollContainer);
        lockView.notificationView.groupView.setMusicCallback(passListener);
        // Starts one screen height down. Both paths that show it first set the translation again,
        // so it never appears from this position.
        lockView.setTranslationY(screenHeight);

        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        overlayView = new RippleView(service);
        overlayView.setOnTouchListener(new SwipeTouchListener(service, swipeListener));

        overlayParams = new WindowManager.LayoutParams();
        lockParams = new WindowManager.LayoutParams();

        // From API 22 both windows use the accessibility overlay type, and the strip stays
        // unfocusable while the lock window can take focus. Below 22 both use TYPE_SYSTEM_ERROR,
        // are unfocusable and have translucent system bars.
        if (Build.VERSION.SDK_INT >= 22) {

            overlayParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            overlayParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lockParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            lockParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {

            overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            overlayParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            lockParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            lockParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        overlayParams.format = PixelFormat.TRANSLUCENT;
        overlayParams.gravity = Gravity.TOP | Gravity.START;

        lockParams.gravity = Gravity.TOP | Gravity.START;
        lockParams.format = PixelFormat.TRANSLUCENT;
        lockParams.width = size[0];
        lockParams.height = size[1];

        // With overlayAdded still false, updateLayout only stores the size here, so the strip's
        // first addView already has its final width and height.
        updateLayout();
        applySettings();

        // The strip is added only when notifications are enabled in settings.
        if (AppSettings.isNotification(service) && !overlayAdded) {

            overlayAdded = true;

            try {
                windowManager.addView(overlayView, overlayParams);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Refreshes the clock, the widget icons and a visible weather wallpaper before adding the window.
     * If addView throws, shown stays true.
     */
    public final void showLock() {

        if (!shown) {

            // Set before the window is added, so repeated drag events do not add it again.
            shown = true;

            lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            lockView.setVisibility(View.VISIBLE);

            NotificationPanel panel = lockView.notificationView;

            // Refresh the clock's date text and format before showing
            ClockView clock = panel.viewContent;
            clock.label = AppUtils.formatDate(clock.getContext(), clock.setting.styleDate);
            clock.use24Hour = AppSettings.isTimeFormat(clock.getContext());
            clock.invalidate();

            ItemRowLayout widgetRow = panel.viewShowWidget;
            if (!widgetRow.items.isEmpty()) {

                for (BaseIconView item : widgetRow.items) {

                    item.refresh();
                }
            }

            // The weather animation only starts for mode 2 and only while its view is visible.
            if (lockView.notificationPanel.mode == 2) {

                WallpaperLayout wallpaper = lockView.notificationPanel;
                if (wallpaper.weatherView.getVisibility() == View.VISIBLE) {

                    wallpaper.weatherView.startAnimation();
                }
            }

            try {

                windowManager.addView(lockView, lockParams);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * getNotificationSize returns width, height and color in that order. Before the strip is
     * added, only the params change. After that, the window is updated only when the width or
     * height differs, and the ripple animator restarts only on a height change. For example, a
     * height change from 40 to 60 updates the window and restarts the animation, while a change in
     * width alone only updates the window.
     */
    public final void updateLayout() {

        int[] size = AppSettings.getNotificationSize(service);

        overlayView.setColor(size[2]);

        if (!overlayAdded) {

            overlayParams.width = size[0];
            overlayParams.height = size[1];
        } else {

            boolean changed = overlayParams.height != size[1];

            if (overlayParams.width != size[0] || changed) {

                overlayParams.width = size[0];
                overlayParams.height = size[1];

                try {

                    windowManager.updateViewLayout(overlayView, overlayParams);

                    if (changed) {

                        if (overlayView.animator.isRunning()) {

                            overlayView.animator.cancel();
                        }

                        overlayView.animator.start();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public final void sendNotificationClick(StatusBarNotification sn) {

        // Closes the lock panel first, then sends the notification key locally under data_pkg with
        // 60 under data_service.
        swipeListener.onSnapBack();

        Intent intent = new Intent("com.zaltadex.iscreen.action_notification");
        intent.putExtra("data_service", 60);
        intent.putExtra("data_pkg", sn.getKey());

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

    public final void hideLock() {

        if (shown) {

            // The anim_lock broadcast goes out before the window is removed, and only when the
            // lock is actually shown.
            Intent intent = new Intent("com.zaltadex.iscreen.anim_lock");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(service).sendBroadcast(intent);

            shown = false;
            lockView.setVisibility(View.INVISIBLE);

            try {

                windowManager.removeView(lockView);
            } catch (Exception ignored) {
            }
        }
    }

    public final void prepareAndShow() {

        lockView.updateStatusBar();

        // An empty password shows the lock without a passcode, but locked is set to true either
        // way.
        String pass = AppSettings.getPasswordLock(lockView.getContext());

        lockView.passCode = pass;
        lockView.locked = true;
        lockView.setLockPass(pass.isEmpty() ? false : true);

        // When the lock is already shown, its position is left as it is. Otherwise it is placed
        // fully open at 0 before the window is added.
        if (!shown) {

            lockView.setTranslationY(0);

            lockView.updateDragProgress(0);

            showLock();
        }
    }

    /**
     * The panel's group callback: groups reach the controller and its lock view through it.
     */
    public final class ItemBinder implements GroupResult {
        public final OverlayController outer = OverlayController.this;
        public final Context context = service;
    }

    /**
     * Also called by the constructor, so the lock view shows the saved theme from the start.
     */
    public final void applySettings() {

        lockView.showNotification(AppSettings.getSelectedTheme(service));
    }
}
