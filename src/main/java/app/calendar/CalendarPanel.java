/*
 * Labels the widget-picker panel with the calendar string and icon, and stores a new
 * CalendarTheme, named with that string, in the inherited state field.
 */
package app.calendar;

import android.content.Context;

import com.zaltadex.iscreen.R;

import app.theme3.CalendarTheme;
import app.widget8.WidgetPanel;

/**
 * The "add calendar widget" panel of the widget picker.
 */
public final class CalendarPanel extends WidgetPanel {

    public CalendarPanel(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.calendar), R.drawable.calendar_icon);
        state = new CalendarTheme(context.getString(R.string.calendar));
    }
}
