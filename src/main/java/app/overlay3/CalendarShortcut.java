/*
 * Builds a calendar shortcut whose three views share two handlers: a tap launches the default
 * calendar app, and a long press, or a tap when no calendar app exists, shows an event popup in
 * its own overlay window. The attached flag tracks whether that popup is currently added to the
 * WindowManager. Because of it, show adds the popup at most once, and the popup's hide callback
 * removes it and clears the flag. The popup window sits near the top centre of the screen, with a
 * width derived from the shorter screen side.
 */
package app.overlay3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.safedk.android.utils.Logger;

import app.util2.AppUtils;

import app.overlay.BadgeView;
import app.overlay.EventPopupView;

public final class CalendarShortcut {
    public final View touchArea;
    public final BadgeView primaryButton;
    public final BadgeView secondaryButton;
    public final WindowManager windowManager;
    public final LinearLayout container;
    public final Context context;
    public final EventPopupView panel;
    public final WindowManager.LayoutParams layoutParams;
    public final int iconSize;
    public boolean attached;

    public boolean enabled;

    public CalendarShortcut(WindowManager windowManager, LinearLayout container) {
        this.windowManager = windowManager;
        this.container = container;
        context = container.getContext();

        int minScreen = AppUtils.getScreenMinSize(context);
        iconSize = (int) (((float) minScreen * 8.7f) / 100f);
        // ACTION_MAIN with CATEGORY_APP_CALENDAR picks the device's calendar app; if none
        // resolves, the popup is shown instead.
        final View.OnClickListener launchCalendar = view -> {
            try {
                final Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_APP_CALENDAR);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityLogged(context, i);
            } catch (ActivityNotFoundException e) {
                show();
            }
        };
        // Returning true consumes the long press, so no click follows it.
        final View.OnLongClickListener calendarLongClickListener = view -> {
            show();
            return true;
        };
        primaryButton = new BadgeView(context);
        touchArea = new View(context);
        secondaryButton = new BadgeView(context);

        primaryButton.setOnClickListener(launchCalendar);
        primaryButton.setOnLongClickListener(calendarLongClickListener);
        touchArea.setOnClickListener(launchCalendar);
        touchArea.setOnLongClickListener(calendarLongClickListener);
        secondaryButton.setOnClickListener(launchCalendar);
        secondaryButton.setOnLongClickListener(calendarLongClickListener);

        layoutParams = new WindowManager.LayoutParams();

        // From API 22 the popup is an accessibility overlay that leaves touches outside it to the
        // windows below and does not take key focus; older releases use the system error window
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // Lets the popup receive ACTION_OUTSIDE events for touches beyond its bounds.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Point scr = new Point();
        windowManager.getDefaultDisplay().getRealSize(scr);

        // Top margin of 2.6 percent of the shorter side: for 1080 px, 28.08 truncates to 28.
        layoutParams.y = (int) (((float) minScreen * 2.6f) / 100f);

        // The same margin is subtracted on both sides, so 1080 px gives a width of 1080 - 56 =
        // 1024.
        layoutParams.width = minScreen - layoutParams.y * 2;

        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        panel = new EventPopupView(context);

        // Called when the popup hides; removeView only runs while attached, so repeated hides do
        // not remove the window twice.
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

    /**
     * Marks the popup visible and adds its window if it is not already added; a failed addView
     * resets attached so the next call tries again.
     */
    public final void show() {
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

    // Logs the call and starts the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        // Logs a fixed trace line before every start, even for a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
