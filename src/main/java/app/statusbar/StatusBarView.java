/*
 * Draws an overlay status bar as one horizontal row, laid out left to right: two signal-bar views,
 * carrier text and a Wi-Fi icon on the left, a weighted spacer, then the battery percentage and a
 * battery icon on the right. Every size is a percentage of AppUtils.getScreenMinSize. updateStatus
 * refreshes the row from the telephony service, DeviceAppHelper's signal selections, the
 * wifiConnected field and an optional BatteryState. wifiConnected is only read in this class, so
 * callers set it before calling updateStatus.
 */
package app.statusbar;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.control.ControlLayout;

import app.model4.Selection;

import app.overlay.BatteryView;
import app.overlay.SignalStrengthView;

import app.util2.AppUtils;
import app.util2.DeviceAppHelper;

import app.battery.BatteryState;

public final class StatusBarView extends ControlLayout {
    public final BatteryView batteryView;
    public final SignalStrengthView primarySignal;
    public final SignalStrengthView secondarySignal;
    public final ImageView wifiIcon;
    public final TextM carrierText;
    public final TextM percentText;
    /**
     * Decides whether updateStatus shows the Wi-Fi icon or the network-type text; it is never
     * written here.
     */
    public boolean wifiConnected;
    /**
     * Copy of the last showWifiDetail argument; updateStatus itself uses the parameter.
     */
    public boolean showDetail;

    public StatusBarView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // With a value of 1080, each signal view is 47 x 30 px with a 13 px left margin, and the
        // text is 35.64 px.
        int minBar = AppUtils.getScreenMinSize(context);

        primarySignal = new SignalStrengthView(context);
        LinearLayout.LayoutParams signalLp = new LinearLayout.LayoutParams(
                (int) (4.4f * minBar / 100), (int) (2.8f * minBar / 100));
        signalLp.setMargins(minBar / 80, 0, 0, 0);
        content.addView(primarySignal, signalLp);

        secondarySignal = new SignalStrengthView(context);
        // Stays hidden until updateStatus finds an index other than -1 in the second selection.
        secondarySignal.setVisibility(View.GONE);
        LinearLayout.LayoutParams signalLp2 = new LinearLayout.LayoutParams(
                (int) (4.4f * minBar / 100), (int) (2.8f * minBar / 100));
        signalLp2.setMargins(minBar / 90, 0, 0, 0);
        content.addView(secondarySignal, signalLp2);

        carrierText = new TextM(context);
        carrierText.setTextColor(Color.WHITE);
        carrierText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.3f * minBar) / 100);
        RelativeLayout.LayoutParams carrierLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        carrierLp.setMargins(minBar / 90, 0, 0, 0);
        content.addView(carrierText, carrierLp);

        wifiIcon = new ImageView(context);
        wifiIcon.setImageResource(R.drawable.ic_wifi_small);
        wifiIcon.setVisibility(View.GONE);
        LinearLayout.LayoutParams wifiLp = new LinearLayout.LayoutParams(
                (int) (4.1f * minBar / 100), (int) (4.1f * minBar / 100));
        wifiLp.setMargins(minBar / 90, 0, 0, 0);
        content.addView(wifiIcon, wifiLp);

        // The zero-width view with weight 1 takes all leftover width, pushing the percentage and
        // battery icon to the right end.
        content.addView(new View(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        percentText = new TextM(context);
        percentText.setTextColor(Color.WHITE);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.3f * minBar) / 100);
        RelativeLayout.LayoutParams percentLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        percentLp.setMargins(0, 0, minBar / 90, 0);
        content.addView(percentText, percentLp);

        batteryView = new BatteryView(context);
        LinearLayout.LayoutParams batteryLp = new LinearLayout.LayoutParams(
                (int) (6.6f * minBar / 100), (int) (3.2f * minBar / 100));
        batteryLp.setMargins(0, 0, minBar / 80, 0);
        content.addView(batteryView, batteryLp);
    }

    @Override
    public void reset() {
    }

    /**
     * Rewrites every indicator on each call, so the order below matters: the network-type text can
     * override the carrier text set first.
     */
    public void updateStatus(boolean showWifiDetail, BatteryState batteryState) {
        this.showDetail = showWifiDetail;
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String network = tm.getNetworkOperatorName();
        // A missing or empty operator name hides the carrier text, unless the network-type step
        // below shows it again.
        if (network == null || network.isEmpty()) {
            carrierText.setVisibility(View.GONE);
        } else {
            carrierText.setVisibility(View.VISIBLE);
            carrierText.setText(network);
        }

        Selection[] selections = DeviceAppHelper.getSignalSelections(getContext());
        // The selections array must hold at least two entries. A second index of -1 hides the
        // second bars; otherwise that index becomes their level.
        if (selections[1].selectedIndex == -1) {
            secondarySignal.setVisibility(View.GONE);
        } else {
            secondarySignal.setVisibility(View.VISIBLE);
            secondarySignal.setStatus(selections[1].selectedIndex);
        }
        // Set on every call, even when the index is -1.
        primarySignal.setStatus(selections[0].selectedIndex);

        if (wifiConnected) {
            wifiIcon.setVisibility(View.VISIBLE);
        } else {
            wifiIcon.setVisibility(View.GONE);
            if (showWifiDetail) {
                // Only without Wi-Fi and with detail requested: operator name N and type T give "N
                // T", and an empty name gives just "T". A null type leaves the text as it was set
                // above.
                String signal = DeviceAppHelper.getNetworkTypeName(selections[0].selectedCount);
                if (signal != null) {
                    carrierText.setVisibility(View.VISIBLE);
                    if (network == null || network.isEmpty()) {
                        carrierText.setText(signal);
                    } else {
                        carrierText.setText(network + " " + signal);
                    }
                }
            }
        }

        // A null state leaves the previous percentage and icon in place. The fields are set
        // directly, so invalidate is needed to redraw the battery.
        if (batteryState != null) {
            percentText.setText(batteryState.level + getContext().getString(R.string.per));
            batteryView.level = batteryState.level;
            batteryView.charging = batteryState.charging;
            batteryView.invalidate();
        }
    }
}
