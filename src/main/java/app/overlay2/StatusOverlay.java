/*
 * Builds two windows for the accessibility service: a small floating button and a full-screen
 * radial menu. The button starts out shown only when the setting allows it. A tap on the button
 * goes through OverlayActionHandler, which calls showMenu for action 29. showMenu adds the menu
 * window and expands it from the button's current position and size, and hideOverlay removes that
 * window again and makes the button visible. The buttonShown and menuShown flags pair each addView
 * with one removeView. The static performAction turns menu type ids into global system actions.
 */
package app.overlay2;

import android.accessibilityservice.AccessibilityService;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zaltadex.iscreen.service.ServiceControl;

import app.radialmenu.AssistiveButton;
import app.radialmenu.MenuDismissListener;
import app.radialmenu.RadialMenuView;
import app.util2.AppSettings;

/**
 * Assistive touch: the floating button window and, on its tap, the full-screen radial menu window.
 */
public final class StatusOverlay {
    public final ServiceControl service;
    public final WindowManager windowManager;
    public final AssistiveButton assistiveButton;
    public final RadialMenuView radialMenu;
    public final WindowManager.LayoutParams menuParams;
    /**
     * Each flag is set before its addView call, so a repeated show or showMenu does not add the
     * same view twice. The flag stays true even if the add threw.
     */
    public boolean buttonShown, menuShown;

    /**
     * The radial menu's close callback: it reaches the button and this overlay.
     */
    public final class MenuDismissCallback implements MenuDismissListener {
        public final StatusOverlay overlay = StatusOverlay.this;
    }

    public StatusOverlay(ServiceControl service) {
        this.service = service;
        windowManager = (WindowManager) service.getSystemService(ServiceControl.WINDOW_SERVICE);

        assistiveButton = new AssistiveButton(service);
        assistiveButton.windowManager = windowManager;
        // The handler reads radialMenu only when a tap arrives, so it may be wired up here before
        // radialMenu is assigned below.
        assistiveButton.pageView = new OverlayActionHandler(this);
        int size = AppSettings.getAssistiveSize(service);
        assistiveButton.size = size;
        // The window is square at the configured size. FLAG_NOT_FOCUSABLE keeps key input with the
        // app underneath, and FLAG_LAYOUT_NO_LIMITS lets the button sit at the very screen edges.
        assistiveButton.param = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, param.x and param.y count from the top-left corner. showMenu
        // passes the same origin to expandMenu.
        assistiveButton.param.gravity = Gravity.TOP | Gravity.START;
        assistiveButton.setAlpha(AppSettings.getAssistiveAlpha(service));
        assistiveButton.restorePosition(false);

        radialMenu = new RadialMenuView(service);
        radialMenu.windowManager = windowManager;
        radialMenu.serviceControl = service;
        radialMenu.callback = new MenuDismissCallback();
        Point point = new Point();
        // getRealSize includes the system bars, so the menu window spans the whole physical
        // screen.
        windowManager.getDefaultDisplay().getRealSize(point);
        // Unlike the button's window, this one leaves out FLAG_NOT_FOCUSABLE, so the menu window
        // can take focus while it is open.
        menuParams = new WindowManager.LayoutParams(point.x, point.y,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        menuParams.gravity = Gravity.TOP | Gravity.START;

        // When the setting is off, nothing is added now and show() must be called later.
        if (AppSettings.isAssistiveTouch(service)) {
            show();
        }
    }

    public void show() {
        if (!buttonShown) {
            buttonShown = true;
            assistiveButton.setAddView(true);
            try {
                // A failed addView is swallowed, and buttonShown stays true.
                windowManager.addView(assistiveButton, assistiveButton.param);
            } catch (Exception ignored) {
            }
        }
    }

    public void hide() {
        if (buttonShown) {
            buttonShown = false;
            assistiveButton.setAddView(false);
            try {
                windowManager.removeView(assistiveButton);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens the radial menu from the button's place.
     */
    public void showMenu() {
        if (!menuShown) {
            menuShown = true;
            try {
                windowManager.addView(radialMenu, menuParams);
            } catch (Exception ignored) {
            }
            // The menu expands from the button's top-left corner and size. This call runs even
            // when addView above threw.
            radialMenu.expandMenu(assistiveButton.param.x, assistiveButton.param.y, assistiveButton.size, assistiveButton);
        }
    }

    /**
     * Takes the radial menu's window away.
     */
    public void hideOverlay() {
        if (menuShown) {
            menuShown = false;
            try {
                windowManager.removeView(radialMenu);
            } catch (Exception ignored) {
            }
            // The button is set back to VISIBLE each time the menu window is removed.
            assistiveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The system actions of the menu: 1 home, 2 recents, 3 back, 10 lock the screen, 31 power menu.
     */
    public static void performAction(ServiceControl service, int type) {
        // Any type other than 1, 2, 3, 10 or 31 falls to default and does nothing. For example,
        // type 3 sends a back press.
        switch (type) {
            case 1:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
                break;
            case 2:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
                break;
            case 3:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case 10:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN);
                break;
            case 31:
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            default:
                break;
        }
    }
}
