package app.overlay2;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zaltadex.iscreen.service.ServiceControl;
import com.zaltadex.iscreen.service.ServiceScreen;

import app.lockscreen2.PassListener;
import app.nightshift.NightShiftView;
import app.panel.DeviceOverlay;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.FlashlightController;
import app.volume.OverlayHost;
import app.volume.VolumeView;

/**
 * The control center as the accessibility service shows it: the panel window of DeviceOverlay, an
 * edge strip at the top right whose downward drag pulls the panel in, and the volume slider window
 * the volume keys bring up. Screenshot and recording (modes 1 to 3) go to ServiceScreen.
 */
public final class FloatingOverlay extends DeviceOverlay {
    public final ServiceControl service;
    public final PassListener passListener;
    public final AudioManager audioManager;
    public final VolumeView volumeView;
    public final WindowManager.LayoutParams volumeParams;
    public final View backgroundView;
    public final WindowManager.LayoutParams backgroundParams;
    public final EdgeGesture volumeControl = new EdgeGesture();
    public boolean portrait = true;
    public boolean backgroundShown, volumeShown;
    public NightShiftView view;
    public boolean added;
    public int mode;

    /**
     * The volume view's link back to this overlay.
     */
    public final class VolumeHost implements OverlayHost {
        public final FloatingOverlay outer = FloatingOverlay.this;
    }

    /**
     * The night shift view's link back to this overlay.
     */
    public final class NightShiftTrigger implements NightShiftView.NightShiftListener {
        public final FloatingOverlay overlay = FloatingOverlay.this;
    }

    /**
     * Follows a downward drag from the edge strip: the panel comes in as the finger moves and opens
     * once it is let go far enough down.
     */
    public final class EdgeGesture implements View.OnTouchListener {
        public float downY;
        public boolean dragging;

        public void prepare(float progress) {
            dragging = true;
            show();
            panelView.onPanelDrag(progress);
        }

        public void cancel() {
            dragging = false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    if (dy > 0) {
                        prepare(dy);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging && event.getRawY() - downY > AppUtils.getScreenMinSize(context) / 10f) {
                        open();
                    } else if (dragging) {
                        hide();
                    }
                    cancel();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        hide();
                    }
                    cancel();
                    return false;
                default:
                    cancel();
                    return false;
            }
        }
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (panelShown) {
                updateConnectivity();
            }
        }
    };

    /**
     * Hands the Wi-Fi, Bluetooth and location states to the panel's connectivity tile.
     */
    public void updateConnectivity() {
        panelView.updateWifiState((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        panelView.updateBluetoothState(BluetoothAdapter.getDefaultAdapter());
        panelView.updateLocationTile(AppUtils.isLocationEnabled(context));
    }

    public FloatingOverlay(ServiceControl service, PassListener passListener, FlashlightController flashlight) {
        super(service, flashlight);
        this.service = service;
        // The panel built its tiles before it had this, so the record tile gets it here.
        panelView.recordResult = service;
        if (panelView.flashlightControl != null) {
            panelView.flashlightControl.setRecordScreenResult(service);
        }
        this.passListener = passListener;
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

        volumeView = new VolumeView(service);
        volumeView.audioManager = audioManager;
        volumeView.overlay = new VolumeHost();
        volumeParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        volumeParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        backgroundView = new View(service);
        backgroundView.setOnTouchListener(volumeControl);
        int[] size = AppSettings.getNotificationSize(service);
        backgroundParams = new WindowManager.LayoutParams(size[0], size[1],
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        backgroundParams.gravity = Gravity.TOP | Gravity.END;

        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        service.registerReceiver(receiver, filter);
        if (AppSettings.isControlCenter(service)) {
            attach();
        }
    }

    /**
     * Puts the edge strip up.
     */
    public void attach() {
        if (!backgroundShown) {
            backgroundShown = true;
            try {
                windowManager.addView(backgroundView, backgroundParams);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Takes the edge strip and the panel down.
     */
    public void detach() {
        hide();
        if (backgroundShown) {
            backgroundShown = false;
            try {
                windowManager.removeView(backgroundView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Adds the panel with the connectivity states read afresh.
     */
    @Override
    public void show() {
        if (!panelShown) {
            super.show();
            updateConnectivity();
        }
    }

    /**
     * Shows the panel with all its tiles in place.
     */
    public void open() {
        show();
        panelView.animateControlsIn();
    }

    /**
     * Volume key: one step of the music stream, shown on the panel's slider when it is open and on
     * the volume window otherwise.
     */
    public void adjustVolume(boolean up) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (panelShown) {
            panelView.updateVolume(volume);
            return;
        }
        volumeView.slider.setProgress(volume * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeView.interacting = true;
        // Brings the slider in from the resting place that hideRunnable takes it back to.
        volumeView.slider.animate().translationX(0f).scaleX(1f).scaleY(1f).setDuration(300).start();
        if (!volumeShown) {
            volumeShown = true;
            try {
                windowManager.addView(volumeView, volumeParams);
            } catch (Exception ignored) {
            }
        }
        volumeView.handler.removeCallbacks(volumeView.hideRunnable);
        volumeView.handler.postDelayed(volumeView.hideRunnable, 1500);
    }

    /**
     * 1 takes a screenshot, 2 starts a screen recording, 3 stops it; the panel closes first.
     */
    @Override
    public void setMode(int mode) {
        this.mode = mode;
        hide();
        Intent intent = new Intent(context, ServiceScreen.class);
        intent.putExtra("data_pkg", mode);
        intent.putExtra("data_id_notification", !portrait);
        context.startService(intent);
    }

    /**
     * Strip size or colour changed in the settings.
     */
    public void reloadSettings() {
        int[] size = AppSettings.getNotificationSize(context);
        backgroundParams.width = size[0];
        backgroundParams.height = size[1];
        if (backgroundShown) {
            try {
                windowManager.updateViewLayout(backgroundView, backgroundParams);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The panel reads its tiles' states again the next time it comes in.
     */
    public void update() {
        panelView.resetControls();
    }

    public void reset() {
        panelView.resetControls();
        panelView.resetMusicText();
    }

    public void release() {
        volumeView.handler.removeCallbacks(volumeView.hideRunnable);
    }
}
