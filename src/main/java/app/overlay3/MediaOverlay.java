/*
 * Builds a media shortcut: its loading icon, bars button and touch area launch the selected app on
 * tap and, on long press, open a player control panel in an overlay window. The long press reads
 * the active media controller from the host's service control to seed the panel with the current
 * playback position. Password submissions and timeouts from the panel are forwarded to that
 * service control's panel control. The panel's hide listener removes its window, and the attached
 * flag keeps add and remove paired.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.session.MediaController;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.service.ServiceControl;

import app.util2.AppUtils;
import app.util2.IntentLauncher;

import app.data.AppItem;

import app.overlay.LoadingBarsView;
import app.overlay.OnHideListener;
import app.overlay.PlayerControlView;
import app.overlay.RotatingLoadingView;

import app.overlay2.ControlHost;

import app.lockscreen2.PassListener;

public final class MediaOverlay {
    public final PlayerControlView mediaPanel;
    public final ControlHost host;
    public final RotatingLoadingView iconView;
    public final WindowManager windowManager;
    public final LoadingBarsView actionButton;
    public final LinearLayout container;
    public final Context context;
    public final int iconSize;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * App launched by a tap; it is not assigned in this class and is passed as-is to
     * IntentLauncher.
     */
    public AppItem selectedItem;
    public boolean visible, attached, locked, playing;

    public final View touchArea;

    public MediaOverlay(WindowManager windowManager, ControlHost host, LinearLayout container) {
        this.windowManager = windowManager;
        this.container = container;
        this.host = host;

        context = container.getContext();
        int minScreen = AppUtils.getScreenMinSize(context);
        iconSize = (int) (((float) minScreen * 8.7f) / 100f);
        iconView = new RotatingLoadingView(context);
        // A tenth of iconSize, e.g. 93 / 10 = 9 px on each side.
        final int iconPadding = iconSize / 10;
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        actionButton = new LoadingBarsView(context);
        touchArea = new View(context);

        final View.OnClickListener launchApp = view -> IntentLauncher.launchApp(context, selectedItem);
        // Runs only after construction, so mediaPanel has been assigned by the time it is read.
        final View.OnLongClickListener showPlayer = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ServiceControl serviceControl = host.serviceControl;
                MediaController controller = serviceControl.activeController;
                // Position falls back to 0 when there is no active controller or the controller
                // has no playback state.
                mediaPanel.setPlayerShown(true, controller != null && controller.getPlaybackState() != null ?
                        serviceControl.activeController.getPlaybackState().getPosition() : 0L);
                // Adds the panel window at most once; a failed addView resets attached so the next
                // long press retries.
                if (!attached) {
                    attached = true;
                    try {
                        windowManager.addView(mediaPanel, layoutParams);
                    } catch (Exception e) {
                        attached = false;
                    }
                }
                return true;
            }
        };
        iconView.setOnClickListener(launchApp);
        actionButton.setOnClickListener(launchApp);
        touchArea.setOnClickListener(launchApp);

        iconView.setOnLongClickListener(showPlayer);
        actionButton.setOnLongClickListener(showPlayer);
        touchArea.setOnLongClickListener(showPlayer);

        layoutParams = new WindowManager.LayoutParams();

        // Same window setup as the other overlays: an accessibility overlay on API 22 and later,
        // the system error type before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Point scr = new Point();
        windowManager.getDefaultDisplay().getRealSize(scr);

        // For a 1080 px shorter side, y = 28 and width = 1080 - 56 = 1024.
        layoutParams.y = (int) (((float) minScreen * 2.6f) / 100f);

        layoutParams.width = minScreen - layoutParams.y * 2;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mediaPanel = new PlayerControlView(context);
        // Passes panel password events through to host.serviceControl.panelControl, looked up at
        // each call rather than cached.
        final PassListener lockPassListener = new PassListener() {
            @Override
            public final void onPassSubmitted(String password) {
                MediaOverlay.this.host.serviceControl.panelControl.onPassSubmitted(password);
            }

            @Override
            public final void onTimeout(long end) {
                MediaOverlay.this.host.serviceControl.panelControl.onTimeout(end);
            }
        };
        // Clears attached before removing, so only the first hide removes the window.
        final OnHideListener panelHideListener = () -> {
            if (attached) {
                attached = false;
                try {
                    windowManager.removeView(mediaPanel);
                } catch (Exception ignored) {
                }
            }
        };

        // Both listeners are installed only here, once mediaPanel exists.
        mediaPanel.listener = lockPassListener;
        mediaPanel.hideListener = panelHideListener;
    }
}
