package app.weather;

import android.content.Context;
import android.os.Handler;

import app.location.LocationData;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the weather of a place from the weather service. The service address is the "weather_url"
 * setting. The handler gets message 1 with the LocationData, or a null object when the fetch fails. The
 * place found on the phone names the city; without one the service's name stays.
 */
public final class DownloadHelper {

    public static final String DEFAULT_WEATHER_URL = "http://localhost:8089/weather";

    public static String getWeatherUrl(Context context) {
        return context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("weather_url", DEFAULT_WEATHER_URL);
    }

    public static void download(final Context context, final String lat, final String lng, final String city, final Handler handler) {
        final String address = getWeatherUrl(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationData data = null;
                try {
                    URL url = new URL(address + "?lat=" + URLEncoder.encode(lat, "UTF-8") + "&lon=" + URLEncoder.encode(lng, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                        in.close();
                        data = new Gson().fromJson(out.toString("UTF-8"), LocationData.class);
                        if (data != null) {
                            data.latitude = Double.parseDouble(lat);
                            data.longitude = Double.parseDouble(lng);
                            if (city != null && !city.isEmpty()) data.city = city;
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    data = null;
                }
                if (handler != null) handler.sendMessage(handler.obtainMessage(1, data));
            }
        }).start();
    }
}
