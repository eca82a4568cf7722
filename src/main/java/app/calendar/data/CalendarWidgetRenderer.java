/*
 * Draws three fixed-size calendar bitmaps from the calendar provider's events for the coming week:
 * a 512×512 day card, a 950×512 card with an event list beside a month grid, and an 800×800 agenda
 * card. Each builder loads events through loadEvents when handed null, paints the background, then
 * places event rows with drawEvent and drawOverflow while advancing a running y position by the
 * height each row returns. Every builder finishes by cutting rounded corners with a DST_IN mask.
 * One Paint is shared by the builder and its helpers, so style, color and alpha carry over from
 * one call to the next, and each helper sets the values it relies on.
 */
package app.calendar.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import app.theme3.CalendarTheme;
import app.calendar.model.CalendarEvent;

/**
 * Holds only static drawing helpers; all coordinates, radii and text sizes are pixels in the
 * fixed-size bitmaps the builders create.
 */
public final class CalendarWidgetRenderer {

    /**
     * Draws one event row whose top is at y: a colored bar, the title and, for timed events, a
     * time line. It returns the row height (110 timed, 50 all-day) so the caller can move its y
     * position down. Callers pass titleMaxChars of 18 or 27.
     */
    public static int drawEvent(Context context, Canvas canvas, Paint paint, int y, CalendarEvent event, int titleMaxChars, CalendarTheme theme) {

        int circleRadius = 7;

        // Only allDay equal to 1 counts as all-day; any other value gets the taller timed layout.
        int height = 110;
        if (event.allDay == 1)
            height = 50;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Width 14 is twice circleRadius; round caps extend the bar 7 px past each end, so it
        // looks like a pill at x 45.
        paint.setStrokeWidth(circleRadius * 2);
        paint.setColor(event.color);

        canvas.drawLine(45, y, 45, y + height, paint);

        String title = event.title;
        if (title == null || title.isEmpty())
            title = context.getString(R.string.new_event);
        String finalTitle = title;
        // Long titles keep titleMaxChars - 2 characters plus "...". With 18, a 25-character title
        // becomes 16 characters and dots, 19 in all.
        if (title.length() > titleMaxChars)
            finalTitle = title.substring(0, titleMaxChars - 2) + "...";

        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(33);
        // The event color used for the bar is replaced here, so title text always uses the theme's
        // color.
        paint.setColor(theme.colorOther);

        canvas.drawText(finalTitle, 65, y + 42, paint);

        // only timed events get the start/end line
        if (height == 110) {
            StringBuilder time = new StringBuilder();

            // Calendar.getInstance uses the default time zone, so the hours and minutes shown are
            // local clock time.
            Calendar c = Calendar.getInstance();

            c.setTimeInMillis(event.startTime);
            int h = c.get(Calendar.HOUR_OF_DAY);
            int m = c.get(Calendar.MINUTE);

            time.append(AppUtils.padTwoDigits(h));
            time.append(":");
            time.append(AppUtils.padTwoDigits(m));

            // An end equal to or before the start shows only the start, for example "09:30";
            // otherwise the result looks like "09:30 - 10:15".
            if (event.endTime > event.startTime) {

                time.append(" - ");

                c.setTimeInMillis(event.endTime);
                h = c.get(Calendar.HOUR_OF_DAY);
                m = c.get(Calendar.MINUTE);

                time.append(AppUtils.padTwoDigits(h));
                time.append(":");
                time.append(AppUtils.padTwoDigits(m));
            }

            paint.setTextSize(30);
            paint.setStyle(Paint.Style.FILL);
            // setAlpha must come after setColor, because setColor replaces alpha. The dimmed alpha
            // stays on the shared paint until the next setColor.
            paint.setAlpha(135);
            canvas.drawText(time.toString(), 65, y + 102, paint);
        }

        return height;
    }

