/*
 * Builds the layout params and NotchView for a color overlay window but does not add it. The
 * window is placed at the top-left with the width and height from getSmallSize. It is untouchable
 * and unfocusable, so touches and key input go to whatever lies beneath it. The type is the
 * accessibility overlay from API 22 and TYPE_SYSTEM_OVERLAY below that.
 */
package app.overlay2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.zaltadex.iscreen.service.ServiceControl;

import app.overlay.NotchView;
import app.util2.AppSettings;

public final class OverlayWindowHolder {

    public final app.overlay.NotchView colorView;

    /**
     * Starts false, and nothing in this class changes it, so any code that adds or removes
     * colorView must keep it current.
     */
    public boolean visible;

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams layoutParams;

    public OverlayWindowHolder(ServiceControl service) {

        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        int[] colorOverlay = AppSettings.getSmallSize(service);

        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 22) {

            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        } else {

            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }

        // FLAG_NOT_TOUCHABLE makes the window ignore touches. Together with the no-limits and
        // in-screen flags, it can cover the system bar areas without blocking them.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = colorOverlay[0];
        layoutParams.height = colorOverlay[1];
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.gravity = Gravity.TOP | Gravity.START;

        colorView = new app.overlay.NotchView(service);
    }
}
