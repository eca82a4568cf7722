/*
 * Handles the result of a lookup started from the weather panel, and both outcomes first close the
 * panel's loading dialog if it is showing. On failure it shows an error toast. On success it
 * passes the first two result strings, together with a value AppUtils.reverseGeocodeCity derives
 * from them, to a weather download. The download's reply goes to a main-thread handler, and the
 * weather is saved only while the activity is still alive.
 */
package com.zaltadex.iscreen.ui.dynamic_island;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zaltadex.iscreen.R;

import app.weather.DownloadHelper;
import app.location.LocationData;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.PackageListListener;

    public final class DownloadResultListener implements PackageListListener {
        public final ActivityApp.WeatherPanel host;

        public DownloadResultListener(ActivityApp.WeatherPanel weatherPanel) {
            host = weatherPanel;
        }

        @Override
        public final void onComplete() {
            if (host.loadingDialog.isShowing()) {
                host.loadingDialog.cancel();
            }
            Toast.makeText(host.outerActivity(), R.string.error, 0).show();
        }

        @Override
        public final void onPackagesFound(String[] result) {
            if (host.loadingDialog.isShowing()) {
                host.loadingDialog.cancel();
            }
            // The result array must hold at least two entries, or this line throws. The handler is
            // bound to the main looper, so the reply is handled on the UI thread.
            DownloadHelper.download(host.getContext(), result[0], result[1], AppUtils.reverseGeocodeCity(host.outerActivity(), result[0], result[1]), new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message message) {
                    LocationData locationData;
                    // The weather is saved only for message code 1 with a non-null LocationData,
                    // and only while the activity is not destroyed, finishing or changing
                    // configuration. A reply that arrives after exit or rotation is dropped.
                    if (message.what == 1 && !host.outerActivity().isDestroyed() && !host.outerActivity().isFinishing() && !host.outerActivity().isChangingConfigurations() && (locationData = (LocationData) message.obj) != null) {
                        AppSettings.saveWeather(host.outerActivity(), locationData, true);
                    }
                    // Returning true marks the message as handled in every case, including the
                    // ones that were ignored.
                    return true;
                }
            }));
        }
    }
