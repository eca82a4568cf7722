package app.overlay2;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.service.ServiceControl;

import app.overlay3.MediaOverlay;
import app.util2.AppUtils;

/**
 * The dynamic island: a black pill at the top centre of the screen. With a media session it widens
 * to show the spinning album art and the level bars of the media item.
 */
public final class ControlHost {
    public final ServiceControl serviceControl;
    public final WindowManager windowManager;
    public final LinearLayout hostView;
    public final WindowManager.LayoutParams params;
    public final MediaOverlay mediaOverlay;
    public final int height;
    public boolean attached;

    public ControlHost(ServiceControl serviceControl) {
        this.serviceControl = serviceControl;
        windowManager = (WindowManager) serviceControl.getSystemService(ServiceControl.WINDOW_SERVICE);
        int minScreen = AppUtils.getScreenMinSize(serviceControl);
        height = minScreen * 9 / 100;

        hostView = new LinearLayout(serviceControl);
        hostView.setOrientation(LinearLayout.HORIZONTAL);
        hostView.setGravity(Gravity.CENTER_VERTICAL);
        hostView.setBackground(AppUtils.createRoundedDrawable(Color.BLACK, height / 2f));
        hostView.setMinimumWidth(minScreen * 28 / 100);

        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, height,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.y = minScreen / 40;

        mediaOverlay = new MediaOverlay(windowManager, this, hostView);
    }

    public void show() {
        if (!attached) {
            attached = true;
            try {
                windowManager.addView(hostView, params);
            } catch (Exception e) {
                attached = false;
            }
        }
    }

    /**
     * Takes the pill's window off the screen. The flag is cleared before removeView, so a failing
     * removal is not retried.
     */
    public void remove() {
        if (attached) {
            attached = false;
            try {
                windowManager.removeView(hostView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Widens the pill for a media session: album art at the start, level bars at the end.
     */
    public void expand() {
        if (hostView.indexOfChild(mediaOverlay.iconView) == -1) {
            int iconSize = mediaOverlay.iconSize;
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.setMargins(height / 8, 0, 0, 0);
            hostView.addView(mediaOverlay.iconView, iconParams);
            hostView.addView(mediaOverlay.touchArea, new LinearLayout.LayoutParams(0, height, 1f));
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(iconSize, iconSize / 2);
            barParams.setMargins(0, 0, height / 4, 0);
            hostView.addView(mediaOverlay.actionButton, barParams);
        }
        mediaOverlay.visible = true;
    }

    /**
     * Back to the bare pill when no media session is left.
     */
    public void hide() {
        hostView.removeView(mediaOverlay.iconView);
        hostView.removeView(mediaOverlay.touchArea);
        hostView.removeView(mediaOverlay.actionButton);
        mediaOverlay.visible = false;
        mediaOverlay.selectedItem = null;
    }

    /**
     * Screen on/off: the pill shows only while the screen is on.
     */
    public void setActive(boolean active) {
        hostView.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }
}
