/*
 * Renders clock widget images on an 800-pixel-wide bitmap. renderClock and renderClockStyle read
 * the current time, optionally in a theme's chosen zone, and the 12/24-hour preference. They paint
 * a background image or a gradient, dispatch on a layout number 0 to 7 to one of the drawing
 * helpers, and finally cut the corners round. Every helper draws with the single Paint handed down
 * from the render method, and most text goes through drawText, which rewrites that paint's color,
 * alignment, size, alpha and typeface, so later steps must reset any paint state they depend on. A
 * style value of 8 selects a shorter canvas and the compact coordinates in every layout, while any
 * other value uses the 800-high layout.
 */
package clockwidget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.BatteryManager;



import app.city.CityItem;
import app.model4.TripleValue;
import app.theme3.ListTheme;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Holds only static helpers and no fields, so all state lives in the Paint, Canvas and Context
 * that each call receives.
 */
public final class ClockThemeRenderer {

    /**
     * Draws one tile: a black rounded rectangle (corner radius 15) at left/top with the given
     * width and height, the text centered on it, and then a gradient rectangle over the lower half
     * only, drawn after the text so it lies on top. The gradient spans the tile's full height but
     * is painted only from midY down, so just its second half shows. drawTileGrid calls this once
     * per hour, minute, day, month and year box.
     */
    public static void drawGlassTile(Context context, Canvas canvas, Paint paint, String text,
                                     int textSize, int textColor, String fontFile,
                                     float left, float top, float width, float height) {
        float right = left + width;
        float bottom = top + height;
        float midY = top + height / 2.0F;
        RectF innerRect = new RectF(left, top, right, bottom);
        RectF outerRect = new RectF(left, midY, right, bottom);
        // The black fill relies on the paint carrying no shader; the end of this method clears the
        // shader so the next tile starts plain.
        paint.setColor(Color.BLACK);
        float cornerRadius = 15.0F;
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, paint);
        paint.setTextSize(textSize);
        float descent = paint.descent();
        // Vertical centering: ascent is negative, so -(ascent + descent) / 2 is the distance from
        // the glyphs' visual middle down to their baseline. For example, ascent -90 and descent 20
        // give 35, putting the baseline 35 px below midY. The text size is set first because
        // ascent and descent depend on it.
        float centerOffset = -(paint.ascent() + descent) / 2.0F;
        // Alpha comes from textColor itself, so the theme color's own transparency is kept instead
        // of being forced to a fixed value.
        drawText(context, text, canvas, paint, left + width / 2.0F, midY + centerOffset, textSize, Color.alpha(textColor), textColor, fontFile, Paint.Align.CENTER);
        LinearGradient gradient = new LinearGradient(left, top, left, bottom, new int[]{Color.parseColor("#84ffffff"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR);
        // The shader replaces the paint's color for the rectangle below and is cleared afterwards,
        // so later fills and text on the shared paint draw in plain color.
        paint.setShader(gradient);
        canvas.drawRect(outerRect, paint);
        paint.setShader(null);
    }

    /**
     * Draws the pin image at (x, y), scaled to size wide and size*266/486 high, then writes the
     * battery percentage over it. With size 140 the image is 140 by 76 (37240 / 486 truncated).
     * The CENTER alignment, text size and any font set here stay on the shared paint after return.
     */
    public static void drawBatteryLabel(Context context, Canvas canvas, Paint paint, int x, int y, int size, int style, ListTheme theme) {
        int iconHeight = size * 266 / 486;
        Bitmap pinBitmap = AppUtils.loadAssetBitmap(context, "image/ic_pin.png");
        Rect pinRect = new Rect(x, y, x + size, y + iconHeight);
        canvas.drawBitmap(pinBitmap, null, pinRect, null);
        // Registering a null receiver for the battery broadcast only returns its last sticky
        // Intent, so no receiver stays registered. If no Intent comes back, the level stays at
        // 100.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int batteryLevel = 100;
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The level is scaled to a percentage of the reported scale; level 50 on scale 200
            // gives 25.
            batteryLevel = (int) ((level * 100) / (float) scale);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // A font is loaded only when the theme names one; otherwise the paint keeps whatever
        // typeface it already holds.
        if (theme.font != null && !theme.font.isEmpty()) {
            AssetManager assets = context.getAssets();
            paint.setTypeface(Typeface.createFromAsset(assets, "fonts/" + theme.font));
        }
        // Text size is 48 on the tall canvas and 34 on the compact style 8.
        if (style != 8) {
            paint.setTextSize(48.0F);
        } else {
            paint.setTextSize(34.0F);
        }
        // Text position comes from size and the origin. For size 140 at (45, 45), textX = 70 +
        // 45/1.3 = 104 after truncation, and textY = 37240/972 (integer 38) + 45 = 83, half the
        // image height below y. The centering offset then lowers the baseline so the digits'
        // middle sits on that line.
        int textX = (int) ((size / 2) + x / 1.3F);
        float textY = size * 266 / 972 + y;
        float descent = paint.descent();
        float centerOffset = -(paint.ascent() + descent) / 2.0F;
        // A full charge is printed as a bare "100" without the percent sign; any other level gets
        // "%" appended.
        if (batteryLevel != 100) {
            String battText = batteryLevel + "%";
            canvas.drawText(battText, (float) textX, (float) ((int) (textY + centerOffset)), paint);
        } else {
            String battText = batteryLevel + "";
            canvas.drawText(battText, (float) textX, (float) ((int) (textY + centerOffset)), paint);
        }
        paint.setShader(null);
    }

    /**
     * Layout 0. On the tall canvas it draws the battery label top-left, the hour and the minute on
     * two lines right-aligned at x 780 in size 400 with alpha 100, and the weekday and "month day"
     * bottom-left at full alpha. The tall version prints the raw numbers, so 9:05 appears as 9
     * above 5. Style 8 instead joins them into one "h:" + padTwoDigits(minute) string.
     */
    public static void drawDefaultLayout(Context context, Canvas canvas, Paint paint, int style,
                                         int hour, int minute, int day, String weekday, String month, ListTheme theme) {
        if (style != 8) {
            drawBatteryLabel(context, canvas, paint, 45, 45, 140, style, theme);
            String hourText = hour + "";
            drawText(context, hourText, canvas, paint, 780.0F, 375.0F, 400, 100, theme.colorText, theme.font, Paint.Align.RIGHT);
            String minuteText = minute + "";
            drawText(context, minuteText, canvas, paint, 780.0F, 715.0F, 400, 100, theme.colorText, theme.font, Paint.Align.RIGHT);
            // The weekday uses the theme's secondary font, while the digits and the date use its
            // main font.
            drawText(context, weekday, canvas, paint, 20.0F, 645.0F, 130, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            String dateText = month + " " + day;
            drawText(context, dateText, canvas, paint, 20.0F, 745.0F, 70, 255, theme.colorText, theme.font, Paint.Align.LEFT);
        } else {
            // The compact battery label uses a 100-pixel image at (30, 30), giving a 100 by 54 pin
            // with 34-point text.
            drawBatteryLabel(context, canvas, paint, 30, 30, 100, style, theme);
            String timeText = hour + ":" + AppUtils.padTwoDigits(minute);
            drawText(context, timeText, canvas, paint, 780.0F, 280.0F, 250, 100, theme.colorText, theme.font, Paint.Align.RIGHT);
            drawText(context, weekday, canvas, paint, 30.0F, 285.0F, 90, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            String dateText = month + " " + day;
            drawText(context, dateText, canvas, paint, 30.0F, 350.0F, 45, 255, theme.colorText, theme.font, Paint.Align.LEFT);
        }
    }

    /**
     * Layout 1: a centered "h:mm" time, a "GMT" offset label top-left, the weekday top-right and
     * "month, day" centered below. timeOffset is in milliseconds. The render methods pass the
     * difference between the shown zone's raw offset and the device default's, so the label is
     * relative to the device zone, not to UTC.
     */
    public static void drawGmtLayout(Context context, Canvas canvas, Paint paint, int style,
                                     int hour, int minute, int day, String weekday, String month, int timeOffset, ListTheme theme) {
        String timeText = hour + ":" + AppUtils.padTwoDigits(minute);
        StringBuilder gmtBuilder = new StringBuilder("GMT ");
        String sign = "";
        int offset = timeOffset;
        // The sign is split off so that hours and minutes are computed from a positive value. No
        // "+" is ever written: one hour ahead prints "GMT 1" and zero prints "GMT 0".
        if (timeOffset < 0) {
            sign = "-";
            offset = timeOffset * -1;
        }
        // Worked example: -19800000 ms becomes sign "-" with 19800000, giving 5 hours and
        // 1800000/60000 = 30 minutes, so the label reads "GMT -5:30". Minutes are appended as a
        // plain number, so an offset of 5 minutes would print ":5".
        int hours = offset / 3600000;
        int minutes = (offset % 3600000) / 60000;
        gmtBuilder.append(minutes == 0 ? sign + hours : sign + hours + ":" + minutes);
        String gmtText = gmtBuilder.toString();
        // This date puts a comma between month and day, unlike the default layout.
        String dateText = month + ", " + day;
        if (style != 8) {
            // The tall layout centers the time at x 400, the canvas middle, with the weekday
            // right-aligned at 770 across from the GMT label at 30.
            drawText(context, timeText, canvas, paint, 400.0F, 507.0F, 260, 255, theme.colorText, theme.font, Paint.Align.CENTER);
            drawText(context, gmtText, canvas, paint, 30.0F, 100.0F, 60, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            drawText(context, weekday, canvas, paint, 770.0F, 100.0F, 60, 255, theme.colorText, theme.secondaryFont, Paint.Align.RIGHT);
            drawText(context, dateText, canvas, paint, 400.0F, 755.0F, 60, 255, theme.colorText, theme.secondaryFont, Paint.Align.CENTER);
        } else {
            drawText(context, timeText, canvas, paint, 400.0F, 280.0F, 250, 255, theme.colorText, theme.font, Paint.Align.CENTER);
            drawText(context, gmtText, canvas, paint, 30.0F, 60.0F, 45, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            drawText(context, weekday, canvas, paint, 770.0F, 60.0F, 45, 255, theme.colorText, theme.secondaryFont, Paint.Align.RIGHT);
            drawText(context, dateText, canvas, paint, 400.0F, 350.0F, 45, 255, theme.colorText, theme.secondaryFont, Paint.Align.CENTER);
        }
    }

    /**
     * Layout 2: a large left-aligned "h:mm" time near the bottom, with the city name and a
     * "weekday, month day" line above it. When city is null, the date moves up into the city's
     * slot and takes the city's larger size. An empty city keeps the date in the lower slot,
     * because drawText only skips the empty name.
     */
    public static void drawCityLayout(Context context, Canvas canvas, Paint paint, int style,
                                      int hour, int minute, int day, String weekday, String month, String city, ListTheme theme) {
        String timeText = hour + ":" + AppUtils.padTwoDigits(minute);
        String dateText = weekday + ", " + month + " " + day;
        if (style != 8) {
            drawText(context, timeText, canvas, paint, 50.0F, 720.0F, 190, 255, theme.colorText, theme.font, Paint.Align.LEFT);
            if (city != null) {
                drawText(context, city, canvas, paint, 50.0F, 120.0F, 60, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
                drawText(context, dateText, canvas, paint, 50.0F, 185.0F, 40, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            } else {
                drawText(context, dateText, canvas, paint, 50.0F, 120.0F, 60, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            }
        } else {
            drawText(context, timeText, canvas, paint, 30.0F, 330.0F, 120, 255, theme.colorText, theme.font, Paint.Align.LEFT);
            if (city != null) {
                drawText(context, city, canvas, paint, 30.0F, 70.0F, 50, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
                drawText(context, dateText, canvas, paint, 30.0F, 120.0F, 35, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            } else {
                drawText(context, dateText, canvas, paint, 30.0F, 80.0F, 50, 255, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            }
        }
    }

    /**
     * Layout 3: two translucent rounded panels side by side, with the hour in the left panel and
     * the minute in the right, both passed through padTwoDigits. On the tall canvas it also draws
     * a "weekday, month day" line below and the city above, both at alpha 200. Style 8 draws only
     * the panels and digits.
     */
    public static void drawDigitPanels(Context context, Canvas canvas, Paint paint, int style,
                                       int hour, int minute, int day, String weekday, String month, String city, ListTheme theme) {
        RectF leftRect;
        RectF rightRect;
        int textSize;
        float labelY;
        int panelAlpha;
        // The panel color must be set before the panels are drawn, because the first drawText call
        // overwrites the paint color.
        paint.setColor(Color.parseColor("#44ffffff"));
        float cornerRadius = 40.0F;
        if (style != 8) {
            leftRect = new RectF(40.0F, 230.0F, 380.0F, 570.0F);
            rightRect = new RectF(420.0F, 230.0F, 760.0F, 570.0F);
            textSize = 230;
            labelY = leftRect.top + leftRect.height() / 2.0F;
        } else {
            leftRect = new RectF(82.0F, 40.0F, 380.0F, 337.0F);
            rightRect = new RectF(420.0F, 40.0F, 718.0F, 337.0F);
            textSize = 200;
            // The two compact panels share top and height, so taking the center from rightRect
            // gives the same value leftRect would.
            labelY = rightRect.top + rightRect.height() / 2.0F;
        }
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint);
        paint.setTextSize(textSize);
        float descent = paint.descent();
        // The centering offset is computed once at the digit size and shared by both panels, since
        // both strings are drawn at that same size.
        float centerOffset = -(paint.ascent() + descent) / 2.0F;
        float textY = labelY + centerOffset;
        String hourText = AppUtils.padTwoDigits(hour);
        drawText(context, hourText, canvas, paint, leftRect.left + leftRect.width() / 2.0F, textY, textSize, 255, theme.colorText, theme.font, Paint.Align.CENTER);
        String minuteText = AppUtils.padTwoDigits(minute);
        drawText(context, minuteText, canvas, paint, rightRect.left + rightRect.width() / 2.0F, textY, textSize, 255, theme.colorText, theme.font, Paint.Align.CENTER);
        if (style != 8) {
            int dateSize = 70;
            paint.setTextSize((float) dateSize);
            panelAlpha = 200;
            String dateText = weekday + ", " + month + " " + day;
            float dateDescent = paint.descent();
            float dateCenterOffset = -(paint.ascent() + dateDescent) / 2.0F;
            drawText(context, dateText, canvas, paint, 400.0F, 685.0F + dateCenterOffset, dateSize, panelAlpha, theme.colorText, theme.secondaryFont, Paint.Align.CENTER);
            // The city is skipped when null or empty. Its offset is read while the paint is still
            // at the date's size 70, which matches the city's own size.
            if (city != null && !city.isEmpty()) {
                float cityDescent = paint.descent();
                float cityCenterOffset = -(paint.ascent() + cityDescent) / 2.0F;
                drawText(context, city, canvas, paint, 400.0F, 115.0F + cityCenterOffset, 70, panelAlpha, theme.colorText, theme.secondaryFont, Paint.Align.CENTER);
            }
        }
    }

    /**
     * Layout 4 uses the panel geometry of layout 3, but fills the panels solid in the theme text
     * color on a separate full-size bitmap. The digits and a horizontal strip are then erased from
     * that bitmap, so the background shows through as cut-out numbers. Date and city go straight
     * onto the main canvas, and the mask bitmap is composited over everything last.
     */
    public static void drawMaskedDigitPanels(Context context, Canvas canvas, Paint paint, int style, int hour, int minute, int day, String weekday, String month, String city, ListTheme theme) {
        RectF leftRect;
        RectF rightRect;
        int textSize;
        float labelY;
        int maskOffset;
        // The mask is sized from the target canvas so it lines up pixel for pixel when drawn at
        // (0, 0) at the end.
        Bitmap maskBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        paint.setColor(theme.colorText);
        float cornerRadius = 40.0F;
        if (style != 8) {
            maskOffset = 7;
            leftRect = new RectF(40.0F, 230.0F, 380.0F, 570.0F);
            rightRect = new RectF(420.0F, 230.0F, 760.0F, 570.0F);
            textSize = 230;
            labelY = leftRect.top + leftRect.height() / 2.0F;
        } else {
            leftRect = new RectF(82.0F, 40.0F, 380.0F, 337.0F);
            rightRect = new RectF(420.0F, 40.0F, 718.0F, 337.0F);
            textSize = 200;
            labelY = rightRect.top + rightRect.height() / 2.0F;
            maskOffset = 5;
        }
        maskCanvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);
        maskCanvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint);
        // Cut a horizontal strip and the digits out of the panels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The strip is 2 * maskOffset tall and centered on the canvas height. On an 800-high
        // canvas it spans 393 to 407, crossing panels that run 230 to 570. On style 8 it spans 205
        // to 215 (420-high canvas) or 180 to 190 (370-high), both inside the panels' 40 to 337.
        RectF maskRect = new RectF(0.0F, (float) (canvas.getHeight() / 2 - maskOffset), 800.0F, (float) (canvas.getHeight() / 2 + maskOffset));
        maskCanvas.drawRect(maskRect, paint);
        paint.setTextSize(textSize);
        float descent = paint.descent();
        float centerOffset = -(paint.ascent() + descent) / 2.0F;
        float textY = labelY + centerOffset;
        String hourText = AppUtils.padTwoDigits(hour);
        // drawText changes the color but not the transfer mode, so with DST_OUT still set, the
        // digits remove pixels from the mask instead of painting them. Drawing the digits after
        // the strip and before the mode is cleared is what turns them into holes.
        drawText(context, hourText, maskCanvas, paint, leftRect.left + leftRect.width() / 2.0F, textY, textSize, 255, theme.colorText, theme.font, Paint.Align.CENTER);
        String minuteText = AppUtils.padTwoDigits(minute);
        drawText(context, minuteText, maskCanvas, paint, rightRect.left + rightRect.width() / 2.0F, textY, textSize, 255, theme.colorText, theme.font, Paint.Align.CENTER);
        // The mode must be cleared before the date and city, which are painted normally onto the
        // main canvas.
        paint.setXfermode(null);
        if (style != 8) {
            int dateSize = 70;
            paint.setTextSize((float) dateSize);
            int dateAlpha = 200;
            String dateText = weekday + ", " + month + " " + day;
            float dateDescent = paint.descent();
            float dateCenterOffset = -(paint.ascent() + dateDescent) / 2.0F;
            drawText(context, dateText, canvas, paint, 400.0F, 685.0F + dateCenterOffset, dateSize, dateAlpha, theme.colorText, theme.secondaryFont, Paint.Align.CENTER);
            if (city != null && !city.isEmpty()) {
                float cityDescent = paint.descent();
                float cityCenterOffset = -(paint.ascent() + cityDescent) / 2.0F;
                drawText(context, city, canvas, paint, 400.0F, 115.0F + cityCenterOffset, 70, dateAlpha, theme.colorText, theme.secondaryFont, Paint.Align.CENTER);
            }
        }
        // Composited last so the solid panels cover the background, while the erased strip and
        // digits let the background show through.
        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, null);
    }

    /**
     * Layout 5 shows only the time: a right-aligned hour above a right-aligned minute at x 770.
     * The hour is the raw number in the main font; the minute goes through padTwoDigits and uses
     * the secondary font. Day and weekday are not drawn.
     */
    public static void drawDateLayout(Context context, Canvas canvas, Paint paint, int style, int hour, int minute, ListTheme theme) {
        if (style != 8) {
            String hourText = hour + "";
            drawText(context, hourText, canvas, paint, 770.0F, 550.0F, 250, 255, theme.colorText, theme.font, Paint.Align.RIGHT);
            StringBuilder minuteBuilder = new StringBuilder();
            minuteBuilder.append(AppUtils.padTwoDigits(minute));
            minuteBuilder.append("");
            String minuteText = minuteBuilder.toString();
            drawText(context, minuteText, canvas, paint, 770.0F, 770.0F, 220, 255, theme.colorText, theme.secondaryFont, Paint.Align.RIGHT);
        } else {
            String hourText = hour + "";
            drawText(context, hourText, canvas, paint, 770.0F, 240.0F, 120, 255, theme.colorText, theme.font, Paint.Align.RIGHT);
            StringBuilder minuteBuilder = new StringBuilder();
            minuteBuilder.append(AppUtils.padTwoDigits(minute));
            minuteBuilder.append("");
            String minuteText = minuteBuilder.toString();
            drawText(context, minuteText, canvas, paint, 770.0F, 337.0F, 100, 255, theme.colorText, theme.secondaryFont, Paint.Align.RIGHT);
        }
    }

    /**
     * Layout 6: five glass tiles via drawGlassTile, with two large tiles for hour and minute on
     * top and a wider year tile in a row with day and month beneath. month is the 1-based number
     * from the render methods and is printed unpadded, like hour and year, while minute and day go
     * through padTwoDigits.
     */
    public static void drawTileGrid(Context context, Canvas canvas, Paint paint, int style, int hour, int minute, int day, int year, int month, ListTheme theme) {
        if (style != 8) {
            // The tall tiles occupy columns 40–380 and 420–760. The top row runs from y 103.33 to
            // 443.33 and the bottom row from 546.67 to 696.67, leaving equal gaps of 103.33 above
            // the top row and between the rows.
            drawGlassTile(context, canvas, paint, hour + "", 220, theme.colorText, theme.font, 40.0F, 103.333336F, 340.0F, 340.0F);
            drawGlassTile(context, canvas, paint, AppUtils.padTwoDigits(minute), 220, theme.colorText, theme.font, 420.0F, 103.333336F, 340.0F, 340.0F);
            drawGlassTile(context, canvas, paint, AppUtils.padTwoDigits(day), 100, theme.colorText, theme.font, 40.0F, 546.6667F, 150.0F, 150.0F);
            drawGlassTile(context, canvas, paint, month + "", 100, theme.colorText, theme.font, 230.0F, 546.6667F, 150.0F, 150.0F);
            drawGlassTile(context, canvas, paint, year + "", 100, theme.colorText, theme.font, 420.0F, 546.6667F, 340.0F, 150.0F);
        } else {
            // Compact tiles: 180-pixel squares at x 203 and 417, then a bottom row at y 248 whose
            // day, month and year tiles end at x 254, 383 and 641.
            drawGlassTile(context, canvas, paint, hour + "", 120, theme.colorText, theme.font, 203.0F, 34.0F, 180.0F, 180.0F);
            drawGlassTile(context, canvas, paint, AppUtils.padTwoDigits(minute), 120, theme.colorText, theme.font, 417.0F, 34.0F, 180.0F, 180.0F);
            drawGlassTile(context, canvas, paint, AppUtils.padTwoDigits(day), 74, theme.colorText, theme.font, 159.0F, 248.0F, 95.0F, 95.0F);
            drawGlassTile(context, canvas, paint, month + "", 74, theme.colorText, theme.font, 288.0F, 248.0F, 95.0F, 95.0F);
            drawGlassTile(context, canvas, paint, year + "", 74, theme.colorText, theme.font, 417.0F, 248.0F, 224.0F, 95.0F);
        }
    }

    /**
     * Layout 7: a "weekday, month day" line plus two translucent panels holding the hour and
     * minute through padTwoDigits. Every text uses the alpha of the theme color rather than a
     * fixed value. The render methods skip the theme's time zone for this layout, so it always
     * shows device time.
     */
    public static void drawSummaryPanels(Context context, Canvas canvas, Paint paint,
                                         int style, int hour, int minute, int day,
                                         String weekday, String month, ListTheme theme) {
        AppSettings.getWeatherData(context);
        String dateText = weekday + ", " + month + " " + day;
        int textAlpha = Color.alpha(theme.colorText);
        RectF leftRect,rightRect;
        float labelY;
        int textSize;
        float cornerRadius;
        if (style != 8) {
            // The date is drawn first: right-aligned just below the 380-pixel panels on the tall
            // canvas, or left-aligned under the smaller 180-pixel panels on style 8.
            drawText(context, dateText, canvas, paint, 760.0F, 430.0F, 40, textAlpha, theme.colorText, theme.secondaryFont, Paint.Align.RIGHT);
            leftRect = new RectF(40.0F, 40.0F, 380.0F, 380.0F);
            rightRect = new RectF(420.0F, 40.0F, 760.0F, 380.0F);
            textSize = 230;
            labelY = leftRect.top + leftRect.height() / 2.0F;
            cornerRadius = 40.0F;
        } else {
            drawText(context, dateText, canvas, paint, 40.0F, 255.0F, 27, textAlpha, theme.colorText, theme.secondaryFont, Paint.Align.LEFT);
            leftRect = new RectF(40.0F, 40.0F, 220.0F, 220.0F);
            rightRect = new RectF(260.0F, 40.0F, 440.0F, 220.0F);
            textSize = 120;
            float rectHeight = rightRect.top + rightRect.height() / 2.0F;
            cornerRadius = 20.0F;
            labelY = rectHeight;
        }
        // The panel color is set only after the date text, because drawText overwrites the color
        // on the shared paint.
        paint.setColor(Color.parseColor("#44ffffff"));
        canvas.drawRoundRect(leftRect, cornerRadius, cornerRadius, paint);
        canvas.drawRoundRect(rightRect, cornerRadius, cornerRadius, paint);
        paint.setTextSize(textSize);
        float descent = paint.descent();
        // The same centering as the other panel layouts: the baseline goes below the panel's
        // middle by -(ascent + descent) / 2 at the digit size.
        float textY = labelY + -(paint.ascent() + descent) / 2.0F;
        String hourText = AppUtils.padTwoDigits(hour);
        float leftWidth = leftRect.width() / 2.0F;
        int textAlphaColor = Color.alpha(theme.colorText);
        drawText(context, hourText, canvas, paint, leftRect.left + leftWidth, textY, textSize, textAlphaColor, theme.colorText, theme.font, Paint.Align.CENTER);
        String minuteText = AppUtils.padTwoDigits(minute);
        float rightWidth = rightRect.width() / 2.0F;
        int minuteAlphaColor = Color.alpha(theme.colorText);
        drawText(context, minuteText, canvas, paint, rightRect.left + rightWidth, textY, textSize, minuteAlphaColor, theme.colorText, theme.font, Paint.Align.CENTER);
    }

    /**
     * Shared text primitive. It applies color, then alignment if one is given, then size, alpha
     * and typeface to the caller's paint, and draws with (x, y) as the start or center or end of
     * the baseline according to the alignment. Null or empty text returns before the paint is
     * touched. Because alpha is set after color, the alpha argument replaces the color's own
     * alpha; passing Color.alpha(color) keeps it.
     */
    public static void drawText(Context context, String text, Canvas canvas, Paint paint,
                                float x, float y, int textSize, int alpha, int color, String fontFile, Paint.Align align) {
        if (text == null || text.isEmpty()) {
            return;
        }
        paint.setColor(color);
        if (align != null) {
            paint.setTextAlign(align);
        }
        paint.setTextSize(textSize);
        paint.setAlpha(alpha);
        // A null fontFile leaves the previous typeface on the shared paint, so text can inherit
        // the font of an earlier call. A non-null name is loaded from the app assets under
        // "fonts/" on every call.
        if (fontFile != null) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
            paint.setTypeface(typeface);
        }
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Builds a new list of 55 color triples on every call. Entries 0 to 29 and the last eight are
     * two-color palettes with -1 in the middle slot; entries 30 to 46 supply three colors each.
     */
    public static ArrayList<TripleValue> getGradientPalettes() {
        ArrayList<TripleValue> palettes = new ArrayList<>();
        // Basic shade
        palettes.add(new TripleValue(Color.parseColor("#6CC6F3"), -1, Color.parseColor("#F29BF5"))); // 0
        palettes.add(new TripleValue(Color.parseColor("#80ff72"), -1, Color.parseColor("#7ee8fa"))); // 1
        palettes.add(new TripleValue(Color.parseColor("#b279a7"), -1, Color.parseColor("#d387ab"))); // 2
        palettes.add(new TripleValue(Color.parseColor("#d387ab"), -1, Color.parseColor("#e899dc"))); // 3
        palettes.add(new TripleValue(Color.parseColor("#a7acd9"), -1, Color.parseColor("#9e8fb2"))); // 4
        palettes.add(new TripleValue(Color.parseColor("#e7a977"), -1, Color.parseColor("#ebbe9b"))); // 5
        palettes.add(new TripleValue(Color.parseColor("#ff928b"), -1, Color.parseColor("#ffac81"))); // 6
        palettes.add(new TripleValue(Color.parseColor("#233329"), -1, Color.parseColor("#63d471"))); // 7
        palettes.add(new TripleValue(Color.parseColor("#fc575e"), -1, Color.parseColor("#90d5ec"))); // 8
        palettes.add(new TripleValue(Color.parseColor("#fb8085"), -1, Color.parseColor("#f9c1b1"))); // 9
        palettes.add(new TripleValue(Color.parseColor("#3eadcf"), -1, Color.parseColor("#abe9cd"))); // 10
        palettes.add(new TripleValue(Color.parseColor("#a88beb"), -1, Color.parseColor("#f8ceec"))); // 11
        palettes.add(new TripleValue(Color.parseColor("#f1a7f1"), -1, Color.parseColor("#fad0c4"))); // 12
        palettes.add(new TripleValue(Color.parseColor("#ff8489"), -1, Color.parseColor("#d5adc8"))); // 13
        palettes.add(new TripleValue(Color.parseColor("#f9d976"), -1, Color.parseColor("#f39f86"))); // 14
        palettes.add(new TripleValue(Color.parseColor("#fb7ba2"), -1, Color.parseColor("#fce043"))); // 15
        palettes.add(new TripleValue(Color.parseColor("#b58ecc"), -1, Color.parseColor("#5de6de"))); // 16
        palettes.add(new TripleValue(Color.parseColor("#d99ec9"), -1, Color.parseColor("#f6f0c4"))); // 17
        palettes.add(new TripleValue(Color.parseColor("#0bab64"), -1, Color.parseColor("#3bb78f"))); // 18
        palettes.add(new TripleValue(Color.parseColor("#6782b4"), -1, Color.parseColor("#b1bfd8"))); // 19
        palettes.add(new TripleValue(Color.parseColor("#9795ef"), -1, Color.parseColor("#f9c5d1"))); // 20
        palettes.add(new TripleValue(Color.parseColor("#f53803"), -1, Color.parseColor("#f5d020"))); // 21
        palettes.add(new TripleValue(Color.parseColor("#dad2f3"), -1, Color.parseColor("#fba8a4"))); // 22
        palettes.add(new TripleValue(Color.parseColor("#fe5f75"), -1, Color.parseColor("#fc9842"))); // 23
        palettes.add(new TripleValue(Color.parseColor("#f5e3e6"), -1, Color.parseColor("#d9e4f5"))); // 24
        palettes.add(new TripleValue(Color.parseColor("#f67062"), -1, Color.parseColor("#fc5296"))); // 25
        palettes.add(new TripleValue(Color.parseColor("#d5d0e5"), -1, Color.parseColor("#f3e6e8"))); // 26
        palettes.add(new TripleValue(Color.parseColor("#55d284"), -1, Color.parseColor("#f2cf07"))); // 27
        palettes.add(new TripleValue(Color.parseColor("#eb6b9d"), -1, Color.parseColor("#ee8c68"))); // 28
        palettes.add(new TripleValue(Color.parseColor("#e975a8"), -1, Color.parseColor("#726cf8"))); // 29

        // 3 colors
        palettes.add(new TripleValue(Color.parseColor("#fcfa67"), Color.parseColor("#8cfc6b"), Color.parseColor("#54d169"))); // 30
        palettes.add(new TripleValue(Color.parseColor("#feb16d"), Color.parseColor("#e33981"), Color.parseColor("#ba3a69"))); // 31
        palettes.add(new TripleValue(Color.parseColor("#ffa3d5"), Color.parseColor("#d76aff"), Color.parseColor("#7d17a2"))); // 32
        palettes.add(new TripleValue(Color.parseColor("#5ff9ff"), Color.parseColor("#34e3af"), Color.parseColor("#29b58b"))); // 33
        palettes.add(new TripleValue(Color.parseColor("#b9c3ff"), Color.parseColor("#14c1e0"), Color.parseColor("#009fd5"))); // 34
        palettes.add(new TripleValue(Color.parseColor("#e1ff7e"), Color.parseColor("#ff9d00"), Color.parseColor("#e58f52"))); // 35
        palettes.add(new TripleValue(Color.parseColor("#74276c"), Color.parseColor("#c53364"), Color.parseColor("#fd8263"))); // 36
        palettes.add(new TripleValue(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e863fd"))); // 37
        palettes.add(new TripleValue(Color.parseColor("#574bcd"), Color.parseColor("#2999ad"), Color.parseColor("#41e975"))); // 38
        palettes.add(new TripleValue(Color.parseColor("#363553"), Color.parseColor("#903775"), Color.parseColor("#e8458b"))); // 39
        palettes.add(new TripleValue(Color.parseColor("#5c2774"), Color.parseColor("#335cc5"), Color.parseColor("#637ffd"))); // 40
        palettes.add(new TripleValue(Color.parseColor("#ea5a6f"), Color.parseColor("#de791e"), Color.parseColor("#fccf3a"))); // 41
        palettes.add(new TripleValue(Color.parseColor("#f17b41"), Color.parseColor("#e05ba2"), Color.parseColor("#cd4bc9"))); // 42
        palettes.add(new TripleValue(Color.parseColor("#8929ad"), Color.parseColor("#436aac"), Color.parseColor("#43b7b8"))); // 43
        palettes.add(new TripleValue(Color.parseColor("#276174"), Color.parseColor("#33c58e"), Color.parseColor("#63fd88"))); // 44

        // Entries 45 and 46 continue the three-color group.
        palettes.add(new TripleValue(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e963fd")));
        palettes.add(new TripleValue(Color.parseColor("#879af2"), Color.parseColor("#d3208b"), Color.parseColor("#fda000")));

        // Entries 47 to 54 return to the two-color form with -1 in the middle.
        palettes.add(new TripleValue(Color.parseColor("#07a3b2"), -1, Color.parseColor("#d9ecc7")));
        palettes.add(new TripleValue(Color.parseColor("#849b5c"), -1, Color.parseColor("#bfffc7")));
        palettes.add(new TripleValue(Color.parseColor("#eae5c9"), -1, Color.parseColor("#6cc6cb")));
        palettes.add(new TripleValue(Color.parseColor("#eef3d2"), -1, Color.parseColor("#fc8884")));
        palettes.add(new TripleValue(Color.parseColor("#50d5b7"), -1, Color.parseColor("#067d68")));
        palettes.add(new TripleValue(Color.parseColor("#b51f1a"), -1, Color.parseColor("#f98ef6")));
        palettes.add(new TripleValue(Color.parseColor("#9fa5d5"), -1, Color.parseColor("#e8f5c8")));
        palettes.add(new TripleValue(Color.parseColor("#014871"), -1, Color.parseColor("#a0ebcf")));
        return palettes;
    }

    /**
     * Renders the clock widget in the theme's own style.
     * @param context Context.
     * @param style Widget size; 8 selects the short layout.
     * @return the widget bitmap with rounded corners.
     */
    public static Bitmap renderClock(Context context, int style, ListTheme theme) {
        // The layout number comes from the theme. style, the caller's size code, only picks the
        // canvas height and the coordinates.
        int widgetStyle = theme.style;
        CityItem timeZone = theme.timeShow;
        Calendar timeUtils = Calendar.getInstance();
        String timeZoneId = null;
        // Without a chosen city, the calendar stays in the device zone and the city name passed to
        // the layouts is null. Layout 7 keeps device time even when a city is chosen, though the
        // city name is still taken.
        if (timeZone != null) {
            timeZoneId = timeZone.city;
            if (widgetStyle != 7) {
                timeUtils.setTimeZone(TimeZone.getTimeZone(timeZone.id));
            }
        }
        // Calendar.HOUR runs 0 to 11, so in 12-hour mode noon and midnight are shown as 12. The
        // preference counts as 24-hour when the key is absent.
        int hour = timeUtils.get(Calendar.HOUR);
        SharedPreferences pref = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE);
        boolean is24Hour = pref.getBoolean("time_format_24h", true);
        if (is24Hour) {
            hour = timeUtils.get(Calendar.HOUR_OF_DAY);
        } else if (hour == 0) {
            hour = 12;
        }
        int min = timeUtils.get(Calendar.MINUTE);
        int dayOfWeek = timeUtils.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekName = AppUtils.getWeekdayName(dayOfWeek, context);
        // Calendar.MONTH is 0-based and is passed unchanged to getMonthName; only layout 6 adds 1
        // for display.
        String monthName = AppUtils.getMonthName(timeUtils.get(Calendar.MONTH), context);
        int day = timeUtils.get(Calendar.DATE);
        int maxWidth = 800;
        // The canvas is 800 wide; style 8 makes it 420 high, any other style 800.
        int canvasHeight = style == 8 ? 420 : 800;
        Bitmap bitmapResult = Bitmap.createBitmap(maxWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This one paint goes to every drawing helper and to the
        // corner clipping below.
        Paint paint = new Paint(1);
        Canvas canvas = new Canvas(bitmapResult);
        Bitmap backgroundBitmap = null;
        if (theme.backgroundImage != null && !theme.backgroundImage.isEmpty()) {
            // decodeFile returns null when the path cannot be decoded, which falls through to the
            // gradient fill just as having no image does.
            backgroundBitmap = BitmapFactory.decodeFile(theme.backgroundImage);
        }
        if (backgroundBitmap == null) {
            AppUtils.fillGradient(canvas, maxWidth, canvasHeight, theme.color1, theme.color2, theme.color3, paint);
        } else {
            Rect dstRect = new Rect(0, 0, maxWidth, canvasHeight);
            // A null source rectangle stretches the whole image onto the canvas without keeping
            // its aspect ratio.
            canvas.drawBitmap(backgroundBitmap, null, dstRect, null);
        }

        // A layout number outside 0 to 7 matches no case, so only the background is drawn before
        // the corners are rounded.
        switch (widgetStyle) {
            case 0:
                drawDefaultLayout(context, canvas, paint, style, hour, min, day, dayOfWeekName, monthName, theme);
                break;
            case 1:
                String dayOfWeekShort = AppUtils.getShortWeekdayByIndex(dayOfWeek, context);
                TimeZone currentTZ = timeUtils.getTimeZone();
                int rawOffset = currentTZ.getRawOffset();
                TimeZone defaultTZ = TimeZone.getDefault();
                int defaultRawOffset = defaultTZ.getRawOffset();
                // Raw offsets exclude daylight saving, so only standard time counts. A zone at
                // +5:30 viewed from a device at +1:00 gives 16200000 ms, printed as "GMT 4:30".
                // With no chosen city, both zones are the device default and the label reads "GMT
                // 0".
                int diffOffset = rawOffset - defaultRawOffset;
                drawGmtLayout(context, canvas, paint, style, hour, min, day, dayOfWeekShort, monthName, diffOffset, theme);
                break;
            case 2:
                String shortDay = AppUtils.getShortWeekdayByIndex(dayOfWeek, context);
                drawCityLayout(context, canvas, paint, style, hour, min, day, shortDay, monthName, timeZoneId, theme);
                break;
            case 3:
                drawDigitPanels(context, canvas, paint, style, hour, min, day, dayOfWeekName, monthName, timeZoneId, theme);
                break;
            case 4:
                String shortDayMask = AppUtils.getShortWeekdayByIndex(dayOfWeek, context);
                drawMaskedDigitPanels(context, canvas, paint, style, hour, min, day, shortDayMask, monthName, timeZoneId, theme);
                break;
            case 5:
                drawDateLayout(context, canvas, paint, style, hour, min, theme);
                break;
            case 6:
                int year = timeUtils.get(Calendar.YEAR);
                // Calendar months start at 0, so January becomes 1 for the month tile.
                int monthNumber = timeUtils.get(Calendar.MONTH) + 1;
                drawTileGrid(context, canvas, paint, style, hour, min, day, year, monthNumber, theme);
                break;
            case 7:
                drawSummaryPanels(context, canvas, paint, style, hour, min, day, dayOfWeekName, monthName, theme);
                break;
        }

        // The mask must be fully opaque. drawText left the paint at some text alpha, and anything
        // below 255 would make the clipped widget translucent.
        paint.setAlpha(255);
        // ARGB_4444 is enough because only this mask's alpha is used: transparent corners around
        // an opaque rounded rectangle.
        Bitmap bitmap = Bitmap.createBitmap(bitmapResult.getWidth(), bitmapResult.getHeight(), Bitmap.Config.ARGB_4444);
        // The corner radius is 51.2 on the tall canvas. On style 8 it is a tenth of the height by
        // integer division, 42 for a 420-high canvas.
        float widgetRadius = style != 8 ? 256.0F / 5.0F : (float) (bitmap.getHeight() / 10);
        Canvas roundCanvas = new Canvas(bitmap);
        roundCanvas.drawRoundRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), widgetRadius, widgetRadius, paint);
        // DST_IN keeps each widget pixel only where the mask is opaque, so the corners outside the
        // rounded rectangle become transparent in bitmapResult itself. The mask bitmap serves only
        // as scratch.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        return bitmapResult;
    }

    /**
     * Runs the same pipeline as renderClock, except that the layout number is an argument instead
     * of theme.style and style 8 yields a 370-high canvas instead of 420. The layout-7 time zone
     * skip tests this argument, so the chosen layout alone decides whether device time is used.
     */
    public static Bitmap renderClockStyle(Context context, int style, int widgetStyle, ListTheme theme) {
        CityItem timeZone = theme.timeShow;
        Calendar timeUtils = Calendar.getInstance();
        String timeZoneId = null;
        if (timeZone != null) {
            timeZoneId = timeZone.city;
            if (widgetStyle != 7) {
                timeUtils.setTimeZone(TimeZone.getTimeZone(timeZone.id));
            }
        }
        // The hour follows the same 12/24-hour rule as renderClock, with the preference defaulting
        // to 24-hour when the key is absent.
        int hour = timeUtils.get(Calendar.HOUR);
        SharedPreferences pref = context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE);
        boolean is24Hour = pref.getBoolean("time_format_24h", true);
        if (is24Hour) {
            hour = timeUtils.get(Calendar.HOUR_OF_DAY);
        } else if (hour == 0) {
            hour = 12;
        }
        int min = timeUtils.get(Calendar.MINUTE);
        int dayOfWeek = timeUtils.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekName = AppUtils.getWeekdayName(dayOfWeek, context);
        String monthName = AppUtils.getMonthName(timeUtils.get(Calendar.MONTH), context);
        int day = timeUtils.get(Calendar.DATE);
        int maxWidth = 800;
        // The compact height here is 370, so compact baselines up to 350 still fit, and the corner
        // radius below becomes 37.
        int canvasHeight = style == 8 ? 370 : 800;
        Bitmap bitmapResult = Bitmap.createBitmap(maxWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(1);
        Canvas canvas = new Canvas(bitmapResult);
        Bitmap backgroundBitmap = null;

        if (theme.backgroundImage != null && !theme.backgroundImage.isEmpty()) {
            backgroundBitmap = BitmapFactory.decodeFile(theme.backgroundImage);
        }
        if (backgroundBitmap == null) {
            AppUtils.fillGradient(canvas, maxWidth, canvasHeight, theme.color1, theme.color2, theme.color3, paint);
        } else {
            Rect dstRect = new Rect(0, 0, maxWidth, canvasHeight);
            canvas.drawBitmap(backgroundBitmap, null, dstRect, null);
        }

        switch (widgetStyle) {
            case 0:
                drawDefaultLayout(context, canvas, paint, style, hour, min, day, dayOfWeekName, monthName, theme);
                break;
            case 1:
                String dayOfWeekShort = AppUtils.getShortWeekdayByIndex(dayOfWeek, context);
                TimeZone currentTZ = timeUtils.getTimeZone();
                int rawOffset = currentTZ.getRawOffset();
                TimeZone defaultTZ = TimeZone.getDefault();
                int defaultRawOffset = defaultTZ.getRawOffset();
                int diffOffset = rawOffset - defaultRawOffset;
                drawGmtLayout(context, canvas, paint, style, hour, min, day, dayOfWeekShort, monthName, diffOffset, theme);
                break;
            case 2:
                String shortDay = AppUtils.getShortWeekdayByIndex(dayOfWeek, context);
                drawCityLayout(context, canvas, paint, style, hour, min, day, shortDay, monthName, timeZoneId, theme);
                break;
            case 3:
                drawDigitPanels(context, canvas, paint, style, hour, min, day, dayOfWeekName, monthName, timeZoneId, theme);
                break;
            case 4:
                String shortDayMask = AppUtils.getShortWeekdayByIndex(dayOfWeek, context);
                drawMaskedDigitPanels(context, canvas, paint, style, hour, min, day, shortDayMask, monthName, timeZoneId, theme);
                break;
            case 5:
                drawDateLayout(context, canvas, paint, style, hour, min, theme);
                break;
            case 6:
                int year = timeUtils.get(Calendar.YEAR);
                int monthNumber = timeUtils.get(Calendar.MONTH) + 1;
                drawTileGrid(context, canvas, paint, style, hour, min, day, year, monthNumber, theme);
                break;
            case 7:
                drawSummaryPanels(context, canvas, paint, style, hour, min, day, dayOfWeekName, monthName, theme);
                break;
        }

        paint.setAlpha(255);

        Bitmap bitmap = Bitmap.createBitmap(bitmapResult.getWidth(), bitmapResult.getHeight(), Bitmap.Config.ARGB_4444);
        // On style 8 this gives 370 / 10 = 37; otherwise it is 51.2, as in renderClock.
        float widgetRadius = style != 8 ? 256.0F / 5.0F : (float) (bitmap.getHeight() / 10);
        Canvas roundCanvas = new Canvas(bitmap);
        roundCanvas.drawRoundRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), widgetRadius, widgetRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        paint.setXfermode(null);
        return bitmapResult;
    }

    /**
     * Renders with the theme's own layout number through renderClockStyle, so the result differs
     * from renderClock only in the 370-pixel compact height.
     */
    public static Bitmap renderDefault(Context argContext, int argStyle, ListTheme theme) {
        return renderClockStyle(argContext, argStyle, theme.style, theme);
    }
}
