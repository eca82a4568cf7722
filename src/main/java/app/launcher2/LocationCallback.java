/*
 * Handles a latitude/longitude pair given as strings in data[0] and data[1], and either fetches
 * fresh weather or only updates the stored coordinates. When the stored weather is stale or
 * missing, it looks up the city for the point and starts a download. The result is handled on the
 * main looper, where it is saved; for theme type 2 it also starts ServiceControl with notification
 * id 166. Otherwise the stored record keeps its weather and only has its coordinates replaced.
 * Both the entry and the download callback return early once the host is destroyed, finishing or
 * changing configuration.
 */
package app.launcher2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltadex.iscreen.service.ServiceControl;
import com.zaltadex.iscreen.ui.main.MainActivity2;

import app.util2.PackageListListener;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.location.LocationData;
import app.weather.DownloadHelper;

public final class LocationCallback implements PackageListListener {

    public final MainActivity2 activity;

    public LocationCallback(MainActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public void onPackagesFound(String[] data) {

        MainActivity2 mainActivity2 = this.activity;
        if (mainActivity2.host.isDestroyed() || mainActivity2.host.isFinishing() || mainActivity2.host.isChangingConfigurations())
            return;
        // A null record is treated like stale data and forces a download.
        LocationData data2 = AppSettings.getWeatherData(mainActivity2.host);
        if (AppSettings.isWeatherStale(mainActivity2.host) || data2 == null) {

            // data needs at least two elements; data[0] is the latitude and data[1] the longitude,
            // the same order used when parsing below.
            String city = AppUtils.reverseGeocodeCity(mainActivity2.host, data[0], data[1]);

            MainActivity2 m = mainActivity2.host;

            // The handler is bound to the main looper, so the callback below runs on the main
            // thread whatever thread the download uses.
            DownloadHelper.download(m, data[0], data[1], city, new Handler(Looper.getMainLooper(), new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {

                    Intent intent;
                    MainActivity2 mainActivity22 = activity;
                    boolean isExit = mainActivity22.host.isDestroyed() || mainActivity22.host.isFinishing() || mainActivity22.host.isChangingConfigurations();
                    if (isExit) {
                        return true;
                    }
                    LocationData m = (LocationData) msg.obj;
                    // A null payload skips saving, but the theme check below still runs and can
                    // still start the service.
                    if (m != null) {

                        AppSettings.saveWeather(mainActivity22.host, m, true);
                    }

                    // The service is started on every download result for this theme type, even
                    // when nothing was saved.
                    if (AppSettings.getSelectedTheme(mainActivity22.host).type == 2) {

                        intent = new Intent(mainActivity22.host, ServiceControl.class);
                        intent.putExtra("data_id_notification", 166);

                        mainActivity22.host.startService(intent);
                    }

                    return true;
                }
            }));
        } else {

            // Double.parseDouble throws NumberFormatException on non-numeric text, and nothing
            // here catches it.
            data2.latitude = Double.parseDouble(data[0]);
            data2.longitude = Double.parseDouble(data[1]);

            AppSettings.saveWeather(mainActivity2.host, data2, false);
        }
    }

    @Override
    public void onComplete() {
    }
}
