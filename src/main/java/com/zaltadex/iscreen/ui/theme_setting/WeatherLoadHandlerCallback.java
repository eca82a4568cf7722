/*
 * Receives the weather download result on the main thread for the Handler built in
 * WeatherLocationCallback and saves it through AppSettings.saveWeather. Messages other than what
 * 1, null results, and results arriving once the activity is destroyed, finishing or changing
 * configuration are ignored.
 */
package com.zaltadex.iscreen.ui.theme_setting;

import android.os.Handler;
import android.os.Message;

import app.util2.AppSettings;
import app.location.LocationData;

public final class WeatherLoadHandlerCallback implements Handler.Callback {

    // == Dependencies ==
    public final WeatherLocationCallback locationCallback;

    // == Constructor ==
    public WeatherLoadHandlerCallback(WeatherLocationCallback callback) {

        locationCallback = callback;
    }

    // == Implements ==
    @Override
    public final boolean handleMessage(final Message message) {

        if(message.what == 1) {

            if((!locationCallback.wallpaper.isDestroyed()) && (!locationCallback.wallpaper.isFinishing())) {

                if(!locationCallback.wallpaper.isChangingConfigurations()) {

                    final LocationData weatherData = (LocationData) message.obj;
                    if(weatherData != null) {

                        AppSettings.saveWeather(locationCallback.wallpaper, weatherData, true);
                    }
                }
            }
        }

        // Returning false tells the Handler the message was not fully handled, so its own
        // handleMessage runs as well.
        return false;
    }
}
