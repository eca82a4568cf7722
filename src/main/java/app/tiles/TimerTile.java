/*
 * Draws a wide rounded tile with a timer icon and a label, and recomputes the label from endTime
 * each time update runs. The timer panel sets endTime and calls update after starting a timer; the
 * label changes only when some caller invokes update, since nothing in this class refreshes it on
 * a schedule.
 */
package app.tiles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.control.ControlLayout;
import app.util2.AppUtils;

/**
 * The wide timer tile. It shows the minutes left of a timer started from the timer panel, or
 * its name when none runs.
 */
public final class TimerTile extends ControlLayout {
    public final TextM label;
    /**
     * Wall-clock end of the running timer in milliseconds; it starts at 0, which makes the label
     * show the plain name.
     */
    public long endTime;

    public TimerTile(Context context) {
        super(context);
        int size = AppUtils.getScreenMinSize(context);
        setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#50000000"), size * 4.5f / 100));
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(size / 25, 0, size / 25, 0);
        addView(content, -1, -1);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_timer);
        content.addView(icon, size * 8 / 100, size * 8 / 100);
        label = new TextM(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * size / 100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(size / 40, 0, 0, 0);
        content.addView(label, params);
        update();
    }

    public void update() {
        long left = endTime - System.currentTimeMillis();
        if (left > 0) {
            // Rounds up to whole minutes: 61000 ms left gives (61000 + 59999) / 60000 = 2, and 1
            // ms left still shows 1.
            label.setText(getContext().getString(R.string.timer_left, (left + 59999) / 60000));
        } else {
            label.setText(R.string.timer);
        }
    }
}
