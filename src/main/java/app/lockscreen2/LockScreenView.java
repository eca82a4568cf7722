/*
 * Builds a full-screen lock screen from stacked layers and drives them from swipe gestures:
 * wallpaper, dim overlay, a scrolling notification column, an unlock swipe strip, camera and flash
 * buttons, a passcode pad and a status bar. An upward drag on the strip does one of two things.
 * With no passcode, or once unlocked, it slides the whole view up. When passCode is non-empty and
 * locked is true, it cross-fades the controls into the passcode pad instead. pendingAction and
 * pendingNotification hold a camera or notification request until the code matches; the request
 * then runs and the view slides away through notifier.hideLock(). notifier, flashlight and
 * notificationList are read without null checks, so they must be set before gestures, the flash
 * long-press or restoreLayout run.
 */
package app.lockscreen2;

import app.battery.BatteryRenderer;
import app.battery.BatteryState;
import app.colorpicker.ClockView;
import app.colorpicker.WallpaperLayout;
import app.notice.MediaControlView;
import app.notice.NotificationGroupView;
import app.notice.NotificationSwipeView;
import app.model4.Selection;
import app.model4.ShapeConfig;
import app.model4.WidgetConfig;
import app.overlay.BatteryView;
import app.overlay.TouchLockScrollView;
import app.overlay2.OverlayController;
import app.passcode.ClearInputRunnable;
import app.passcode.DampedSineInterpolator;
import app.passcode.NotificationCenterView;
import app.passcode.PasscodeCallback;
import app.passcode.PasscodeView;
import app.passcode.StatusBarView;
import app.passcode.SwipeHintView;
import app.passcode.SwipeTouchListener;
import app.passcode.SwipeTouchListener.SwipeCallback;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.DeviceAppHelper;
import app.util2.FlashlightController;
import app.util2.IntentLauncher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;
import java.util.Iterator;

import notification.panel.NotificationPanel;
import notification.panel.NotificationShowResult;

public final class LockScreenView extends RelativeLayout {
    /**
     * Holds the WallpaperLayout background. Its weatherView, wallpaperView and blurView are moved
     * and faded by the drag, reveal and hide methods; the notification content itself is
     * notificationView.
     */
    public final WallpaperLayout notificationPanel;
    public final TouchLockScrollView scrollContainer;
    public final NotificationPanel notificationView;
    public final SwipeHintView unlockView;
    public final ImageView cameraButton;
    public final ImageView flashButton;
    public final PasscodeView passView;
    public final StatusBarView statusBar;
    public final View dimOverlay;
    public final WifiManager wifiManager;
    /**
     * An empty string disables the passcode. Every gate tests passCode.isEmpty() || !locked before
     * acting directly, and the pad's onComplete compares the entered code against this value.
     */
    public String passCode = "";
    /**
     * 0 means nothing is pending, 1 opens the camera and 2 sends a click for pendingNotification.
     * The value waits here while the pad is shown and is reset to 0 once it runs or the pad is
     * cancelled.
     */
    public int pendingAction;
   
    /**
     * Notification forwarded through notifier when action 2 runs. It is set to null after sending
     * and on passcode cancel.
     */
    public StatusBarNotification pendingNotification;
  
    public FlashlightController flashlight;
    public boolean screenOn;
    /**
     * Together with a non-empty passCode, decides whether gestures bring up the pad. The passcode
     * callback sets it false only when the entered code matches.
     */
    public boolean locked;
    /**
     * Chooses how drags treat the background. When false, the view and its background layers
     * translate; when true, only blur and dim alpha change.
     */
    public boolean passEnabled;
    /**
     * Set when an overscroll pull begins so that its end collapses the panel once. It is cleared
     * there and again when the view finishes sliding away.
     */
    public boolean dragging;

