/*
 * Reads the name of the connected Wi-Fi network and shows it on a WifiView's wifi button, falling
 * back to the localized "on" string. The fallback is used when Wi-Fi is off, connection info is
 * null, the supplicant state is neither connected nor obtaining an address, or any call throws.
 */
package app.wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zaltadex.iscreen.R;

public final class SsidLoader implements Runnable {
    public final WifiView view;

    @Override
    public final void run() {
        WifiView view = this.view;
        ModeItemView modeView = view.wifiButton;
        Context context = view.getContext();

        String ssid;

        // Breaking out of this block skips the fallback assignment, so ssid is set exactly once on
        // every path.
        lookup:
        {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");

                if (wifiManager.isWifiEnabled()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                    if (wifiInfo != null) {
                        NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(
                                wifiInfo.getSupplicantState()
                        );

                        // Obtaining an IP address also counts, so the name shows while the address
                        // is still being assigned.
                        if (state == NetworkInfo.DetailedState.CONNECTED ||
                                state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {

                            // Android returns the SSID wrapped in double quotes when it is valid
                            // UTF-8, and it is shown as returned.
                            ssid = wifiInfo.getSSID();
                            break lookup;
                        }
                    }
                }
            } catch (Exception ignored) {
                // Fall back to the generic "on" label below.
            }

            ssid = context.getString(R.string.on);
        }

        modeView.setContent(ssid);
    }

    public SsidLoader(WifiView view) {
        this.view = view;
    }
}
