/*
 * Shows the next calendar event, or today's date with a no-event message when there is none.
 * refresh loads events through CalendarWidgetRenderer, keeps the first one whose status is not 1,
 * resets the cached truncation indices and invalidates. onDraw then draws a bar in the event's
 * colour, a start-end time line, and the title and description, each cut to fit with an ellipsis.
 * The shared calendar is set before each use, to the current time or to the event's start or end.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.zaltadex.iscreen.R;

import app.calendar.data.CalendarWidgetRenderer;
import app.calendar.model.CalendarEvent;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class NextEventWidget extends BaseIconView {
    /**
     * Reused for the header date and both event times; every use sets its time first.
     */
    public final Calendar calendar = Calendar.getInstance();
    public CalendarEvent event;
    /**
     * -1 means not measured yet; once set, the cut index is kept and reused on later draws until
     * the next refresh
     */
    public int descriptionEnd = -1;
    /**
     * Same meaning as descriptionEnd, for the title.
     */
    public int titleEnd = -1;
    public final Rect bounds = new Rect();

    public NextEventWidget(Context context) {
        super(context);
        this.size = 2;
        this.type = 7;
        this.refresh();
    }

    @Override
    public final void refresh() {
        ArrayList<CalendarEvent> events = CalendarWidgetRenderer.loadEvents(this.getContext());
        // An empty list clears the event, which switches onDraw to the date layout.
        if (events.isEmpty()) {
            this.event = null;
        } else {
            // take the first event whose status is not 1; keep the current one if there is none
            for (CalendarEvent event : events) {
                if (event.status == 1) {
                    continue;
                }

                this.event = event;
                break;
            }
        }

        // Reset so the next draw measures the new strings; otherwise a cut measured for the old
        // event would apply to the new one.
        this.titleEnd = -1;
        this.descriptionEnd = -1;

        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int widgetSize = this.getWidth();

        // For 200 px this is 10 px, the left edge of every line in the no-event layout.
        int padding = (int) (widgetSize * 5.2F / 100F);

        if (this.event == null) {
            // Earlier draws can leave the alpha at 150, so it is reset first.
            this.paint.setAlpha (255);

            this.paint.setTypeface (Typeface.createFromAsset (this.getContext ().getAssets (), "fonts/IOS_2.ttf"));
            this.calendar.setTimeInMillis(System.currentTimeMillis());
            this.bounds.set(padding, (int) (widgetSize * 4.4F / 100F), (int) (widgetSize - widgetSize * 5.2F / 100F), (int) (widgetSize * 13.4 / 100));
            // The header is the short weekday, a comma, the day of the month and the short month
            // name, fitted into the band from 4.4% to 13.4% of the width.
            AppUtils.drawFittedText(canvas, this.paint, Paint.Align.LEFT, AppUtils.getShortWeekday(this.getContext (), this.calendar.get (Calendar.DAY_OF_WEEK)) + ", " + this.calendar.get (Calendar.DAY_OF_MONTH) + " " + AppUtils.getShortMonthName(this.getContext(), this.calendar.get (Calendar.MONTH)), this.bounds);

            this.paint.setTypeface (Typeface.createFromAsset (this.getContext ().getAssets (), "fonts/IOS_0.ttf"));
            canvas.drawText(this.getContext ().getString (R.string.no_event_today), padding, widgetSize * 27F / 100F, this.paint);
            this.paint.setAlpha(150);
            // Alpha 150 dims the second message relative to the first.
            canvas.drawText(this.getContext ().getString (R.string.day_clear), padding, widgetSize * 40.9F / 100F, this.paint);

            return;
        }

        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(widgetSize / 40F);

        this.paint.setColor(this.event.color);

        // y is both the x position and the top and bottom inset of the vertical bar, at 5% of the
        // width. right (8.5%) is the left edge of all event text.
        float y = widgetSize / 20F;
        int right = (int) (widgetSize * 8.5F / 100F);

        canvas.drawLine(y, y, y, this.getHeight () - y, this.paint);

        // Restores the widget colour after the bar, which used the event's colour.
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);

        this.calendar.setTimeInMillis (this.event.startTime);
        // Hours come from HOUR_OF_DAY unpadded and minutes are padded, giving for example 9:05 or
        // 13:30.
        String start = this.calendar.get (Calendar.HOUR_OF_DAY) + ":" + AppUtils.padTwoDigits (this.calendar.get (Calendar.MINUTE));

        this.calendar.setTimeInMillis (this.event.endTime);
        String end = this.calendar.get (Calendar.HOUR_OF_DAY) + ":" + AppUtils.padTwoDigits (this.calendar.get (Calendar.MINUTE));

        this.paint.setAlpha (255);
        this.paint.setTypeface (Typeface.createFromAsset (this.getContext ().getAssets (), "fonts/IOS_2.ttf"));
        this.bounds.set (right, (int) (widgetSize * 5.7F / 100F), (int) (widgetSize - widgetSize / 25F), (int) (widgetSize * 13.2 / 100F));
        AppUtils.drawFittedText (canvas, this.paint, Paint.Align.LEFT, start + "-" + end, this.bounds);

        // Scales the text size left on the paint by the fitted header down to 95%, for example 40
        // to 38.
        this.paint.setTextSize (this.paint.getTextSize () * 9.5F / 10F);
        this.paint.setTypeface (Typeface.createFromAsset (this.getContext ().getAssets (), "fonts/IOS_0.ttf"));

        String firstLine = this.event.title;

        if (firstLine != null && !firstLine.isEmpty ()) {
            // find once how many characters fit before the text gets cut with "..."
            if (this.titleEnd == -1) {
                Rect bounds = new Rect ();

                // Stops at the first prefix whose width reaches widgetSize - 3 * right. For 200
                // px, right is 17, so the limit is 149 px. If no prefix reaches it, titleEnd ends
                // at the full length.
                for (int i = 0; i <= firstLine.length (); i++) {
                    this.titleEnd = i;

                    this.paint.getTextBounds (firstLine.substring (0, i), 0, i, bounds);
                    if (bounds.width () >= widgetSize - right * 3) {
                        break;
                    }
                }
            }

            // When cut, the prefix that first reached the limit is kept and "..." is appended, so
            // the line can run slightly past the limit.
            firstLine = this.titleEnd < firstLine.length () ? firstLine.substring (0, this.titleEnd) + "..." : firstLine;
            canvas.drawText(firstLine, right, widgetSize * 25.5F / 100F, this.paint);
        }

        String secondLine = this.event.description;

        if (secondLine == null || secondLine.isEmpty()) {
            // No description means nothing more is drawn.
            return;
        }

        if (this.descriptionEnd == -1) {
            Rect bounds = new Rect();

            // Same measurement as for the title, with the same limit.
            for (int i = 0; i <= secondLine.length(); i++) {
                this.descriptionEnd = i;

                this.paint.getTextBounds(secondLine.substring(0, i), 0, i, bounds);
                if (bounds.width() >= widgetSize - right * 3) {
                    break;
                }
            }
        }

        secondLine = this.descriptionEnd < secondLine.length() ? secondLine.substring(0, this.descriptionEnd) + "..." : secondLine;

        // The description is dimmed to alpha 150 below the title.
        this.paint.setAlpha(150);
        canvas.drawText(secondLine, right, widgetSize * 37.9F / 100F, this.paint);
    }
}
