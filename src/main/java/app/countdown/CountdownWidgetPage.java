package app.countdown;

import android.content.Context;

import com.zaltadex.iscreen.R;

import app.theme3.NoteTheme;
import app.widget8.WidgetPanel;

/**
 * The "add countdown widget" panel of the widget picker.
 */
public final class CountdownWidgetPage extends WidgetPanel {

    public CountdownWidgetPage(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.countdown), R.drawable.sel_add_widget_day_counter);
        state = new NoteTheme(context.getString(R.string.countdown));
    }
}
