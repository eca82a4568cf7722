/*
 * Shows the start time of the first event returned by CalendarWidgetRenderer.loadEvents over a
 * calendar icon, or an all-day label, or "None" when the list is null or empty. The constructor
 * builds the icon path once and loads events the same way refresh does; refresh reloads and
 * invalidates. onDraw paints a faint backdrop circle, then the icon above the centre. It then
 * formats the text from events and draws it in a box created on the first draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

import app.calendar.data.CalendarWidgetRenderer;

import androidx.core.graphics.PathParser;

import drawing.IconDrawer;

import app.calendar.model.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;

public final class CalendarIconView extends BaseIconView {

    public final Path iconPath;
    /**
     * Reused by every draw to turn the first event's start time into local hour and minute instead
     * of allocating a new Calendar each frame.
     */
    public final Calendar calendar;
    public final RectF iconBounds = new RectF();

    public ArrayList<CalendarEvent> events;
    public Rect textBounds;

    public CalendarIconView(Context context) {
        super(context);
        calendar = Calendar.getInstance();
        size = 1;
        type = 1;
        iconPath = new Path();
        iconPath.addPath(
            PathParser.createPathFromPathData("M3.25 0c-0.86 0-1.69 0.34-2.3 0.95C0.35 1.56 0 2.4 0 3.25v11.5c0 0.86 0.34 1.69 0.95 2.3C1.56 17.65 2.4 18 3.25 18h11.5c0.86 0 1.69-0.34 2.3-0.95 0.6-0.61 0.95-1.44 0.95-2.3V3.25c0-0.86-0.34-1.69-0.95-2.3C16.44 0.35 15.6 0 14.75 0H3.25ZM1.5 5.5h15v9.25c0 0.46-0.18 0.9-0.51 1.24-0.33 0.33-0.78 0.51-1.24 0.51H3.25c-0.46 0-0.9-0.18-1.24-0.51-0.33-0.33-0.51-0.78-0.51-1.24V5.5Zm11.75 6c-0.33 0-0.65 0.13-0.88 0.37C12.13 12.1 12 12.42 12 12.75c0 0.33 0.13 0.65 0.37 0.88 0.23 0.24 0.55 0.37 0.88 0.37 0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 11.5c-0.33 0-0.65 0.13-0.88 0.37-0.24 0.23-0.37 0.55-0.37 0.88 0 0.33 0.13 0.65 0.37 0.88C8.35 13.87 8.67 14 9 14c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 11.63 9.33 11.5 9 11.5Zm4.25-4c-0.33 0-0.65 0.13-0.88 0.37C12.13 8.1 12 8.42 12 8.75c0 0.33 0.13 0.65 0.37 0.88C12.6 9.87 12.92 10 13.25 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 7.5c-0.33 0-0.65 0.13-0.88 0.37C7.88 8.1 7.75 8.42 7.75 8.75c0 0.33 0.13 0.65 0.37 0.88C8.35 9.87 8.67 10 9 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 7.63 9.33 7.5 9 7.5Zm-4.25 0c-0.33 0-0.65 0.13-0.88 0.37C3.63 8.1 3.5 8.42 3.5 8.75c0 0.33 0.13 0.65 0.37 0.88C4.1 9.87 4.42 10 4.75 10c0.33 0 0.65-0.13 0.88-0.37C5.87 9.4 6 9.08 6 8.75 6 8.42 5.87 8.1 5.63 7.87 5.4 7.63 5.08 7.5 4.75 7.5ZM3.5 4h11.25 1.75-15 2Z"));

        events = CalendarWidgetRenderer.loadEvents(getContext());

        invalidate();
    }

    @Override
    public final void refresh() {
        events = CalendarWidgetRenderer.loadEvents(getContext());
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAlpha(70);

        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() * 8 / 20f, paint);

        final float iconWidth = getWidth() * 21 / 100f;
        final float iconLeft = (getWidth() - iconWidth) / 2f;
        paint.setAlpha(255);
        // Icon width is 21% of the view width and its top is 1.1 icon widths above the middle, so
        // a 200 by 200 view gets a 42 px icon at 79,53.8.
        IconDrawer.drawIcon(canvas, iconPath, paint, iconWidth, iconLeft, getHeight() / 2f - 1.1f * iconWidth, iconBounds);

        String text;
        if(events != null && !events.isEmpty()){
            // Only the first list entry is shown; an allDay value of 1 selects the all-day label,
            // and any other value formats startTime instead.
            if(events.get(0).allDay == 1){ //all day
                text = getResources().getString(R.string.all_day);
            }else{ //not all day
                calendar.setTimeInMillis(events.get(0).startTime);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // Both parts are padded, so an event at 9:05 shows as "09:05", unlike the unpadded
                // hour in the alarm view.
                text = AppUtils.padTwoDigits(hour) + ":" + AppUtils.padTwoDigits(minute);
            }
        }else{
            text = "None";
        }

        if(textBounds == null){
            // Created on the first draw from the size at that moment and kept afterwards: 200 by
            // 200 gives 50,100 to 150,150, the band just below the centre.
            textBounds = new Rect(getWidth() * 25 / 100, getHeight() / 2, getWidth() * 75 / 100,  getHeight() * 75 / 100);
        }
        AppUtils.drawCenteredText(canvas, paint, text, textBounds);
    }
}
