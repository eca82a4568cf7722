package app.daycounter;

import android.content.Context;

import com.zaltadex.iscreen.R;

import app.theme3.ChatTheme;
import app.widget8.WidgetPanel;

/**
 * The "add day counter widget" panel of the widget picker.
 */
public final class DayCounterWidgetPage extends WidgetPanel {

    public DayCounterWidgetPage(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.day_counter), R.drawable.sel_add_widget_day_counter);
        state = new ChatTheme(context.getString(R.string.day_counter));
    }
}
