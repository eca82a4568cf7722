/*
 * Gson-mapped settings for a widget item with a background image, three colors, colorToday,
 * colorOther and a font; fields not set by the first constructor start at 0 or null.
 */
package app.theme3;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

public final class CalendarTheme extends WidgetItem {

    @SerializedName("imBg")
    public String backgroundImage;

    @SerializedName("color1")
    public int color1;

    @SerializedName("color2")
    public int color2;

    @SerializedName("color3")
    public int color3;

    @SerializedName("colorToday")
    public int colorToday;

    @SerializedName("colorOther")
    public int colorOther;

    @SerializedName("font")
    public String font;

    /**
     * Passes the current time in milliseconds and 2, 2 in the positions the copy constructor fills
     * with itemId, spanX and spanY.
     */
    public CalendarTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
    }

    /**
     * Makes a field-by-field copy with the same itemId, spans and label, so the copy can be edited
     * without touching the source's colors or font.
     */
    public CalendarTheme(CalendarTheme calendarTheme) {
        super(calendarTheme.itemId, calendarTheme.spanX, calendarTheme.spanY, calendarTheme.label);
        this.backgroundImage = calendarTheme.backgroundImage;
        this.color1 = calendarTheme.color1;
        this.color2 = calendarTheme.color2;
        this.color3 = calendarTheme.color3;
        this.colorToday = calendarTheme.colorToday;
        this.colorOther = calendarTheme.colorOther;
        this.font = calendarTheme.font;
    }
}