    /**
     * Read only by restoreLayout, which fades this list out and then removes it from this layout.
     * It must be non-null whenever restoreLayout runs.
     */
    public RecyclerView notificationList;
    public int notificationType;
    /**
     * Receives gestures from the SwipeTouchListener on unlockView. onActionSelected and the
     * passcode callback also call it directly to reuse its animations.
     */
    public final SwipeCallback gestureListener = new SwipeCallback() {

        @Override
        public final void onDragged(float shiftY) {
            // Any drag stops the hint; onSnapBack restarts it while locked.
            unlockView.cancelHint();
            // Only upward drags (negative shiftY) are handled; downward movement is ignored.
            if (shiftY < 0.0f) {
                if (passCode.isEmpty() || !locked) {
                    setTranslationY(shiftY);
                } else {
                    // The fade runs four times faster than the drag covers the height. With height
                    // 2000 and shiftY -250, ratio is 1 - 1000/2000 = 0.5, so buttons and pad are
                    // both at 0.5. From -500 on it clamps to 0 and the pad is fully opaque.
                    float ratio = 1.0f - (Math.abs(shiftY) * 4f) / getHeight();
                    if (ratio < 0.0f) ratio = 0.0f;
                    else if (ratio > 1.0f) ratio = 1.0f;
                    flashButton.setAlpha(ratio);
                    cameraButton.setAlpha(ratio);
                    notificationView.setAlpha(ratio);
                    notificationView.getViewContent().setAlpha(ratio);
                    // The pad is made visible here at alpha 1 - ratio. The fade-in in onSwipeDown
                    // depends on this, since that branch never changes the pad's visibility.
                    if (passView.getVisibility() == View.GONE)
                        passView.setVisibility(View.VISIBLE);
                    passView.setAlpha(1.0f - ratio);
                }
                updateDragProgress(shiftY);
            }
        }

        @Override
        public final void onSnapBack() {
            if (locked) {
                SwipeHintView v = unlockView;
                // Checking state keeps hintRunnable from being posted twice while the hint is
                // already in state 1; the hint returns 1700 ms later.
                if (v.state != 1) {
                    v.state = 1;
                    v.handler.postDelayed(v.hintRunnable, 1700);
                }
            }
            // Re-applies the immersive flags that hide the navigation and status bars after every
            // snap back.
            setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE);
            if (!passCode.isEmpty() && locked) {
                flashButton.animate().alpha(1f).setDuration(400).start();
                cameraButton.animate().alpha(1f).setDuration(400).start();
                notificationView.animate().alpha(1f).setDuration(400).start();
                notificationView.getViewContent().animate().alpha(1f).setDuration(400).start();
                // GONE is set only in the end action, so the pad stays drawn while it fades out
                // over 400 ms.
                passView.animate().alpha(0f).setDuration(400).withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        passView.setVisibility(View.GONE);
                    }
                }).start();
            } else {
                // Without an active passcode the view itself was moved, so it slides back to
                // offset 0.
                animate().translationY(0.0f).setDuration(400).start();
            }
            // Background layers are reset in both branches.
            revealNotifications();
        }

        @Override
        public final void onSwipeDown() {
            // While locked with a passcode, the gesture ends by fading the controls out and the
            // pad fully in over 300 ms. The view does not move, and pendingAction stays untouched
            // for the pad's callback.
            if (!passCode.isEmpty() && locked) {
                setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE);
                flashButton.animate().alpha(0f).setDuration(300).start();
                cameraButton.animate().alpha(0f).setDuration(300).start();
                notificationView.animate().alpha(0f).setDuration(300).start();
                notificationView.getViewContent().animate().alpha(0f).setDuration(300).start();
                passView.animate().alpha(1f).setDuration(300).start();
            } else {
                // Slides the whole view up by its own height. The end action then resets state so
                // the next showing starts collapsed, scrolled to the top and with the pad hidden.
                animate().translationY((-getHeight())).setDuration(400).withEndAction(new Runnable() {
                    @Override
                    public final void run() {
                        // The weather animation stops only after the slide completes;
                        // onScreenStateChanged starts it again on screen-on when it is visible.
                        WallpaperLayout v = notificationPanel;
                        if (v.weatherView.getVisibility() == View.VISIBLE) v.weatherView.stopAnimation();
                        dragging = false;
                        scrollContainer.setTouchDis(true);
                        notificationView.collapse2();
                        // notifier must be set by now; hideLock is called only after the 400 ms
                        // slide has finished.
                        notifier.hideLock();
                        scrollContainer.fullScroll(View.FOCUS_UP);
                        // If the pad was left visible, its input is cleared and every control
                        // returns to full alpha for the next time the lock shows.
                        if (passView.getVisibility() == View.VISIBLE) {
                            passView.clearInput();
                            passView.setAlpha(0.0f);
                            passView.setVisibility(View.GONE);
                            notificationView.setAlpha(1f);
                            notificationView.getViewContent().setAlpha(1f);
                            flashButton.setAlpha(1f);
                            cameraButton.setAlpha(1f);
                        }
                    }
                }).start();
            }
            // Runs in both branches, alongside the slide rather than after it.
            hideNotifications();
        }

        @Override
        public final void onTouchCancel() {
            onSwipeDown();
        }

        @Override
        public final void onSwipeUp() {
            onSnapBack();
        }
    };
   
    /**
     * Receives hideLock once the view has slid away and sendNotificationClick for action 2. It is
     * read without null checks.
     */
    public OverlayController notifier;
    
    public static final class TouchBlocker implements OnTouchListener {
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    public LockScreenView(Context base) {
        super(base);
        // Taken from the application context; updateStatusBar reads isWifiEnabled from it.
        wifiManager = (WifiManager) base.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Set background color to black
        setBackgroundColor(0xFF000000);
        // Set up wallpaper layout
        notificationPanel = new WallpaperLayout(base);
        // Children are drawn in the order they are added. This background is lowest, followed by
        // the dim overlay, scroll column, unlock strip, camera, flash and pad, with the status bar
        // on top.
        addView(notificationPanel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // set up dim overlay layout
        dimOverlay = new View(base);
        dimOverlay.setBackgroundColor(Color.parseColor("#50000000"));
        // Starts transparent; setLockPass and later drags raise it to 0.3 or more.
        dimOverlay.setAlpha(0.0f);
        addView(dimOverlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // consume all touches on this layout
        setOnTouchListener(new TouchBlocker());
        // set up scroll notification view
        scrollContainer = new TouchLockScrollView(base);
        scrollContainer.setId(1233333);
        scrollContainer.setVerticalScrollBarEnabled(false);
        scrollContainer.setFillViewport(true);
        // Wraps the scroll container in the overscroll decorator, whose state listener below
        // watches pulls past the scroll edges.
        OverScrollDecoratorHelper.setUpOverScroll(scrollContainer).setOverScrollStateListener(new IOverScrollStateListener() {
          
            @Override
            public final void onOverScrollStateChange(IOverScrollDecor decor, int state, int newState) {
                // A drag goes from state 1 to 3 and ends when it returns from 3 to 0
                if (state == 1 && newState == 3) {
                    dragging = true;
                } else if (state == 3 && newState == 0) {
                    // The collapse runs once per pull because dragging is cleared here. A 3→0
                    // change without an earlier 1→3 does nothing.
                    if (dragging) {
                        dragging = false;
                        notificationView.collapse2();
                        scrollContainer.setTouchDis(true);
                    }
                }
            }
        });
        // set up notification view 
        notificationView = new NotificationPanel(base);
        // set scroll view notification 
        NotificationPanel notificationPanel = notificationView;
        notificationPanel.setMyScrollView(scrollContainer);
        // link the panel back to this view
        notificationPanel.setNotificationShowResult(new NotificationStackItem());
        scrollContainer.addView(notificationPanel, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // setTouchDis(true) is applied again after every collapse, both in the overscroll listener
        // and in onSwipeDown's end action.
        scrollContainer.setTouchDis(true);
        // set up unlock view 
        unlockView = new SwipeHintView(base);
        unlockView.setId(1222);
        // Swipes on the unlock strip feed gestureListener.
        unlockView.setOnTouchListener(new SwipeTouchListener(base, gestureListener));
        // get min size of screen
        int minSize = AppUtils.getScreenMinSize(getContext());
        // setting up camera icon padding
        int btnPadding = (int) (3.7f * minSize / 100.0f);
        // For a minimum side of 1080 px, the camera padding is 3.7% of it, 39.96, truncated to 39
        // px.
        cameraButton = new ImageView(base);
        cameraButton.setBackgroundResource(R.drawable.sel_im_lock);
        cameraButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        cameraButton.setImageResource(R.drawable.ic_camera_while);
        // setting up flash icon padding
        int flashPadding = (int) (3.2f * minSize / 100.0f);
        // Flash padding is 3.2% of the minimum side: 34.56 truncated to 34 px on 1080.
        flashButton = new ImageView(base);
        flashButton.setBackgroundResource(R.drawable.sel_im_lock);
        flashButton.setPadding(flashPadding, flashPadding, flashPadding, flashPadding);
        flashButton.setImageResource(R.drawable.ic_flash);
        cameraButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // Goes through onActionSelected(1) so the camera is gated by the passcode when one
                // is active.
                onActionSelected(1);
                return true;
            }
        });
        flashButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                // flashlight must already be set through setFlashlightProvider. torchOn decides
                // whether the long-press turns the torch off or on.
                FlashlightController flashlightController = flashlight;
                if (flashlightController.torchOn)
                    flashlightController.turnOff();
                else flashlightController.turnOn();
                return true;
            }
        });
        // set up pass view
        passView = new PasscodeView(base);
        // The dot count follows the stored lock's length, so a 4-character lock gives
        // setPassSize(4).
        setPassSize(AppSettings.getPasswordLock(base).length());
        passView.setVisibility(View.GONE);
        passView.setAlpha(0f);
        passView.setViewPassResult(new PasscodeCallback() {
            @Override
            public final void onComplete(String code) {
                // A mismatch vibrates, shakes the pad and returns early, so locked stays true and
                // pendingAction is kept.
                if (!code.equals(passCode)) {
                    PasscodeView passcodeView = passView;
                    Context appContext = passcodeView.getContext();
                    IntentLauncher.vibrate(appContext);
                    DampedSineInterpolator interpolator = new DampedSineInterpolator();
                    // Dots and lock icon both shift 50 px left over 450 ms with the damped-sine
                    // interpolator. Only the lock icon's animation clears the input at its end.
                    passcodeView.dotIndicator.animate().xBy(-50).setInterpolator(interpolator)
                            .setDuration(450).start();
                    passcodeView.lockIcon.animate().xBy(-50).setInterpolator(interpolator)
                            .setDuration(450).withEndAction(new ClearInputRunnable(passcodeView)).start();
                    return;
                }
                // locked is cleared before the onSwipeDown call below, so that call takes the
                // slide-away branch instead of showing the pad again.
                locked = false;
                // setLockPass(false) also zeroes the layer offsets, hides the blur and resets the
                // dim to 0.3.
                setLockPass(false);
                int action = pendingAction;
                if (action == 1) {
                    pendingAction = 0;
                    IntentLauncher.openCamera(getContext());
                } else if (action == 2) {
                    pendingAction = 0;
                    notifier.sendNotificationClick(pendingNotification);
                    pendingNotification = null;
                }
                gestureListener.onSwipeDown();
            }

            @Override
            public final void onCancel() {
                // Cancelling snaps the view back and drops any pending camera or notification
                // request.
                gestureListener.onSnapBack();
                pendingAction = 0;
                if (pendingNotification != null) {
                    pendingNotification = null;
                }
            }
        });
        // setting up camera, flash icon size and margin of camera , flash icon
        int iconSize = (int) (13.0f * minSize / 100.0f);
        // On a 1080 px side the icons are 140 px square with a 129 px side margin. The bottom
        // margin reuses iconSize, which lifts the icons one icon height above the bottom edge.
        int iconMargin = (int) (12.0f * minSize / 100.0f);
        // set width of scroll layout = min size of screen
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(minSize, LayoutParams.MATCH_PARENT);
        // Rule 21 is RelativeLayout.ALIGN_PARENT_END, so the column, as wide as the minimum side,
        // sits against the end edge.
        scrollViewParams.addRule(21);
        addView(scrollContainer, scrollViewParams);
        // The strip is 20% of the minimum side tall: 1080 * 2 / 10 = 216 px.
        RelativeLayout.LayoutParams hintParamsLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, minSize * 2 / 10);
        // Rule 12 is ALIGN_PARENT_BOTTOM.
        hintParamsLayout.addRule(12);
        addView(unlockView, hintParamsLayout);
        RelativeLayout.LayoutParams layoutParamsCamera = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParamsCamera.addRule(12);
        // The camera sits at the bottom end corner, inset by iconMargin from the end.
        layoutParamsCamera.addRule(21);
        layoutParamsCamera.setMargins(0, 0, iconMargin, iconSize);
        addView(cameraButton, layoutParamsCamera);
        RelativeLayout.LayoutParams layoutParamsFlash = new RelativeLayout.LayoutParams(iconSize, iconSize);
        layoutParamsFlash.addRule(12);
        // With no horizontal rule, the flash stays at the start edge, inset by iconMargin.
        layoutParamsFlash.setMargins(iconMargin, 0, 0, iconSize);
        addView(flashButton, layoutParamsFlash);
        addView(passView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        StatusBarView statusView = new StatusBarView(base);
        statusBar = statusView;
        // The status bar is 8% of the minimum side tall; integer division gives 8640 / 100 = 86 px
        // on 1080.
        addView(statusView, LayoutParams.MATCH_PARENT, minSize * 8 / 100);
    }

    /**
     * Shows the unlock strip again, fades notificationList out, and returns the buttons, scroll
     * column and wallpaper to full alpha and scale 1 over 400 ms.
     */
    public final void restoreLayout() {
        unlockView.setVisibility(View.VISIBLE);
        notificationList.animate().alpha(0f).setDuration(400).start();
        flashButton.animate().alpha(1.0f).setDuration(400).start();
        cameraButton.animate().alpha(1.0f).setDuration(400).start();
        scrollContainer.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(400).start();
        notificationPanel.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(400).withEndAction(new Runnable() {
            @Override
            public final void run() {
                // Removal waits for the fade to end. The indexOfChild check stops a repeated call
                // from removing a view that is already gone.
                if (indexOfChild(notificationList) != -1)
                    removeView(notificationList);
            }
        }).start();
    }

    public final void showNotification(WidgetConfig config) {
        // Records the last widgetId shown.
        notificationType = config.widgetId;

        WallpaperLayout wallpaper = notificationPanel;
        wallpaper.applyConfig(config.type, config.background);

        // Apply configuration to the inner NotificationPanel content
        NotificationPanel panel = notificationView;
        panel.viewContent.setItemSetting(config);

        // The widget row is rebuilt from scratch on each call, so repeated calls do not stack
        // items.
        panel.viewShowWidget.removeAllViews();

        ArrayList<Integer> widgetList = config.widgetList;
        // A null or empty widgetList hides the row with INVISIBLE, which keeps its space in the
        // layout.
        if (widgetList != null && !widgetList.isEmpty()) {
            panel.viewShowWidget.setVisibility(View.VISIBLE);
            int screenSize = AppUtils.getScreenMinSize(panel.getContext());
            Iterator<Integer> iterator = config.widgetList.iterator();
            while (iterator.hasNext()) {
                Integer item = iterator.next();
                // Each id is added with the config's color and the screen's minimum side.
                panel.viewShowWidget.addItem(item.intValue(), config.color, screenSize);
            }
        } else {
            panel.viewShowWidget.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Swaps both the background selector and the icon; setFlashlightProvider calls it with the
     * controller's current torchOn.
     */
    public final void updateFlashIcon(boolean enabled) {
        if (enabled) {
            flashButton.setBackgroundResource(R.drawable.sel_flash_on);
            flashButton.setImageResource(R.drawable.ic_flash_black);
        } else {
            flashButton.setBackgroundResource(R.drawable.sel_im_lock);
            flashButton.setImageResource(R.drawable.ic_flash);
        }
    }

 
    /**
     * Screen-on restarts the weather and clock animations. Screen-off may advance the wallpaper
     * page, reapplies the theme if it changed and returns the lock UI to rest.
     */
    public final void onScreenStateChanged(boolean screenOn) {
        this.screenOn = screenOn;

        // When turned on, start the weather animation
        if (screenOn) {
            WallpaperLayout wallpaper = this.notificationPanel;
            // 0 is View.VISIBLE.
            if (wallpaper.weatherView.getVisibility() == 0) {
                wallpaper.weatherView.startAnimation();
            }
        }
        // When turned off, advance to the next wallpaper page
        else {
            WallpaperLayout wallpaper = this.notificationPanel;
            int mode = wallpaper.mode;
            // The page steps forward and the background reloads only in mode 5 with at least two
            // paths; otherwise the current page stays.
            if (mode == 5) {
                ShapeConfig config = wallpaper.config;
                if (config != null && config.pathList != null && config.pathList.size() >= 2) {
                    wallpaper.pageIndex++;
                    wallpaper.loadBackground();
                }
            }
        }

        // Restart the clock animation when the screen turns on
        NotificationPanel panel = this.notificationView;

        ClockView content = panel.viewContent;
        ValueAnimator anim = content.animator;
        if (screenOn) {
            // Cancelling first means the clock animator always starts from its beginning, even if
            // it was still running.
            if (anim.isRunning()) anim.cancel();
            anim.start();
        } else {
            content.invalidate();
        }

        // Setup themes based on settings
        if (!screenOn) {
            // Theme changes are applied only while the screen is off, and only when the setting
            // differs from panel.lightMode, so an unchanged setting skips all restyling.
            boolean isLight = AppSettings.isThemeLauncher(panel.getContext());
            if (isLight != panel.lightMode) {
                panel.lightMode = isLight;
                // Setup Music widget
                MediaControlView mediaWidget = panel.groupView;
                int screenSize = AppUtils.getScreenMinSize(mediaWidget.getContext());
                if (isLight) {
                    // The corner radius is 6.5% of the minimum side, 70.2 px on a 1080 px screen.
                    Drawable bg = AppUtils.createRoundedDrawable(Color.parseColor("#eeefefef"), ((6.5f * screenSize) / 100.0f));
                    mediaWidget.setBackground(bg);
                    mediaWidget.playButton.clearColorFilter();
                    mediaWidget.prevButton.clearColorFilter();
                    mediaWidget.nextButton.clearColorFilter();
                    mediaWidget.artworkOverlay.clearColorFilter();
                    mediaWidget.seekBar.setColors(Color.parseColor("#40000000"), Color.parseColor("#aa000000"));
                    mediaWidget.remainingText.setTextColor(Color.parseColor("#55000000"));
                    mediaWidget.elapsedText.setTextColor(Color.parseColor("#55000000"));
                    mediaWidget.subtitleText.setTextColor(Color.parseColor("#7e000000"));
                    mediaWidget.titleText.setTextColor(Color.parseColor("#ee000000"));
                } else {
                    Drawable bg = AppUtils.createRoundedDrawable(Color.parseColor("#ee101010"), ((6.5f * screenSize) / 100.0f));
                    mediaWidget.setBackground(bg);
                    // -1 is 0xFFFFFFFF, so the controls are tinted opaque white on the dark
                    // background.
                    mediaWidget.playButton.setColorFilter(-1);
                    mediaWidget.prevButton.setColorFilter(-1);
                    mediaWidget.nextButton.setColorFilter(-1);
                    mediaWidget.artworkOverlay.setColorFilter(-1);
                    mediaWidget.seekBar.setColors(Color.parseColor("#40ffffff"), Color.parseColor("#aaffffff"));
                    mediaWidget.remainingText.setTextColor(Color.parseColor("#55ffffff"));
                    mediaWidget.elapsedText.setTextColor(Color.parseColor("#55ffffff"));
                    mediaWidget.subtitleText.setTextColor(Color.parseColor("#7effffff"));
                    mediaWidget.titleText.setTextColor(Color.parseColor("#eeffffff"));
                }
                // Setup Clear all button & Title
                NotificationCenterView clearView = panel.clearAllView;
                boolean isLight2 = panel.lightMode;
                clearView.clearButton.applyTheme(isLight2);
                // The title gets opaque white (-1) in light mode and opaque black (-16777216,
                // 0xFF000000) otherwise.
                if (isLight2) {
                    clearView.titleView.setTextColor(-1);
                } else {
                    clearView.titleView.setTextColor(-16777216);
                }
                // Setup Notification Groups & Items
                for (NotificationGroupView group : panel.notifications2) {
                    boolean isLight3 = panel.lightMode;
                    group.updateTheme(isLight3);
                    for (NotificationSwipeView item : group.itemViews) {
                        item.applyTheme(isLight3);
                    }
                }
            }
        }

        // Update SwipeHintView screen mode
        unlockView.setScreen(screenOn && this.locked);

        // Reset UI when screen turns off
        if (!screenOn) {
            // Restore the layout if the unlock hint is hidden
            if (unlockView.getVisibility() == 8) {
                // Reached only when the unlock strip is GONE (8); notificationList must be set.
                restoreLayout();
            }

            // Hide Password View if visible
            if (this.passView.getVisibility() == 0) {
                // 0 and 8 are View.VISIBLE and View.GONE. A visible pad is hidden and the controls
                // below return to full alpha, so the screen wakes in its resting state.
                this.passView.setAlpha(0f);
                this.passView.setVisibility(8);
            }

            this.notificationView.setAlpha(1f);
            this.notificationView.getViewContent().setAlpha(1f);
            this.flashButton.setAlpha(1f);
            this.cameraButton.setAlpha(1f);

            // Collapse notifications
            this.notificationView.collapse2();

            // Scroll back to top
            this.scrollContainer.fullScroll(33);
        }
    }

    /**
     * Returns whichever layer is in use to offset 0 (weatherView when not GONE, else
     * wallpaperView) and clears the blur, undoing hideNotifications.
     */
    public final void revealNotifications() {
        WallpaperLayout wallpaper = this.notificationPanel;
        if (wallpaper.weatherView.getVisibility() != 8) {
            wallpaper.weatherView.animate().translationY(0).setDuration(400).start();
        } else {
            wallpaper.wallpaperView.animate().translationY(0).setDuration(400).start();
        }

        wallpaper.blurView.animate().translationY(0).alpha(0f).setDuration(400).start();

        // With the passcode on, the dim settles back to its 0.3 resting alpha.
        if (this.passEnabled) {
            this.dimOverlay.animate().alpha(0.3f).setDuration(400).start();
        }
    }

    public final void hideNotifications() {
        WallpaperLayout wallpaper = this.notificationPanel;
        // With the passcode on, the layers are not moved; only the blur and dim fade to full.
        if (passEnabled) {
            if (wallpaper.weatherView.getVisibility() != 8) {
                wallpaper.weatherView.animate().setDuration(400).start();
            } else {
                wallpaper.wallpaperView.animate().setDuration(400).start();
            }
            wallpaper.blurView.animate().alpha(1f).setDuration(400).start();
        } else {
            if (wallpaper.weatherView.getVisibility() != 8) {
                // Moving the layers down by the wallpaper's height cancels the view's -getHeight()
                // slide in onSwipeDown when the heights match, so the background appears to stay
                // put while the rest leaves.
                wallpaper.weatherView.animate().translationY(wallpaper.getHeight()).setDuration(400).start();
            } else {
                wallpaper.wallpaperView.animate().translationY(wallpaper.getHeight()).setDuration(400).start();
            }
            wallpaper.blurView.animate().translationY(wallpaper.getHeight()).alpha(1f).setDuration(400).start();
        }

        // If passcode is enabled, fade in a dim overlay
        if (this.passEnabled) {
            this.dimOverlay.animate().alpha(1.0f).setDuration(400).start();
        }
    }

    public final void updateDragProgress(float dragDistance) {
        float dragRatio;
        float alpha;

        // Without the passcode, the view follows the finger while the layers move by
        // -dragDistance, keeping them fixed on screen; the dim is held at 0.3.
        if (!this.passEnabled) {
            // Dim the background
            this.dimOverlay.setAlpha(0.3f);

            // Move the main layout
            this.setTranslationY(dragDistance);

            // Move the background/blur layers in the opposite direction
            WallpaperLayout wallpaper = this.notificationPanel;
            if (wallpaper.weatherView.getVisibility() != 8) {
                wallpaper.weatherView.setTranslationY(-dragDistance);
            } else {
                wallpaper.wallpaperView.setTranslationY(-dragDistance);
            }
            wallpaper.blurView.setTranslationY(-dragDistance);
        }
        // The blur reaches full strength after a third of the height: with height 1800, a drag of
        // -300 gives 900/1800 = 0.5, and from -600 on it clamps to 1.
        dragRatio = (Math.abs(dragDistance) * 3.0f) / this.getHeight();

        // Clamp the ratio between 0.0 and 1.0
        if (dragRatio < 0.0f) {
            dragRatio = 0.0f;
        } else if (dragRatio > 1.0f) {
            dragRatio = 1.0f;
        }
        this.notificationPanel.blurView.setAlpha(dragRatio);

        // If passcode is enabled, adjust the dim overlay based on drag progress
        if (this.passEnabled) {
            // The dim never falls below its 0.3 resting alpha; a ratio of 0.5 gives a dim of 0.5.
            alpha = dragRatio;
            if (dragRatio < 0.3f) {
                alpha = 0.3f;
            }
            this.dimOverlay.setAlpha(alpha);
        }
    }

    /**
     * Runs action 1 (camera) or 2 (notification click) at once when no passcode gate is active.
     * Otherwise it brings up the pad with the action pending.
     */
    public final void onActionSelected(int index) {
        this.pendingAction = index;
        if (this.passCode.isEmpty() || !this.locked) {
            if (index == 1) {
                this.pendingAction = 0;
                IntentLauncher.openCamera(this.getContext());
            } else if (index == 2) {
                this.pendingAction = 0;
                this.notifier.sendNotificationClick(this.pendingNotification);
                this.pendingNotification = null;
            }
        } else {
            // onDragged(-1) makes the pad VISIBLE at near-zero alpha (1 - 4/height) so the
            // following onSwipeDown can fade it in. pendingAction stays set for the passcode
            // callback.
            this.gestureListener.onDragged(-1.0f);
        }
        // In the direct branch, this slides the lock away after the action has run.
        this.gestureListener.onSwipeDown();
    }

    public final void updateStatusBar() {
        StatusBarView statusBar = this.statusBar;

        boolean shouldShowText = DeviceAppHelper.isMobileDataEnabled(getContext());
        boolean isWifiEnabled = this.wifiManager.isWifiEnabled();
        BatteryState batteryState = BatteryRenderer.getBatteryState(getContext());
        String operatorName = ((TelephonyManager) statusBar.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

        // A null or empty operator name leaves the label empty.
        if (operatorName != null && !operatorName.isEmpty()) {
            statusBar.labelText.setText(operatorName);
        } else {
            statusBar.labelText.setText("");
        }

        // Get signal data
        Selection[] selections = DeviceAppHelper.getSignalSelections(statusBar.getContext());
        // selections[0] = Primary/SIM 1, selections[1] = Secondary/SIM 2

        // Handle Second Signal View
        if (selections[1].selectedIndex == -1) {
            // A selectedIndex of -1 on the second entry hides the second signal; selections must
            // hold at least two entries.
            statusBar.secondSignal.setVisibility(View.GONE);
        } else {
            statusBar.secondSignal.setVisibility(View.VISIBLE);
            statusBar.secondSignal.setStatus(selections[1].selectedIndex);
        }

        // Handle Primary Signal & Wifi State
        statusBar.firstSignal.setStatus(selections[0].selectedIndex);

        if (isWifiEnabled) {
            statusBar.wifiIcon.setVisibility(View.VISIBLE);
        } else {
            statusBar.wifiIcon.setVisibility(View.GONE);

            // Network type text is added only when Wi-Fi is off and mobile data is on. An operator
            // "Carrier" with type "LTE" gives "Carrier LTE", and a null type keeps the
            // operator-only label.
            if (shouldShowText) {
                // get text for the primary signal
                String signalString = DeviceAppHelper.getNetworkTypeName(selections[0].selectedCount);

                if (signalString != null) {
                    if (operatorName != null && !operatorName.isEmpty()) {
                        statusBar.labelText.setText(operatorName + " " + signalString);
                    } else {
                        statusBar.labelText.setText(signalString);
                    }
                }
            }
        }

        // Update Battery View
        BatteryView batteryView = statusBar.batteryView;
        int level = batteryState.level;
        boolean isCharging = batteryState.charging;

        // Level and charging state are copied into the view, then invalidate redraws it.
        batteryView.level = level;
        batteryView.charging = isCharging;
        batteryView.invalidate(); // Trigger redraw
    }

    public void setFlashlightProvider(FlashlightController flashlightController) {
        // Must run before the flash button is long-pressed; the icon is synced to the controller's
        // current torch state.
        flashlight = flashlightController;
        updateFlashIcon(flashlightController.torchOn);
    }

    public void setLockPass(boolean enabled) {
        // Resets the drag offsets so the background starts from rest under the new mode:
        // translations 0, blur transparent, dim 0.3. notificationView receives the same flag.
        passEnabled = enabled;
        WallpaperLayout wallpaper = notificationPanel;
        // Reset positions
        if (wallpaper.weatherView.getVisibility() != 8) {
            wallpaper.weatherView.setTranslationY(0.0f);
        } else {
            wallpaper.wallpaperView.setTranslationY(0.0f);
        }
        wallpaper.blurView.setTranslationY(0.0f);
        wallpaper.blurView.setAlpha(0.0f);
        dimOverlay.setAlpha(0.3f);
        notificationView.setLockStatus(enabled);
    }

    /**
     * The notification panel's link back to this lock screen.
     */
    public final class NotificationStackItem implements NotificationShowResult {
        /**
         * Gives the panel the enclosing LockScreenView through this field.
         */
        public final LockScreenView listener = LockScreenView.this;
    }

    public NotificationPanel getViewNotificationNew() {
        return this.notificationView;
    }

    /**
     * The constructor calls this with the stored lock's length.
     */
    public void setPassSize(int size) {
        this.passView.setPassSize(size);
    }
}
