/*
 * Shows four circular status icons in a two-column grid on a rounded translucent tile, and watches
 * every touch on the tile for a hold. A press starts a timer set to the system long-press timeout.
 * Release, cancel or a move past the touch slop stops the timer; otherwise the hold finds the
 * enclosing ControlPanelView and opens the connectivity panel there. The Wi-Fi icon's own click
 * handler still runs, since touch events flow on to the children.
 */
package app.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;

import app.control.ControlLayout;
import app.util2.AppUtils;
import controlpanel.ControlPanelView;

/**
 * The big connectivity tile: Wi-Fi, mobile data, location and Bluetooth, each a round icon
 * coloured while on. Tapping the Wi-Fi icon switches Wi-Fi, or from Android 10, where apps may
 * not, opens the system Wi-Fi panel. Holding the tile opens the full connectivity panel.
 */
public final class WifiTile extends ControlLayout {
    public final ImageView wifiIcon;
    public final ImageView dataIcon;
    public final ImageView locationIcon;
    public final ImageView bluetoothIcon;
    /**
     * Set while a press may still become a hold, which opens the connectivity panel; a swipe clears
     * it so the hold does nothing.
     */
    public Runnable pending;
    private float downX;
    private float downY;

    /**
     * Running the pending action and then clearing it means a later post without a fresh press
     * does nothing.
     */
    public final Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            if (pending != null) {
                pending.run();
                pending = null;
            }
        }
    };

    public WifiTile(Context context) {
        super(context);
        int size = AppUtils.getScreenMinSize(context);
        // Sizes follow the shorter screen side: 1080 px gives 48.6 px corners.
        setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#50000000"), size * 4.5f / 100));
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(2);
        LayoutParams gridParams = new LayoutParams(-2, -2);
        gridParams.addRule(CENTER_IN_PARENT);
        addView(grid, gridParams);
        wifiIcon = addIcon(grid, R.drawable.ic_wifi, size);
        dataIcon = addIcon(grid, R.drawable.ic_mobile_data, size);
        locationIcon = addIcon(grid, R.drawable.ic_location, size);
        bluetoothIcon = addIcon(grid, R.drawable.ic_bluetooth, size);
        wifiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleWifi();
            }
        });
    }

    public ImageView addIcon(GridLayout grid, int resId, int size) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(resId);
        // On a 1080 px short side each icon is 129 px square with 21 px padding and 18 px margins,
        // so the grid is about 2*(129+36) = 330 px wide.
        int padding = size / 50;
        icon.setPadding(padding, padding, padding, padding);
        icon.setBackground(AppUtils.createCircleDrawable(Color.parseColor("#30ffffff")));
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size * 12 / 100;
        params.height = size * 12 / 100;
        params.setMargins(size / 60, size / 60, size / 60, size / 60);
        grid.addView(icon, params);
        return icon;
    }

    public void setState(ImageView icon, boolean on, int color) {
        // An off icon gets the same translucent circle that addIcon starts with; an on icon uses
        // the given colour.
        icon.setBackground(AppUtils.createCircleDrawable(on ? color : Color.parseColor("#30ffffff")));
    }

    public void toggleWifi() {
        // From Android 10 the system Wi-Fi panel opens instead. The new-task flag lets it start
        // from a context that is not an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            return;
        }
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Before Android 10 the Wi-Fi state is flipped directly from its current value.
        wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
    }

    /**
     * Opens the full connectivity panel in the control panel's overlay, as a hold on the music
     * tile opens the big music panel.
     */
    public void showWifiView(ControlPanelView panel) {
        // Existing controls are reset first. The overlay is then added at full size, emptied and
        // given the Wi-Fi view centred, before the fade-in.
        panel.resetControls();
        panel.addView(panel.overlayLayout, -1, -1);
        panel.overlayLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(CENTER_IN_PARENT);
        panel.overlayLayout.addView(panel.wifiView, params);
        panel.animateOverlayIn();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pending = new Runnable() {
                @Override
                public void run() {
                    ViewParent parent = getParent();
                    // The tile may sit several levels below the panel, so parents are walked
                    // upward; with no ControlPanelView ancestor the hold does nothing.
                    while (parent != null && !(parent instanceof ControlPanelView)) {
                        parent = parent.getParent();
                    }
                    if (parent != null) {
                        showWifiView((ControlPanelView) parent);
                    }
                }
            };
            downX = event.getX();
            downY = event.getY();
            postDelayed(holdRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (action == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Movement beyond the touch slop on either axis counts as a swipe and cancels the
            // hold.
            if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                removeCallbacks(holdRunnable);
                pending = null;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(holdRunnable);
            pending = null;
        }
        // The event is always passed on, so children and their clicks work as usual.
        return super.dispatchTouchEvent(event);
    }
}
