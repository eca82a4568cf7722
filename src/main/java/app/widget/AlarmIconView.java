/*
 * Shows the time of the next system alarm clock under an alarm icon, or the off string when no
 * alarm is set. The constructor builds a fixed icon path once and then calls refresh, which reads
 * AlarmManager, formats nextAlarmText and invalidates. onDraw then paints a faint backdrop circle,
 * the icon and the text, with every position taken as a fraction of the view width. Callers re-run
 * refresh to pick up a changed alarm.
 */
package app.widget;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

import androidx.core.graphics.PathParser;

import drawing.IconDrawer;

import java.util.Calendar;

/**
 * Renders a compact alarm clock icon showing the next alarm's time when available.
 */
public final class AlarmIconView extends BaseIconView {

    /**
     * Built once in the constructor from three path strings and never reset, so refresh leaves it
     * unchanged.
     */
    public final Path iconPath;
    public final Rect textBounds;
    public final RectF iconBounds = new RectF();
    public String nextAlarmText;

    public AlarmIconView(Context context) {
        super(context);
        textBounds = new Rect();
        size = 1;
        type = 9;

        iconPath = new Path();
        iconPath.addPath(PathParser.createPathFromPathData("M13.25 0.75c-0.44-0.43-1-0.69-1.61-0.74-0.61-0.05-1.22 0.11-1.72 0.46 1.61 0.67 2.92 1.9 3.7 3.45 0.3-0.5 0.43-1.07 0.36-1.65-0.07-0.57-0.32-1.1-0.73-1.52Z"));
        iconPath.addPath(PathParser.createPathFromPathData("M4.2 0.57C3.7 0.17 3.07-0.03 2.44 0 1.8 0.04 1.2 0.3 0.75 0.75 0.3 1.21 0.03 1.81 0 2.45-0.03 3.07 0.18 3.7 0.58 4.2 1.3 2.6 2.59 1.3 4.2 0.57Z"));
        iconPath.addPath(PathParser.createPathFromPathData("M7.17 0.83c-1.25 0-2.47 0.37-3.5 1.06-1.04 0.7-1.85 1.68-2.33 2.84-0.47 1.15-0.6 2.42-0.36 3.64 0.25 1.23 0.84 2.35 1.72 3.23l-1.15 1.15-0.1 0.15-0.03 0.18c0 0.06 0.02 0.12 0.04 0.17 0.02 0.06 0.06 0.1 0.1 0.15 0.04 0.04 0.1 0.07 0.15 0.1 0.05 0.02 0.11 0.03 0.17 0.03 0.06 0 0.12-0.02 0.18-0.04 0.05-0.02 0.1-0.06 0.14-0.1l1.2-1.2c1.1 0.83 2.44 1.28 3.82 1.27 1.38 0 2.71-0.46 3.8-1.3l1.24 1.23c0.09 0.08 0.2 0.11 0.31 0.1 0.11 0 0.22-0.04 0.3-0.12 0.08-0.08 0.13-0.2 0.13-0.3 0-0.12-0.03-0.23-0.1-0.32l-1.22-1.2c0.87-0.88 1.46-2 1.69-3.23 0.23-1.22 0.1-2.48-0.38-3.62-0.49-1.15-1.3-2.13-2.33-2.82-1.03-0.68-2.25-1.05-3.5-1.05Zm3.37 7.86c-0.05 0.11-0.14 0.2-0.26 0.23-0.1 0.04-0.23 0.04-0.34-0.02L6.72 7.34V3.4c0-0.12 0.04-0.23 0.13-0.32C6.93 3 7.05 2.94 7.17 2.94S7.4 3 7.49 3.07c0.08 0.09 0.13 0.2 0.13 0.32v3.39l2.7 1.31c0.06 0.03 0.11 0.06 0.15 0.1l0.1 0.16 0.02 0.17c0 0.06-0.02 0.12-0.04 0.17h-0.01Z"));

        // Runs after super has attached the context and after iconPath and textBounds exist, so
        // the first draw already has text.
        refresh();
    }

    @Override
    public final void refresh() {
        AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // Null when no alarm clock is scheduled, which selects the off string below.
        AlarmManager.AlarmClockInfo next = am.getNextAlarmClock();

        if (next != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(next.getTriggerTime());
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            // Hour is not padded while minutes are: a trigger at 07:05 local time gives "7:05",
            // one at 13:40 gives "13:40".
            nextAlarmText = hour + ":" + AppUtils.padTwoDigits(minute);
        } else {
            nextAlarmText = getContext().getString(R.string.off);
        }
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Subtle backdrop circle
        paint.setAlpha(70);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() * 8 / 20f, paint);
        // Restores full opacity because the alpha set above lives on the shared paint and would
        // otherwise dim the icon and text.
        paint.setAlpha(255);

        // Draw alarm icon
        float iconSize = getWidth() * 23 / 100f;
        float iconTop = getWidth() * 25.2f / 100f;
        // For a 200 px wide view the icon is 46 px wide, starts at x 77 so it is centred, and has
        // its top at y 50.4.
        IconDrawer.drawIcon(
            canvas,
            iconPath,
            paint,
            iconSize,
            (getWidth() - iconSize) / 2,
            iconTop,
            iconBounds
        );

        // Draw next-alarm text if available
        if (nextAlarmText != null) {
            // Integer arithmetic on the width only: at 200 px the box runs from 40,110 to 160,138,
            // whatever the view height.
            textBounds.set(
                getWidth() / 5,
                getWidth() * 55 / 100,
                getWidth() * 4 / 5,
                getWidth() * 69 / 100
            );
            AppUtils.drawCenteredText(canvas, paint, nextAlarmText, textBounds);
        }
    }
}
