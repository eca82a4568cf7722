/*
 * Shows battery, cellular signal and Wi-Fi state in a status bar layout through three listener
 * objects. They are created with the view but registered and unregistered by whatever owns it.
 * Each listener writes to an icon field that the owner must assign, and skips its update while
 * that field is null. Icons are picked by fixed thresholds on the raw values from each system
 * callback or query.
 */
package com.zaltadex.iscreen.lockscreenos.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltadex.iscreen.R;

public class StatusBar extends RelativeLayout {
    public BatteryReceiver batteryReceiver = new BatteryReceiver();
    public SignalStrengthListener signalListener = new SignalStrengthListener();
    public StatusBar.WifiReceiver wifiReceiver = new WifiReceiver();
    /**
     * These are assigned from outside after inflation; the constructor leaves them null.
     */
    public ImageView signalIcon, wifiIcon, batteryIcon;
    public TextView cellularText;

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * linkSpeed holds the current connection's RSSI in dBm. calculateSignalLevel spreads it over 3
     * levels, so the result is 0, 1 or 2, one for each Wi-Fi icon.
     */
    public int wifiLevel(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int linkSpeed = wifiManager.getConnectionInfo().getRssi();
        return WifiManager.calculateSignalLevel(linkSpeed, 3);
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (batteryIcon != null) {
                // Passing a null receiver only returns the latest sticky battery intent, so the
                // icon comes from the current state rather than from the intent passed in. The
                // result is null if no battery broadcast has been sent yet.
                Intent intentB = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (intentB != null) {
                    // Only AC and USB count as charging. Wireless charging, or a missing extra
                    // read as -1, shows the plain icon.
                    int plugged = intentB.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                    boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC ||
                            plugged == BatteryManager.BATTERY_PLUGGED_USB;
                    // EXTRA_LEVEL is compared as a percentage without reading EXTRA_SCALE. Each
                    // icon names the lower bound of its ten-wide bucket: 45 gives ic_battery_40.
                    // Anything under 30, including a missing level that defaults to 0, gives the
                    // 20 icon. A level above 100 matches no branch and leaves the icon unchanged.
                    int level = intentB.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    if (level < 30) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_20);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_20);
                        }
                    } else if (level < 40) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_30);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_30);
                        }
                    } else if (level < 50) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_40);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_40);
                        }
                    } else if (level < 60) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_50);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_50);
                        }
                    } else if (level < 70) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_60);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_60);
                        }
                    } else if (level < 80) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_70);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_70);
                        }
                    } else if (level < 90) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_80);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_80);
                        }
                    } else if (level < 100) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_90);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_90);
                        }
                    } else if (level == 100) {
                        if (!isCharging) {
                            batteryIcon.setImageResource(R.drawable.ic_battery_100);
                        } else {
                            batteryIcon.setImageResource(R.drawable.ic_battery_charging_100);
                        }
                    }
                }
            }
        }
    }

    public class SignalStrengthListener extends PhoneStateListener {
        public int signalStrength = 0;

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // getGsmSignalStrength returns an ASU value from 0 to 31, or 99 when unknown, so 99
            // lands in the top branch. The mapping is: above 30 gives signal 5, 21 to 30 gives 4,
            // 4 to 20 gives 3, and 3 or less gives 2.
            this.signalStrength = signalStrength.getGsmSignalStrength();
            if (signalIcon != null) {
                if (this.signalStrength > 30) {
                    signalIcon.setImageResource(R.drawable.ic_signal_5);
                } else if (this.signalStrength > 20 && this.signalStrength <= 30) {
                    signalIcon.setImageResource(R.drawable.ic_signal_4);
                } else if (this.signalStrength <= 20 && this.signalStrength > 3) {
                    signalIcon.setImageResource(R.drawable.ic_signal_3);
                } else if (this.signalStrength <= 3) {
                    signalIcon.setImageResource(R.drawable.ic_signal_2);
                } else {
                    signalIcon.setImageResource(R.drawable.ic_signal_1);
                }
            }
        }
    }

    public class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This is triggered by Wi-Fi network state changes but decides from the active
            // network. With no connected network the icon is hidden, and a connected non-Wi-Fi
            // network such as mobile data hides it too.
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectionManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                if (wifiIcon != null) {
                    wifiIcon.setVisibility(View.VISIBLE);
                    final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    final NetworkInfo mWifi = connManager.getActiveNetworkInfo();
                    boolean isWifi = mWifi != null && mWifi.isConnected() && mWifi.getType() == ConnectivityManager.TYPE_WIFI;
                    if (isWifi) {
                        wifiIcon.setVisibility(VISIBLE);
                        // Each comparison calls wifiLevel again, reading the RSSI anew. Levels 0,
                        // 1 and 2 map to ic_wifi_1, ic_wifi_2 and ic_wifi_3.
                        if (wifiLevel(context) == 0) {
                            wifiIcon.setImageResource(R.drawable.ic_wifi_1);
                        } else if (wifiLevel(context) == 1) {
                            wifiIcon.setImageResource(R.drawable.ic_wifi_2);
                        } else if (wifiLevel(context) == 2) {
                            wifiIcon.setImageResource(R.drawable.ic_wifi_3);
                        }
                    } else {
                        wifiIcon.setVisibility(View.GONE);
                    }
                }
            } else if (wifiIcon != null) {
                wifiIcon.setVisibility(View.GONE);
            }
        }
    }
}
