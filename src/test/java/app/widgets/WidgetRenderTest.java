/*
 * Renders widget themes through PreviewImageView.setApps and checks the strings they draw.
 * TextCanvas, installed as the Canvas shadow in legacy graphics mode, records those strings
 * instead of drawing them. EventProvider serves calendar rows from a static list. clear empties
 * both static lists before each test, and show empties the text list before each render, so each
 * result holds the texts of one render only. Time-dependent checks compute their expected values
 * from the current clock or from a set time zone.
 */
package app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.city.CityItem;

import app.dragicon.PreviewImageView;
import app.theme3.AvatarTheme;
import app.theme3.CalendarTheme;
import app.theme3.ChatTheme;
import app.theme3.ListTheme;
import app.theme3.NoteTheme;
import com.zaltadex.iscreen.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = WidgetRenderTest.TextCanvas.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WidgetRenderTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private final Application context = RuntimeEnvironment.getApplication();

    /** Keeps every text the widgets draw. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Static because the shadow instances are made per canvas; the list gathers the texts from
         * every canvas.
         */
        static final List<String> texts = new ArrayList<>();

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }
    }

    /** The device calendar, serving the events a test puts in {@link #events}. */
    public static class EventProvider extends ReadOnlyProvider {
        static final List<Object[]> events = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the widget's projection, and MatrixCursor.addRow throws if a row's
            // length differs from it. Rows must therefore match the six values that add builds.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] event : events)
                cursor.addRow(event);
            return cursor;
        }

        /** Adds an event, by title, start and end, whether it lasts all day, and colour. */
        static void add(String title, long start, long end, int allDay, int color) {
            // Order: title, an empty string, start, end, all-day flag, colour.
            events.add(new Object[]{title, "", start, end, allDay, color});
        }
    }

    @Before
    public void clear() {
        TextCanvas.texts.clear();
        EventProvider.events.clear();
    }

    private List<String> show(app.data.WidgetItem widget) {
        TextCanvas.texts.clear();
        new PreviewImageView(context).setApps(widget);
        // A copy, so the next show clearing the shared list cannot change this result.
        return new ArrayList<>(TextCanvas.texts);
    }

    @Test
    public void countdownAndDayCounterShowTheDaysTheirDatesGive() {
        NoteTheme countdown = new NoteTheme("Trip");
        countdown.style = 9;
        // Ten days and one hour ahead must show 11, so the hour past ten whole days counts as one
        // more day.
        countdown.time = System.currentTimeMillis() + 10 * DAY + 3600000L;
        assertTrue(show(countdown).contains("11"));

        ChatTheme counter = new ChatTheme("Together");
        counter.style = 0;
        // Five days and one hour ago shows 5, so elapsed time is counted in whole days.
        counter.time = System.currentTimeMillis() - 5 * DAY - 3600000L;
        List<String> texts = show(counter);
        assertTrue(texts.contains("5"));
        counter.time = System.currentTimeMillis() + 2 * DAY;
        // A start date in the future gives 0 rather than a negative count.
        assertTrue(show(counter).contains("0"));
    }

    @Test
    public void dayCounterBreakdownCountsWholeDaysWestOfUtc() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, hence the restore in finally. A zone behind UTC lets the
        // check catch a day count that mixes UTC and local midnights.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DAY_OF_MONTH, -40);
            ChatTheme counter = new ChatTheme("Together");
            counter.time = start.getTimeInMillis();
            counter.style = 2;
            List<String> texts = show(counter);
            // Passing the texts as the message shows what was drawn when the check fails. Styles
            // 2, 3 and 8 draw the same span; style 8 draws numbers and units as separate texts.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("0 year", "1 month", "9 days")));
            counter.style = 3;
            texts = show(counter);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1 month", "9 days")));
            counter.style = 8;
            texts = show(counter);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1", "month", "9", "days")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void calendarShowsNoEventWithoutPermissionAndTheEventWithIt() {
        long start = System.currentTimeMillis() + 3600000L;
        // A timed event starting one hour from now and lasting one hour, with the all-day flag 0.
        EventProvider.add("Dentist", start, start + 3600000L, 0, 0xff3478f6);
        Robolectric.setupContentProvider(EventProvider.class, CalendarContract.AUTHORITY);
        CalendarTheme calendar = new CalendarTheme("Calendar");
        String noEvent = context.getString(R.string.no_event);
        // Without READ_CALENDAR, the no-event text is drawn even though the provider holds an
        // event.
        assertTrue(show(calendar).contains(noEvent));

        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR);
        List<String> texts = show(calendar);
        assertFalse(texts.contains(noEvent));
        // The title may be drawn inside a longer string, so this searches the joined texts rather
        // than exact entries.
        assertTrue(String.valueOf(texts), texts.toString().contains("Dentist"));
    }

    @Test
    public void dayCalendarShowsOneOverflowLineOnlyForEventsItLeavesOut() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_CALENDAR);
        CalendarTheme calendar = new CalendarTheme("Calendar");
        // The overflow line is a count followed by a space and the other_event text.
        String more = " " + context.getString(R.string.other_event);

        long now = System.currentTimeMillis();
        EventProvider.add("Holiday", now, now + DAY, 1, 0xff3478f6);
        EventProvider.add("Birthday", now, now + DAY, 1, 0xffff9500);
        Robolectric.setupContentProvider(EventProvider.class, CalendarContract.AUTHORITY);
        List<String> texts = show(calendar);
        // Two all-day events both fit, so no overflow text may appear.
        assertTrue(String.valueOf(texts), texts.containsAll(Arrays.asList("Holiday", "Birthday")));
        assertFalse(String.valueOf(texts), texts.toString().contains(more));

        EventProvider.events.remove(1);
        // After the removal there are Holiday, Dentist and Dinner: three events. "2" plus the
        // suffix means one event shown and two left out, and that line must be drawn exactly once.
        EventProvider.add("Dentist", now + 3600000L, now + 7200000L, 0, 0xff3478f6);
        EventProvider.add("Dinner", now + 7200000L, now + 10800000L, 0, 0xffff9500);
        texts = show(calendar);
        assertEquals(String.valueOf(texts), 1, Collections.frequency(texts, "2" + more));
    }

    @Test
    public void clockShowsTheTimeOfItsCity() {
        ListTheme clock = new ListTheme("Clock");
        clock.style = 0;
        List<String> local = show(clock);
        // The expected hour is String.valueOf of HOUR_OF_DAY, so an hour such as 9 is looked for
        // as "9", not "09".
        assertTrue(local.toString(), local.contains(String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))));

        clock.timeShow = new CityItem("JPN", "Japan", "Asia/Tokyo", "+0900", "Tokyo");
        List<String> tokyo = show(clock);
        // The expected hour is computed in the city's zone, "Asia/Tokyo", not the default zone.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).get(Calendar.HOUR_OF_DAY);
        assertTrue(tokyo.toString(), tokyo.contains(String.valueOf(hour)));
    }

    @Test
    public void batteryWidgetShowsTheLevel() {
        // A sticky broadcast stays available after it is sent. Level 42 of scale 100 is 42
        // percent, which must be the last text drawn.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        List<String> texts = show(new AvatarTheme("Battery"));
        assertEquals("42%", texts.get(texts.size() - 1));
    }
}
