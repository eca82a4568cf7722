/*
 * Tests DownloadHelper.download against the service URL stored under "weather_url" in the
 * "ioslauncher" preferences. One test points the URL at a LocalWeatherService and waits for the
 * location to be saved. The other points it at a closed port and expects exactly one handler
 * message, with what 1 and no object, and nothing saved. The download finishes after the call
 * returns, so both tests poll up to 200 times at 20 ms, about 4 s.
 */
package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.location.LocationData;
import app.util2.AppSettings;
import weather.LocalWeatherService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherDownloadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void useService(String url) {
        // commit writes synchronously, so the URL is stored before download reads it.
        context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit().putString("weather_url", url).commit();
    }

    @Test
    public void weatherOfThePlaceIsFetchedAndSaved() throws Exception {
        LocalWeatherService service = new LocalWeatherService(0);
        try {
            useService(service.baseUrl());
            // With a null handler, the only visible result is the saved LocationData that the loop
            // below waits for.
            DownloadHelper.download(context, "48.85", "2.35", "Paris", null);
            for (int i = 0; i < 200 && AppSettings.getWeatherData(context) == null; i++) {
                Thread.sleep(20);
            }
            LocationData saved = AppSettings.getWeatherData(context);
            assertNotNull(saved);
            // The coordinates were passed as the strings "48.85" and "2.35", and they must come
            // back as exactly these doubles.
            assertEquals(48.85, saved.latitude, 0);
            assertEquals(2.35, saved.longitude, 0);
        } finally {
            service.stop();
        }
    }

    @Test
    public void anUnreachableServiceGivesMessageOneWithoutData() throws Exception {
        // Nothing is expected to listen on port 1, so the connection fails.
        useService("http://127.0.0.1:1");
        ArrayList<Object> results = new ArrayList<>();
        // Records "1:" plus the payload for what 1, and the bare number otherwise; "[1:null]"
        // therefore means exactly one message, of kind 1, with no object.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> results.add(msg.what == 1 ? "1:" + msg.obj : msg.what));
        DownloadHelper.download(context, "48.85", "2.35", "Paris", handler);
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            // The handler runs on the main looper, which Robolectric only advances when it is
            // idled, so messages arrive only through this call.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[1:null]", results.toString());
        assertNull(AppSettings.getWeatherData(context));
    }
}
