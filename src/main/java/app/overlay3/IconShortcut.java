/*
 * Builds a shortcut whose icon, touch area and badge button all open a weather panel in a separate
 * overlay window at the top centre of the screen. One attached flag is shared by two paths. The
 * click handler adds the panel only when it is not already attached, and the panel's hide callback
 * removes it and clears the flag.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util2.AppUtils;

import app.overlay.BadgeView;
import app.overlay.WeatherOverlayView;

public final class IconShortcut {
    public final BadgeView button;
    public final ImageView icon;
    public final View touchArea;
    public final WindowManager windowManager;
    public final LinearLayout container;
    public final WeatherOverlayView panel;
    public final WindowManager.LayoutParams layoutParams;
    public final int iconSize;
    public boolean enabled;
    public boolean attached;

    public IconShortcut(WindowManager windowManager, LinearLayout container) {
        this.windowManager = windowManager;
        this.container = container;
        Context context = container.getContext();

        int minScreen = AppUtils.getScreenMinSize(context);
        iconSize = (int) (((float) minScreen * 8.7f) / 100f);

        // This listener is created first, but it reads panel and layoutParams only when a tap
        // happens, after the constructor has assigned them. A failed addView resets attached so a
        // later tap retries.
        final View.OnClickListener iconShowListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panel.setShow(true);
                if (!attached) {
                    attached = true;
                    try {
                        windowManager.addView(panel, layoutParams);
                    } catch (Exception e) {
                        attached = false;
                    }
                }
            }
        };

        button = new BadgeView(context);
        touchArea = new View(context);
        icon = new ImageView(context);
        // One fifth of iconSize, e.g. 93 / 5 = 18 px on each side.
        final int iconPadding = iconSize / 5;
        icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        button.setOnClickListener(iconShowListener);
        touchArea.setOnClickListener(iconShowListener);
        icon.setOnClickListener(iconShowListener);

        layoutParams = new WindowManager.LayoutParams();

        // API 22 and later use an accessibility overlay that lets outside touches through and does
        // not take key focus; earlier releases fall back to the system error type.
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

        // 2.6 percent of the shorter side is the top offset, and the width below subtracts it
        // twice, so 1080 px gives y = 28 and width 1024.
        layoutParams.y = (int) (((float) minScreen * 2.6f) / 100f);

        layoutParams.width = minScreen - layoutParams.y * 2;

        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        panel = new WeatherOverlayView(context);

        // Removes the window only while attached, so a second hide is a no-op.
        panel.setViewHideResult(() -> {
            if (attached) {
                attached = false;
                try {
                    windowManager.removeView(panel);
                } catch (Exception ignored) {
                }
            }
        });
    }

}
