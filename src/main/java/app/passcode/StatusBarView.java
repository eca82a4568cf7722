/*
 * Lays out one status row from start to end: a text label that takes the leftover width, two
 * signal views, a wifi icon and a battery view. Every size is a fraction of the shorter screen
 * side, and setPortrait decides whether the label takes part in the layout.
 */
package app.passcode;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.overlay.BatteryView;
import app.overlay.SignalStrengthView;
import app.util2.AppUtils;

public final class StatusBarView extends LinearLayout {
    public final SignalStrengthView firstSignal;
    public final SignalStrengthView secondSignal;
    public final BatteryView batteryView;
    public final TextM labelText;
    public final ImageView wifiIcon;

    public StatusBarView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int minw = AppUtils.getScreenMinSize(context);

        int marginHor = minw / 25;

        labelText = new TextM(context);
        labelText.setTextColor(0xFFFFFFFF);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * minw / 100);

        // Width 0 with weight 1 gives the label all the width the fixed-size icons leave, which
        // pushes the icons to the end edge; marginHor is 43 px at minw 1080.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(marginHor, 0, marginHor, 0);
        addView(labelText, params);


        firstSignal = new SignalStrengthView(context);
        // Example at 1080: the signal views are 47 by 30 px, the wifi icon is 44 px square and the
        // battery is 71 by 34 px, each size truncated to whole pixels.
        int signalWidth = (int) (4.4f * minw / 100);
        int signalHeight = (int) (2.8f * minw / 100);
        addView(firstSignal, signalWidth, signalHeight);

        secondSignal = new SignalStrengthView(context);
        params = new LayoutParams(signalWidth, signalHeight);
        int  margin1 = minw / 90;
        params.setMargins(margin1, 0, 0, 0);
        addView(secondSignal, params);

        wifiIcon = new ImageView(context);
        wifiIcon.setImageResource(R.drawable.ic_wifi_small);

        int size = (int) (4.1f * minw / 100);
        params = new LayoutParams(size, size);
        params.setMargins(margin1, 0, 0, 0);
        addView(wifiIcon, params);

        batteryView = new BatteryView(context);

        int batteryWidth = (int) (6.6f * minw / 100);
        int batteryHeight = (int) (3.2f * minw / 100);
        params = new LayoutParams(batteryWidth, batteryHeight);
        int margin2 = minw / 80;
        params.setMargins(margin2, 0, marginHor, 0);
        addView(batteryView, params);
    }

    /**
     * In landscape the operator label gives way to the widgets beside the lock screen.
     */
    public void setPortrait(boolean portrait) {
        // GONE also frees the label's space, so with no weighted child left the icons shift to the
        // start side, since the gravity here only centres vertically.
        labelText.setVisibility(portrait ? VISIBLE : GONE);
    }
}
