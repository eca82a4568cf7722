/*
 * Labels the picker entry with the weather name and icon, and gives it as its state a plain theme
 * titled with the same string.
 */
package app.weather;

import android.content.Context;

import com.zaltadex.iscreen.R;

import app.theme3.PlainTheme;
import app.widget8.WidgetPanel;

/**
 * The "add weather widget" panel of the widget picker.
 */
public final class WeatherPreviewView extends WidgetPanel {

    public WeatherPreviewView(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.weather), R.drawable.ic_weather);
        state = new PlainTheme(context.getString(R.string.weather));
    }
}
