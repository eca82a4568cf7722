/*
 * A single themed title line, with text one twenty-fifth of screen width, set from a string
 * resource through setTitle.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.util2.AppSettings;
import com.zaltadex.iscreen.custom.TextM;

public final class TitleView extends LinearLayout {

    public final TextM title;

    public TitleView(Context context) {
        super(context);

        title = new TextM(context);
        int width = title.getResources().getDisplayMetrics().widthPixels;
        if (AppSettings.isThemeLauncher(context))
            title.setTextColor(Color.BLACK);
        else
            title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25F);
        int base = width / 25;
        // Padding of width / 25 at the start and top, none at the end, and a smaller width / 80
        // below; that is 43 and 13 px at 1080.
        title.setPadding(base, base, 0, width / 80);
        addView(title, -2, -2);
    }

    public void setTitle(int tid) {
        title.setText(tid);
    }
}
