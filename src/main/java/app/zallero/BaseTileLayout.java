/*
 * Base panel that keeps its AppItemView tiles in the tiles list. It places them by count inside a
 * square whose side is 72% of the screen's shorter side, with each tile 24% of that side, so about
 * three tile widths span the square. createTile builds, wires and adds one tile, and layoutTiles
 * rebuilds the whole panel from tile type numbers and picks a slot pattern. refreshStates later
 * reads system settings and services and either dims tiles (alpha 0.5 for off, 1 for on) or swaps
 * them to a variant type. Subclasses reuse the same list and slot helpers.
 */
package app.zallero;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.service.ServiceControl;

import app.launcher.AppItemView;
import app.launcher.OnLongPressListener;
import app.util2.AppUtils;
import app.util2.DeviceAppHelper;

import java.util.ArrayList;

public class BaseTileLayout extends RelativeLayout {
    /**
     * Shared with subclasses and read by every layout method; the order of the list decides which
     * slot each tile takes.
     */
    public final ArrayList<AppItemView> tiles = new ArrayList<>();

    public BaseTileLayout(Context context) {
        super(context);
    }

    /**
     * Copied into each tile when createTile runs, so changing it later leaves existing tiles with
     * the old listener.
     */
    public OnLongPressListener itemClickResult;

    // Picks the icon matching the current screen-off timeout in seconds.
    public static void applyTimeoutIcon(Context c, AppItemView view) {
        // Defaults to 30 s when the setting is missing, and milliseconds are truncated to whole
        // seconds. For example, 60000 ms gives 60, which falls under 70 and picks the one-minute
        // icon.
        final int screenOffTimeout = Settings.System.getInt(c.getContentResolver(),
                Settings.System.SCREEN_OFF_TIMEOUT, 30 * 1000) / 1000;
        if (screenOffTimeout < 20) {
            view.setImage(R.drawable.ic_a_15s);
        } else if (screenOffTimeout < 40) {
            view.setImage(R.drawable.ic_a_30s);
        } else if (screenOffTimeout < 70) {
            view.setImage(R.drawable.ic_a_1m);
        } else if (screenOffTimeout < 150) {
            view.setImage(R.drawable.ic_a_2m);
        } else if (screenOffTimeout < 350) {
            view.setImage(R.drawable.ic_a_5m);
        } else if (screenOffTimeout < 650) {
            view.setImage(R.drawable.ic_a_10m);
        } else {
            view.setImage(R.drawable.ic_a_30m);
        }
    }

    public void collapse() {
        if (tiles != null && tiles.size() != 0)
                for (AppItemView tile : tiles) {
                    tile.resetPosition();
                }
    }

