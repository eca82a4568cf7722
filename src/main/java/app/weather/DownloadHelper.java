package app.weather;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.location.LocationData;
import app.util2.AppSettings;

/**
 * Fetches the weather of a place from the weather service. The service's base address is the
 * "weather_url" setting.
 */
public final class DownloadHelper {

    public static final String DEFAULT_URL = "http://127.0.0.1:8125";

    /**
     * Runs on its own thread. The handler gets message 1 with the LocationData, or with null when
     * the fetch failed; without a handler a fetched result is saved at once.
     */
    public static void download(Context context, String lat, String lng, String city, Handler handler) {
        String base = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("weather_url", DEFAULT_URL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationData data = null;
                try {
                    URL url = new URL(base + "/weather?lat=" + URLEncoder.encode(lat, "UTF-8")
                            + "&lon=" + URLEncoder.encode(lng, "UTF-8")
                            + "&city=" + URLEncoder.encode(city == null ? "" : city, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        if (connection.getResponseCode() == 200) {
                            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                                data = new Gson().fromJson(reader, LocationData.class);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    data = null;
                }
                if (handler != null) {
                    handler.obtainMessage(1, data).sendToTarget();
                } else if (data != null) {
                    AppSettings.saveWeather(context, data, true);
                }
            }
        }).start();
    }
}