    /**
     * Draws the "N more" line: a short bar in a fixed color and the count followed by a localized
     * label, with the top at y.
     */
    public static void drawOverflow(Context context, Canvas canvas, Paint paint, int numberOfEvents, int y, CalendarTheme theme) {

        int circleRadius = 7;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(circleRadius * 2);
        paint.setColor(Color.parseColor("#9fe1e7"));

        // The bar is 40 px long, so an overflow row takes less space than an all-day event's 50
        // px.
        canvas.drawLine(45, y, 45, y + 40, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        paint.setColor(theme.colorOther);
        paint.setAlpha(135);

        // numberOfEvents 3 gives "3 " followed by the other_event string, drawn at 135 alpha.
        canvas.drawText(numberOfEvents + " " + context.getString(R.string.other_event), 65, y + 36, paint);
    }

    /**
     * Fills the whole canvas. A non-null theme uses its image file if it decodes, otherwise a
     * three-color gradient. A null theme gets a fixed, mostly opaque white.
     */
    public static void drawBackground(Canvas canvas, int width, int height, Paint paint, CalendarTheme theme) {

        if (theme != null) {

            Bitmap stampBitmap = null;

            // A null or empty path skips decoding. BitmapFactory.decodeFile returns null for a
            // file it cannot read or decode, which also leads to the gradient.
            if (theme.backgroundImage != null && !theme.backgroundImage.isEmpty())
                stampBitmap = BitmapFactory.decodeFile(theme.backgroundImage);

            if (stampBitmap != null) {

                Log.e("i===", String.valueOf(width));
                Log.e("i===1", String.valueOf(height));

                Rect destination = new Rect(0, 0, width, height);
                // A null source rect takes the whole image and stretches it to width × height,
                // ignoring its aspect ratio.
                canvas.drawBitmap(stampBitmap, null, destination, null);
            } else AppUtils.fillGradient(canvas, width, height, theme.color1, theme.color2, theme.color3, paint);
        } else canvas.drawColor(Color.parseColor("#eeffffff"));
    }

    /**
     * Returns events that start between now and seven days ahead, sorted by EventComparator. The
     * list is empty when READ_CALENDAR is not granted or the query returns nothing.
     */
    public static ArrayList<CalendarEvent> loadEvents(Context c) {

        ArrayList<CalendarEvent> eventList = new ArrayList<>();

        boolean perm = true;

        // The runtime permission check applies only from API 23 (M); below that, the permission is
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && c.checkSelfPermission(android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

            perm = false;
        }

        if (perm) {

            Calendar calendar = Calendar.getInstance();
            long startTime = calendar.getTimeInMillis();

            // look one week ahead
            calendar.add(Calendar.DAY_OF_YEAR, 7);

            // The bounds are written into the selection as millisecond literals, so no selection
            // arguments are passed.
            String selection = "(( " + CalendarContract.Events.DTSTART + " >= " + startTime + " ) AND ( " + CalendarContract.Events.DTSTART + " <= " + calendar.getTimeInMillis() + " ))";
            // Column order here fixes the cursor indices 0 to 5 read below.
            String[] projection = new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.ALL_DAY, CalendarContract.Events.DISPLAY_COLOR};

            Cursor cursor = c.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, selection, null, null);
            if (cursor != null) {

                // The count check is needed because a do-while runs its body once before testing,
                // and the cursor would have no row to read.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {

                        String title = cursor.getString(0);
                        String description = cursor.getString(1);
                        long dtStart = cursor.getLong(2);
                        long dtEnd = cursor.getLong(3);
                        int allDay = cursor.getInt(4);
                        int displayColor = cursor.getInt(5);

                        // System.currentTimeMillis is read again per row, so a timed event that
                        // started after startTime was taken is dropped. All-day events are kept
                        // regardless.
                        if (allDay == 1 || dtStart >= System.currentTimeMillis())
                            eventList.add(new CalendarEvent(title, description, dtStart, dtEnd, allDay, displayColor));
                    } while (cursor.moveToNext());
                }

