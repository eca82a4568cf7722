/*
 * Builds a rounded dark grid of six mode items in a fixed order: Wi-Fi, mobile data, Bluetooth,
 * location, GPS and sync. The constructor applies the portrait layout, and update changes only the
 * column count, so the same items reflow.
 */
package app.wifi;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridLayout;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

/**
 * The full connectivity panel: one item per switch, each with its on/off state. The Wi-Fi item
 * shows the connected network's name once it is known.
 */
public final class WifiView extends GridLayout {
    public final ModeItemView wifiButton;
    public final ModeItemView mobileDataButton;
    public final ModeItemView bluetoothButton;
    public final ModeItemView locationButton;
    public final ModeItemView gpsButton;
    public final ModeItemView syncButton;

    public WifiView(Context context) {
        super(context);
        int size = AppUtils.getScreenMinSize(context);
        setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#80000000"), size * 6f / 100));
        // Padding and corners follow the shorter screen side: 1080 px gives 43 px padding and 64.8
        // px corners.
        setPadding(size / 25, size / 25, size / 25, size / 25);
        wifiButton = addItem(R.drawable.ic_wifi, R.string.wifi);
        mobileDataButton = addItem(R.drawable.ic_mobile_data, R.string.mobile_data);
        bluetoothButton = addItem(R.drawable.ic_bluetooth, R.string.bluetooth);
        locationButton = addItem(R.drawable.ic_location, R.string.location);
        gpsButton = addItem(R.drawable.ic_location, R.string.gps);
        syncButton = addItem(R.drawable.ic_sync, R.string.sync);
        update(true);
    }

    /**
     * Items are appended in call order, which fixes their place in the grid.
     */
    public ModeItemView addItem(int iconRes, int titleRes) {
        ModeItemView item = new ModeItemView(getContext());
        item.setItem(iconRes, titleRes);
        addView(item);
        return item;
    }

    /**
     * Two columns in portrait, three in landscape.
     */
    public void update(boolean portrait) {
        // Six items fill three rows of two in portrait and two rows of three in landscape.
        setColumnCount(portrait ? 2 : 3);
    }
}
