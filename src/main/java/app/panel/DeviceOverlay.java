package app.panel;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.view.WindowManager;

import app.util2.FlashlightController;
import controlpanel.ControlPanelListener;
import controlpanel.ControlPanelView;

/**
 * The window that shows the control panel over other apps. A tap on an app tile leaves its
 * package here and refreshes the panel, which closes the window and starts the app.
 */
public class DeviceOverlay {
    public final Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams panelParams;
    public final ControlPanelView panelView;
    public boolean panelShown;
    /**
     * The picked tile: its type times ten, or -1000 for an app tile with packageName and
     * targetId.
     */
    public int scrollOffset;
    public String packageName;
    public int targetId;
    public final Panel panel = new Panel();

    public DeviceOverlay(Context context, FlashlightController flashlight) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.panelParams = new WindowManager.LayoutParams(-1, -1,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        this.panelView = new ControlPanelView(context);
        this.panelView.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.panelView.flashlight = flashlight;
        this.panelView.itemListener = new Listener();
    }

    /**
     * Adds the panel with its tiles hidden; a swipe down on it brings them in.
     */
    public void show() {
        if (panelShown) {
            return;
        }
        panelShown = true;
        panelView.resetControls();
        panelView.onPanelDrag(0.0f);
        windowManager.addView(panelView, panelParams);
    }

    public void hide() {
        if (!panelShown) {
            return;
        }
        panelShown = false;
        panelView.hideOverlay(false);
        windowManager.removeView(panelView);
    }

    public final class Panel {
        public void refresh() {
            hide();
            if (scrollOffset == -1000 && packageName != null) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    public final class Listener implements ControlPanelListener {
        public final DeviceOverlay overlay = DeviceOverlay.this;
        public final Context captured = context;

        @Override
        public void onDismiss() {
            hide();
        }
    }
}
