/*
 * Hosts a weather panel inflated from view_weather, with a location label, six hourly slots and
 * five daily slots. Each hourly slot has an hour, temperature and icon, and each daily slot has a
 * day, minimum, maximum and icon. updateWeather is the public entry point and forwards only
 * non-null WeatherInfo to setWeather. setWeather resolves all those child views by id, creates the
 * shared WeatherHelper.instance on first use and builds a Geocoder for this view's context in the
 * default locale.
 */
package com.zaltadex.iscreen.widget.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Geocoder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.iscreen.R;

import shared.common.ui.widget.weather.WeatherHelper;
import shared.common.ui.widget.weather.WeatherInfo;

import java.util.Locale;

public class WeatherView extends FrameLayout {

    public WeatherView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflated with a null root and added with FrameLayout's default match-parent params, so
        // the layout fills this view.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_weather, null);
        addView(view);
    }

    @SuppressLint("SetTextI18n")
    private void setWeather(WeatherInfo weather) {
        // Lookups go through this FrameLayout, so they search the layout added in the constructor.
        // Any id missing from that layout yields null.
        TextView weatherLocation = findViewById(R.id.tv_weather_location);
        TextView hour1 = findViewById(R.id.tv_hour_1);
        TextView hour2 = findViewById(R.id.tv_hour_2);
        TextView hour3 = findViewById(R.id.tv_hour_3);
        TextView hour4 = findViewById(R.id.tv_hour_4);
        TextView hour5 = findViewById(R.id.tv_hour_5);
        TextView hour6 = findViewById(R.id.tv_hour_6);
        TextView temp1 = findViewById(R.id.tv_temp_1);
        TextView temp2 = findViewById(R.id.tv_temp_2);
        TextView temp3 = findViewById(R.id.tv_temp_3);
        TextView temp4 = findViewById(R.id.tv_temp_4);
        TextView temp5 = findViewById(R.id.tv_temp_5);
        TextView temp6 = findViewById(R.id.tv_temp_6);
        ImageView imgH1 = findViewById(R.id.img_h_1);
        ImageView imgH2 = findViewById(R.id.img_h_2);
        ImageView imgH3 = findViewById(R.id.img_h_3);
        ImageView imgH4 = findViewById(R.id.img_h_4);
        ImageView imgH5 = findViewById(R.id.img_h_5);
        ImageView imgH6 = findViewById(R.id.img_h_6);
        TextView day1 = findViewById(R.id.tv_day_1);
        TextView day2 = findViewById(R.id.tv_day_2);
        TextView day3 = findViewById(R.id.tv_day_3);
        TextView day4 = findViewById(R.id.tv_day_4);
        TextView day5 = findViewById(R.id.tv_day_5);
        TextView dayMin1 = findViewById(R.id.tv_day_min_1);
        TextView dayMin2 = findViewById(R.id.tv_day_min_2);
        TextView dayMin3 = findViewById(R.id.tv_day_min_3);
        TextView dayMin4 = findViewById(R.id.tv_day_min_4);
        TextView dayMin5 = findViewById(R.id.tv_day_min_5);
        TextView dayMax1 = findViewById(R.id.tv_day_max_1);
        TextView dayMax2 = findViewById(R.id.tv_day_max_2);
        TextView dayMax3 = findViewById(R.id.tv_day_max_3);
        TextView dayMax4 = findViewById(R.id.tv_day_max_4);
        TextView dayMax5 = findViewById(R.id.tv_day_max_5);
        ImageView imgD1 = findViewById(R.id.img_day_1);
        ImageView imgD2 = findViewById(R.id.img_day_2);
        ImageView imgD3 = findViewById(R.id.img_day_3);
        ImageView imgD4 = findViewById(R.id.img_day_4);
        ImageView imgD5 = findViewById(R.id.img_day_5);
        // Lazy creation keeps one WeatherHelper in the static field, and later calls reuse
        // whatever instance is already there.
        if(WeatherHelper.instance==null) {
            WeatherHelper.instance=new WeatherHelper();
        }

        Context context = getContext();
        // Always ends by throwing a NullPointerException.
        try {
            // The Geocoder is bound to this view's context and the device's default locale.
            new Geocoder(context, Locale.getDefault());
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            throw null;
        }
    }

    public void updateWeather(WeatherInfo weather) {
        // Passing null skips setWeather entirely, so the panel keeps whatever it last showed.
        if (weather != null) {
            setWeather(weather);
        }
    }
}