    // Updates each tile's icon or dimming to match the current system state.
    public final void refreshStates(ServiceControl serviceControl, WifiManager wifiManager,
            BluetoothAdapter bluetooth, AudioManager mAudioManager) {
        // Types not listed are left as they are. The rotation, ringer and pause cases swap the
        // tile type instead of changing alpha. The Bluetooth, flashlight and pause cases read
        // bluetooth and serviceControl, which must not be null when such tiles exist.
        for (AppItemView tile : tiles) {
            switch (tile.getType()) {
                case 4:
                    if (!DeviceAppHelper.isAirplaneModeOn(getContext())) {
                        tile.setAlpha(.5f);
                    } else {
                        tile.setAlpha(1);
                    }
                    break;
                case 5:
                    // Without the permission the tile stays fully opaque without querying the
                    // adapter. isEnabled runs only with it.
                    if (!DeviceAppHelper.hasBluetoothPermission(getContext())) {
                        tile.setAlpha(1);
                        break;
                    }
                    if (!bluetooth.isEnabled()) {
                        tile.setAlpha(.5f);
                    } else {
                        tile.setAlpha(1);
                    }
                    break;
                case 6:
                    if (!DeviceAppHelper.isMobileDataEnabled(getContext())) {
                        tile.setAlpha(.5f);
                    } else {
                        tile.setAlpha(1);
                    }
                    break;
                case 9:
                    if (serviceControl.flashlight.torchOn) {
                        tile.setAlpha(1);
                    } else {
                        tile.setAlpha(.5f);
                    }
                    break;
                case 11:
                case 12:
                    if (Settings.System.getInt(getContext().getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                        tile.setType(11);
                    } else {
                        tile.setType(12);
                    }
                    break;
                case 13:
                case 26:
                case 27:
                case 28:
                    // Type 26 is accepted here but never assigned, so any such tile becomes 27, 28
                    // or 13 after the first refresh.
                    if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        tile.setType(27);
                    } else if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                        tile.setType(28);
                    } else {
                        tile.setType(13);
                    }
                    break;
                case 16:
                    if (wifiManager.isWifiEnabled()) {
                        tile.setAlpha(1);
                    } else {
                        tile.setAlpha(.5f);
                    }
                    break;
                case 17:
                    if (!AppUtils.isLocationEnabled(getContext())) {
                        tile.setAlpha(.5f);
                    } else {
                        tile.setAlpha(1);
                    }
                    break;
                case 19:
                    applyTimeoutIcon(getContext(), tile);
                    break;
                case 21:
                    if (!DeviceAppHelper.isHotspotEnabled(getContext())) {
                        tile.setAlpha(.5f);
                    } else {
                        tile.setAlpha(1);
                    }
                    break;
                case 24:
                case 25:
                    if (!serviceControl.paused) {
                        tile.setType(24);
                    } else {
                        tile.setType(25);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public final AppItemView createTile(int tile) {
        // Each tile is added as a square child w on a side at the RelativeLayout's top-left, and
        // stays there until a slot helper moves it.
        int w = AppUtils.getScreenMinSize(getContext()) * 24 / 100;
        AppItemView appItemView = new AppItemView(getContext());
        appItemView.listener = itemClickResult;
        appItemView.panel = this;
        appItemView.setType(tile);
        addView(appItemView, w, w);
        return appItemView;
    }

    public void setItemClickResult(OnLongPressListener itemClickResult) {
        this.itemClickResult = itemClickResult;
    }

    // Places two tiles at the left and right edges, vertically centered.
    public final void layoutTwo() {
        int diameter = AppUtils.getScreenMinSize(getContext()) * 72 / 100;
        int w = AppUtils.getScreenMinSize(getContext()) * 24 / 100;
        // With a 1000 px shorter side (diameter 720, w 240), the tiles land at x 24 and x 720 -
        // 264 = 456, both at y 240, a tenth of a tile in from each edge.
        tiles.get(0).moveTo(w / 10f, (diameter - w) / 2f, false);
        tiles.get(1).moveTo(diameter - (w * 11 / 10f), (diameter - w) / 2f, false);
    }

    public final void layoutThree() {
        layoutTwo();
        int w = AppUtils.getScreenMinSize(getContext()) * 24 / 100;
        int diameter = AppUtils.getScreenMinSize(getContext()) * 72 / 100;
        // The third tile sits at top center, at (240, 24) in the same example.
        tiles.get(2).moveTo((diameter - w) / 2f, w / 10f, false);
    }

    public final void layoutFive() {
        int diameter = AppUtils.getScreenMinSize(getContext()) * 72 / 100;
        int w = AppUtils.getScreenMinSize(getContext()) * 24 / 100;

        // With diameter 720 and w 240, the left column is at x 0 with y 384 and 120, the top
        // center is at (240, 0), and the right column is at x 480 with y 360 and 120.
        tiles.get(0).moveTo(0, diameter / 2f + w / 10f, false);
        tiles.get(1).moveTo(0, diameter / 2f - w, false);

        tiles.get(2).moveTo((diameter - w) / 2f, 0, false);

        tiles.get(3).moveTo(diameter - w, diameter / 2f, false);
        tiles.get(4).moveTo(diameter - w, diameter / 2f - w, false);
    }

    public void layoutTiles(ArrayList<Integer> t) {
        int diameter = AppUtils.getScreenMinSize(getContext()) * 72 / 100;
        int w = AppUtils.getScreenMinSize(getContext()) * 24 / 100;

        // Every child is removed, not just the tiles, so a subclass with extra views overrides
        // this method; the list is then rebuilt in the order of t.
        removeAllViews();

        tiles.clear();
        for (int i = 0; i < t.size(); i++) {
            tiles.add(createTile(t.get(i)));
        }

        switch (tiles.size()) {
            case 1:
                tiles.get(0).moveTo((diameter - w) / 2f, (diameter - w) / 2f, false);
                break;
            case 2:
                layoutTwo();
                break;
            case 3:
                layoutThree();
                break;
            case 4:
                layoutThree();
                // Bottom center slot, mirroring the top one from layoutThree: y = 720 - 264 = 456
                // in the example.
                tiles.get(3).moveTo((diameter - w) / 2f, diameter - (w * 11 / 10f), false);
                break;
            case 5:
                layoutFive();
                break;
            case 6:
                layoutFive();
                // The sixth tile sits at the very bottom center, flush with the edge rather than a
                // tenth of a tile in.
                tiles.get(5).moveTo((diameter - w) / 2f, diameter - w, false);
                break;
            case 7:
            case 8:
                // 3x3 grid, skipping the center cell
                for (int i = 0; i < tiles.size(); i++) {
                    int ii = (i >= 4 ? (i + 1) : i);
                    tiles.get(i).moveTo(ii % 3 * w, ii / 3 * w, false);
                }
                break;
        }
    }
}
