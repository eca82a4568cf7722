package app.panel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.WindowManager;

import app.util2.FlashlightController;
import controlpanel.ControlPanelListener;
import controlpanel.ControlPanelView;

/**
 * The window that shows the control panel over other apps. A tap on an app or built-in tile leaves
 * it here and refreshes the panel, which closes the window and opens what the tile names.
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

    /**
     * Screen capture of the screenshot tile: 1 takes a screenshot. The service's window does it.
     */
    public void setMode(int mode) {
    }

    public final class Panel {
        /**
         * Closes the window, then opens what the picked tile names: the app of an app tile, or for
         * a built-in tile the clock, calculator, camera, screenshot, battery, voice recorder or
         * settings.
         */
        public void refresh() {
            hide();
            Intent intent = null;
            switch (scrollOffset) {
                case -1000:
                    intent = packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
                    break;
                case 20:
                    intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    break;
                case 30:
                    intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
                    break;
                case 40:
                    intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                    break;
                case 60:
                    setMode(1);
                    break;
                case 70:
                    intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    break;
                case 80:
                    intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                    break;
                case 90:
                    intent = new Intent(Settings.ACTION_SETTINGS);
                    break;
            }
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app on this phone handles it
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