                // The cursor is closed only on this normal path; an exception thrown while reading
                // rows skips the close.
                cursor.close();
            }

            if (eventList.size() > 0)
                Collections.sort(eventList, new EventComparator());
        }

        return eventList;
    }

    /**
     * Builds the 512×512 card: uppercase weekday, day of month, up to two events or a no-events
     * message, and rounded corners.
     */
    public static Bitmap buildDayWidget(Context context, ArrayList<CalendarEvent> eventList, CalendarTheme theme) {

        Calendar calendar = Calendar.getInstance();

        String weekday = CalendarWidgetRenderer.getWeekdayName(context, calendar).toUpperCase();
        String monthDay = calendar.get(Calendar.DATE) + "";

        // Only this builder catches load failures, falling back to an empty list that shows the
        // no-events message.
        if (eventList == null) {

            try {

                eventList = loadEvents(context);

            } catch (Exception ex) {

                eventList = new ArrayList<>();
            }
        }

        int width = 512;
        int height = 512;

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas widgetCanvas = new Canvas(outputBitmap);

        Paint widgetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // theme.font names a file under the assets "fonts/" folder. theme must be non-null, since
        // its fields are read directly here and below.
        if (theme.font != null && !theme.font.isEmpty()) {

            AssetManager am = context.getAssets();

            String fontPath = "fonts/" + theme.font;
            Typeface font = Typeface.createFromAsset(am, fontPath);
            widgetPaint.setTypeface(font);
        }

        drawBackground(widgetCanvas, width, height, widgetPaint, theme);

        widgetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        widgetPaint.setStrokeJoin(Paint.Join.ROUND);
        widgetPaint.setStrokeCap(Paint.Cap.ROUND);
        widgetPaint.setStrokeWidth(0.7f);
        widgetPaint.setColor(theme.colorToday);
        widgetPaint.setTextSize(43);

        widgetCanvas.drawText(weekday, 45, 90, widgetPaint);

        widgetPaint.setStyle(Paint.Style.FILL);
        widgetPaint.setColor(theme.colorOther);
        widgetPaint.setTextSize(113);

        widgetCanvas.drawText(monthDay, 45, 200, widgetPaint);

        // Event rows start below the large day number drawn at baseline 200.
        int topY = 270;

        if (eventList.size() != 0) {

            for (int i = 0; i < eventList.size(); i++) {

                // The first event is always drawn. Later iterations either draw one more all-day
                // event or an overflow line, then stop.
                if (i == 0) {

                    int eventHeight = drawEvent(context, widgetCanvas, widgetPaint, topY, eventList.get(i), 18, theme);

                    // The next slot is 340 after an all-day first event (270 + 50 + 20) and 400
                    // after a timed one (270 + 110 + 20).
                    topY += eventHeight + 20;
                } else {

                    // topY is 340 only when the first event was all-day. Because sorting puts
                    // all-day events first, a second all-day event can only follow an all-day one.
                    boolean allDay = eventList.get(i).allDay == 1;

                    // a second all-day event still fits below a first all-day one
                    if (topY == 340 && allDay) {

                        // The second all-day row is drawn at 350 and ends at 400. The overflow
                        // line at 340 + 50 + 40 = 430 counts events beyond these two.
                        int eventHeight = drawEvent(context, widgetCanvas, widgetPaint, topY + 10, eventList.get(i), 18, theme);
                        if (eventList.size() > 2)
                            drawOverflow(context, widgetCanvas, widgetPaint, eventList.size() - 2, topY + eventHeight + 40, theme);

                        break;
                    } else {
                        // Every event after the first is counted as hidden. For example, with a
                        // timed first event and 4 events, "3 …" is drawn at 430.
                        drawOverflow(context, widgetCanvas, widgetPaint, eventList.size() - 1, topY + 30, theme);
                        // The loop never passes index 1, so this card shows at most two events.
                        break;
                    }
                }
            }
        } else {

            // Alpha 135 dims both lines. Both lines share the theme's text color and start at x
            // 45.
            widgetPaint.setTextSize(43);
            widgetPaint.setColor(theme.colorOther);
            widgetPaint.setAlpha(135);

            widgetCanvas.drawText(context.getString(R.string.no_event), 45, 350, widgetPaint);
            widgetCanvas.drawText(context.getString(R.string.today).toLowerCase(), 45, 400, widgetPaint);
        }

        // Full alpha makes the round rect below a fully opaque mask, whatever alpha the last
        // drawing left on the paint.
        widgetPaint.setAlpha(255);

        // mask the widget to rounded corners
        Bitmap outputBitmapRounded = Bitmap.createBitmap(outputBitmap.getWidth(), outputBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvasRounded = new Canvas(outputBitmapRounded);
        // Integer division: 512 / 10 = 51, so the corner radius is 51.0 px.
        float radius = outputBitmapRounded.getHeight() / 10;

        // At this point the paint style is FILL or FILL_AND_STROKE, so the rect is filled, not
        // outlined.
        canvasRounded.drawRoundRect(0f, 0f, outputBitmapRounded.getWidth(), outputBitmapRounded.getHeight(), radius, radius, widgetPaint);

        // With DST_IN, the card keeps its pixels only where the mask is opaque, so the four
        // corners outside the round rect become transparent.
        widgetPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        widgetCanvas.drawBitmap(outputBitmapRounded, 0f, 0f, widgetPaint);
        // Clearing the transfer mode returns the paint to normal drawing.
        widgetPaint.setXfermode(null);

        return outputBitmap;
    }

    /**
     * Builds the 950×512 card: events stacked on the left from x 45, and the month name with a
     * Monday-first date grid starting at x 445. Load errors are not caught here.
     */
    public static Bitmap buildMonthWidget(Context context, ArrayList<CalendarEvent> eventList, CalendarTheme theme) {

        if (eventList == null)
            eventList = loadEvents(context);

        int width = 950;
        int height = 512;

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas widgetCanvas = new Canvas(outputBitmap);

        Paint widgetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        drawBackground(widgetCanvas, width, height, widgetPaint, theme);

        if (theme.font != null && !theme.font.isEmpty()) {

            AssetManager am = context.getAssets();

            String fontPath = "fonts/" + theme.font;
            Typeface font = Typeface.createFromAsset(am, fontPath);
            widgetPaint.setTypeface(font);
        }

        // Rows advance by height + 23. Timed events land at 40, 173 and 306, after which topY is
        // 439.
        int topY = 40;

        if (eventList.size() != 0) {

            for (int i = 0; i < eventList.size(); i++) {

                int eventHeight = -1;

                // Past 330, a timed event is replaced by an overflow line, while all-day events
                // keep being drawn. Because of the sort order, all-day events in the list come
                // first.
                if (topY > 330) {

                    if (eventList.get(i).allDay != 1) {

                        // size - i counts the current event and all after it. With 5 timed events,
                        // i is 3, so "2 …" is drawn at 439.
                        drawOverflow(context, widgetCanvas, widgetPaint, eventList.size() - i, topY, theme);

                        break;
                    } else eventHeight = drawEvent(context, widgetCanvas, widgetPaint, topY, eventList.get(i), 18, theme);
                } else eventHeight = drawEvent(context, widgetCanvas, widgetPaint, topY, eventList.get(i), 18, theme);

                // eventHeight is always assigned before this point, because the only path that
                // skips drawEvent breaks out of the loop.
                topY += (eventHeight + 23);
            }
        } else {

            // The no-events text sits at x 100, in the left half, away from the grid.
            widgetPaint.setTextSize(38);
            widgetPaint.setColor(theme.colorOther);
            widgetPaint.setAlpha(135);

            widgetCanvas.drawText(context.getString(R.string.no_event), 100, 256, widgetPaint);
            widgetCanvas.drawText(context.getString(R.string.today).toLowerCase(), 100, 305, widgetPaint);
        }

        Calendar today = Calendar.getInstance();

        widgetPaint.setColor(theme.colorToday);
        widgetPaint.setTextSize(38);
        widgetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        widgetPaint.setStrokeJoin(Paint.Join.ROUND);
        widgetPaint.setStrokeCap(Paint.Cap.ROUND);
        widgetPaint.setStrokeWidth(0.7f);

        // The month name is drawn at the grid's left edge and baseline 90. Grid rows are placed
        // below it.
        widgetCanvas.drawText(getMonthName(context, today.get(Calendar.MONTH)).toUpperCase(), 445, 90, widgetPaint);

        widgetPaint.setTextSize(31);

        // Month and day are read before today is moved to the 1st and then stepped through the
        // month.
        int currentMonth = today.get(Calendar.MONTH);
        int currentDay = today.get(Calendar.DATE);

        // From here on, today is a cursor. Each dated cell reads its date and then advances it by
        // one day.
        today.set(Calendar.DATE, 1);
        int mDayOfWeek = today.get(Calendar.DAY_OF_WEEK);
        int daysInMonth = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 42 cells make the initials row plus five week rows.
        int numberOfDate = 42;
        int rowHeight = 63;

        // the grid needs four, five or six week rows below the header row
        if (mDayOfWeek == Calendar.MONDAY && currentMonth == Calendar.FEBRUARY && daysInMonth == 28) {
            // A 28-day February starting on Monday fills exactly four weeks, so 35 cells are used,
            // with taller 72 px rows.
            numberOfDate = 35;
            rowHeight = 72;
        } else if (((mDayOfWeek == 7 || mDayOfWeek == 1) && (currentMonth == 0 || currentMonth == 2 || currentMonth == 4 || currentMonth == 6 || currentMonth == 7 || currentMonth == 9 || currentMonth == 11))
                || (mDayOfWeek == Calendar.SUNDAY && daysInMonth >= 30)) {
            // A 31-day month starting on Saturday (column 5) needs 5 + 31 = 36 day cells. So does
            // a 30-day month starting on Sunday (6 + 30). Both need six week rows, giving 49 cells
            // at 56 px.
            numberOfDate = 49;
            rowHeight = 56;
        }

        // finalRow is the 1-based row; dayAvoid turns true once the 1st has been placed;
        // currentDayBool marks the cell for today's date.
        int finalRow = 0;
        boolean dayAvoid = false;
        boolean currentDayBool = false;

        for (int i = 0; i < numberOfDate; i++) {

            widgetPaint.setColor(theme.colorOther);

            int finalCol = i % 7;

            // Columns 5 and 6 (Saturday and Sunday) are dimmed. The setColor just above resets
            // alpha for the other columns.
            if (finalCol == 5 || finalCol == 6)
                widgetPaint.setAlpha(135);
            else widgetPaint.setAlpha(255);

            String text = "";

            // Rows increase at column 0, so cell 0 is already in row 1, the initials row.
            if (finalCol == 0)
                finalRow += 1;

            // Row 1's baseline is 90 + rowHeight, one row below the month name. The last rows
            // reach about 450 to 482 px, depending on the layout.
            int positionY = 90 + (finalRow * rowHeight);
            int positionX = 445 + (finalCol * 72);

            // first row holds the weekday initials, Monday first
            if (finalRow == 1) {

                if (i == 0)
                    text = "M";
                else if (i == 1)
                    text = "T";
                else if (i == 2)
                    text = "W";
                else if (i == 3)
                    text = "T";
                else if (i == 4)
                    text = "F";
                else if (i == 5)
                    text = "S";
                else text = "S";
            } else if (dayAvoid) {

                // Once the cursor rolls into the next month, the month no longer matches, so the
                // trailing cells get empty text and are not drawn.
                if (currentMonth == today.get(Calendar.MONTH)) {

                    currentDayBool = today.get(Calendar.DATE) == currentDay;
                    text = today.get(Calendar.DATE) + "";
                    today.add(Calendar.DATE, 1);
                }
            } else {

                int dayOfWeek;

                // Column 0 is Monday and column 6 is Sunday, matching the initials row.
                if (finalCol == 0)
                    dayOfWeek = Calendar.MONDAY;
                else if (finalCol == 1)
                    dayOfWeek = Calendar.TUESDAY;
                else if (finalCol == 2)
                    dayOfWeek = Calendar.WEDNESDAY;
                else if (finalCol == 3)
                    dayOfWeek = Calendar.THURSDAY;
                else if (finalCol == 4)
                    dayOfWeek = Calendar.FRIDAY;
                else if (finalCol == 5)
                    dayOfWeek = Calendar.SATURDAY;
                else dayOfWeek = Calendar.SUNDAY;

                // skip cells until the weekday of the 1st is reached
                if (mDayOfWeek == dayOfWeek) {

                    // The cell whose weekday matches the 1st gets date 1. Every following cell is
                    // then filled by the branch above.
                    dayAvoid = true;
                    currentDayBool = today.get(Calendar.DATE) == currentDay;
                    text = today.get(Calendar.DATE) + "";

                    today.add(Calendar.DATE, 1);
                }
            }

            if (!text.isEmpty()) {

                // Today's date gets a filled circle in colorToday with white text. The style stays
                // FILL for the cells drawn after it.
                if (currentDayBool) {

                    widgetPaint.setStyle(Paint.Style.FILL);
                    widgetPaint.setColor(theme.colorToday);

                    // The circle's center is offset from the text origin (+20, −12) so the digits
                    // sit inside the radius-34 circle.
                    widgetCanvas.drawCircle(20 + positionX, positionY - 12, 34f, widgetPaint);

                    widgetPaint.setColor(Color.WHITE);
                }

                // Single characters, both digits and initials, move 10 px right to line up with
                // two-digit dates in the 72 px column.
                if (text.length() == 1)
                    positionX += 10;

                widgetCanvas.drawText(text, positionX, positionY, widgetPaint);
            }
        }

        widgetPaint.setAlpha(255);

        Bitmap mOutputBitmap3 = Bitmap.createBitmap(outputBitmap.getWidth(), outputBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas mCanvas3 = new Canvas(mOutputBitmap3);
        // 512 / 10 in integer division gives 51, the same corner radius as the day card.
        float radius = mOutputBitmap3.getHeight() / 10;

        mCanvas3.drawRoundRect(0f, 0f, mOutputBitmap3.getWidth(), mOutputBitmap3.getHeight(), radius, radius, widgetPaint);

        widgetPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        widgetCanvas.drawBitmap(mOutputBitmap3, 0f, 0f, widgetPaint);
        widgetPaint.setXfermode(null);

        return outputBitmap;
    }

    /**
     * Builds the 800×800 card: a dated header, then a column of events with 27-character titles,
     * or a centered no-events message. Load errors are not caught.
     */
    public static Bitmap buildAgendaWidget(Context context, ArrayList<CalendarEvent> eventList, CalendarTheme theme) {

        Calendar calendar = Calendar.getInstance();
        // The header is built like "<weekday>, 5 <month>" from the localized resource names.
        String date = getWeekdayName(context, calendar) + ", " + calendar.get(Calendar.DATE) + " " + getMonthName(context, calendar.get(Calendar.MONTH));

        if (eventList == null)
            eventList = loadEvents(context);

        int width = 800;
        int height = 800;

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas widgetCanvas = new Canvas(outputBitmap);
        Paint widgetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        drawBackground(widgetCanvas, width, height, widgetPaint, theme);

        if (theme.font != null && !theme.font.isEmpty()) {

            AssetManager am = context.getAssets();

            String fontPath = "fonts/" + theme.font;
            Typeface font = Typeface.createFromAsset(am, fontPath);
            widgetPaint.setTypeface(font);
        }

        widgetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        widgetPaint.setStrokeJoin(Paint.Join.ROUND);
        widgetPaint.setStrokeCap(Paint.Cap.ROUND);
        widgetPaint.setStrokeWidth(0.7f);
        widgetPaint.setColor(theme.colorToday);
        widgetPaint.setTextSize(45);

        widgetCanvas.drawText(date, 45, 90, widgetPaint);

        // Rows advance by height + 32. Timed events land at 140, 282, 424 and 566, after which
        // topY is 708.
        int topY = 140;

        if (eventList.size() != 0) {

            for (int i = 0; i < eventList.size(); i++) {

                int eventHeight = -1;

                // Below 630 every event is drawn. From 630 on, only all-day ones are. With 6 timed
                // events, "2 …" is drawn at 708.
                if (topY < 630)
                    eventHeight = drawEvent(context, widgetCanvas, widgetPaint, topY, eventList.get(i), 27, theme);
                else if (eventList.get(i).allDay != 1) {

                    drawOverflow(context, widgetCanvas, widgetPaint, eventList.size() - i, topY, theme);

                    break;
                } else eventHeight = drawEvent(context, widgetCanvas, widgetPaint, topY, eventList.get(i), 27, theme);

                topY += (eventHeight + 32);
            }
        } else {

            widgetPaint.setStyle(Paint.Style.FILL);
            widgetPaint.setTextSize(43);
            widgetPaint.setColor(theme.colorOther);
            widgetPaint.setAlpha(135);
            // Center alignment makes x the middle of the text, so width / 2 = 400 centers it. The
            // alignment has no effect on the mask rect drawn later.
            widgetPaint.setTextAlign(Paint.Align.CENTER);

            widgetCanvas.drawText(context.getString(R.string.no_event_full), width / 2f, 420, widgetPaint);
        }

        widgetPaint.setAlpha(255);

        Bitmap outputBitmapRounded = Bitmap.createBitmap(outputBitmap.getWidth(), outputBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas mCanvasRect = new Canvas(outputBitmapRounded);
        // 64 / 1.25 = 51.2 px, close to the 51 px used by the other cards.
        float radius = 64 / 1.25f;

        mCanvasRect.drawRoundRect(0f, 0f, outputBitmapRounded.getWidth(), outputBitmapRounded.getHeight(), radius, radius, widgetPaint);

        widgetPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        widgetCanvas.drawBitmap(outputBitmapRounded, 0f, 0f, widgetPaint);
        widgetPaint.setXfermode(null);

        return outputBitmap;
    }

    /**
     * Maps DAY_OF_WEEK to a localized name. Wednesday is not tested directly; it is the fallback
     * for any value not matched.
     */
    public static String getWeekdayName(Context context, Calendar calendar) {

        String dayNameMoving;

        int dayCalendar = calendar.get(Calendar.DAY_OF_WEEK);

        if (dayCalendar == Calendar.SUNDAY)
            dayNameMoving = context.getString(R.string.sunday);
        else if (dayCalendar == Calendar.MONDAY)
            dayNameMoving = context.getString(R.string.monday);
        else if (dayCalendar == Calendar.TUESDAY)
            dayNameMoving = context.getString(R.string.tuesday);
        else if (dayCalendar == Calendar.THURSDAY)
            dayNameMoving = context.getString(R.string.thursday);
        else if (dayCalendar == Calendar.FRIDAY)
            dayNameMoving = context.getString(R.string.friday);
        else if (dayCalendar == Calendar.SATURDAY)
            dayNameMoving = context.getString(R.string.saturday);
        else dayNameMoving = context.getString(R.string.wednesday);

        return dayNameMoving;
    }

    /**
     * Maps a zero-based Calendar month to its full localized name. Any value other than January to
     * November, including out-of-range ones, gives December.
     */
    public static String getMonthName(Context context, int monthCalendar) {

        String monthNameMoving;

        if (monthCalendar == Calendar.JANUARY)
            monthNameMoving = context.getResources().getString(R.string.full_january);
        else if (monthCalendar == Calendar.FEBRUARY)
            monthNameMoving = context.getResources().getString(R.string.full_february);
        else if (monthCalendar == Calendar.MARCH)
            monthNameMoving = context.getResources().getString(R.string.full_march);
        else if (monthCalendar == Calendar.APRIL)
            monthNameMoving = context.getResources().getString(R.string.full_april);
        else if (monthCalendar == Calendar.MAY)
            monthNameMoving = context.getResources().getString(R.string.full_may);
        else if (monthCalendar == Calendar.JUNE)
            monthNameMoving = context.getResources().getString(R.string.full_june);
        else if (monthCalendar == Calendar.JULY)
            monthNameMoving = context.getResources().getString(R.string.full_july);
        else if (monthCalendar == Calendar.AUGUST)
            monthNameMoving = context.getResources().getString(R.string.full_august);
        else if (monthCalendar == Calendar.SEPTEMBER)
            monthNameMoving = context.getResources().getString(R.string.full_september);
        else if (monthCalendar == Calendar.OCTOBER)
            monthNameMoving = context.getResources().getString(R.string.full_october);
        else if (monthCalendar == Calendar.NOVEMBER)
            monthNameMoving = context.getResources().getString(R.string.full_november);
        else monthNameMoving = context.getResources().getString(R.string.full_december);

        return monthNameMoving;
    }

    // all-day events first, then by start time
    public static final class EventComparator implements Comparator {

        /**
         * allDay 1 minus 0 puts all-day events first. The start difference keeps its sign through
         * the int cast only while it is under 2^31 ms, about 24.8 days; loadEvents' seven-day
         * window spans at most 604,800,000 ms.
         */
        @Override
        public final int compare(Object obj1, Object obj2) {

            CalendarEvent first = (CalendarEvent) obj1;
            CalendarEvent second = (CalendarEvent) obj2;

            if (second.allDay != first.allDay) return second.allDay - first.allDay;
            else return (int) (first.startTime - second.startTime);
        }
    }
}
