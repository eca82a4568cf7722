/*
 * Renders a day-counter widget as a bitmap. renderWidget creates an 800-pixel-wide ARGB canvas
 * (800 tall, or 377 when lang is 8), fills the background from an image file or a three-color
 * gradient, and sets the text color, font and icon from the ChatTheme. It then turns theme.time
 * into a whole-day count, hands the canvas to one of twelve layout methods chosen by style, and
 * cuts the corners round. All layouts draw with one shared Paint and change its size, alignment,
 * alpha, style, shader or shadow as they go, and helpers such as drawNumberWithLabel leave their
 * settings on it, so each step sets what it needs before drawing. The three breakdown layouts
 * split the elapsed time into years, months and days by reading a duration back as a UTC date
 * counted from 1970, with toUtcElapsed correcting for zone offset changes.
 */
package app.widget3;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;
import app.util2.IconDrawables;

import countdown.widget.CountdownRenderer;

import app.theme3.ChatTheme;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.icon.IconItem;

/**
 * Has no fields and only static methods; all drawing state lives in the Canvas and Paint passed
 * down from renderWidget, so one render depends on nothing kept from an earlier one.
 */
public final class WidgetRenderer {

    // ===== Layout Renderers =====

    public static void drawSimpleLayout(Canvas canvas, Paint p, Drawable icon, String title, String daysText, int lang) {
        // Icon with divider at the top, the count centered with a half-size label raised beside
        // it, and the title pushed down by drawTitle; when lang is 8 every position and size
        // shrinks to fit the 377-pixel-tall canvas.
        if (lang != 8) {
            CountdownRenderer.drawIconWithDivider(canvas, p, icon, 400, 85);
            drawNumberWithLabel(canvas, p, daysText, 400, 330, 90, true, Paint.Align.CENTER);
            drawTitle(canvas, p, title, 340, 85, 60);
        } else {
            CountdownRenderer.drawIconWithDivider(canvas, p, icon, 189, 75);
            drawNumberWithLabel(canvas, p, daysText, 400, 140, 60, true, Paint.Align.CENTER);
            drawTitle(canvas, p, title, 149, 60, 40);
        }
    }

    /**
     * Draws the count large and centered in two passes: a glowing pass with a gradient shader,
     * then a plain white pass on top with shader and shadow cleared, so the glow shows only around
     * the edges of white text. Both gradient stops are theme.colorText, so the shader paints one
     * solid color.
     */
    public static void drawGradientText(ChatTheme theme, String daysText, Canvas canvas, Paint p) {
        int[] color = new int[]{theme.colorText, theme.colorText};
        Rect bounds = new Rect();
        p.setTextSize(250);
        // Measures the text at size 250 so the baseline can drop by half its height; on an
        // 800-tall canvas with digits 180 pixels high the baseline lands at 400 + 90 = 490,
        // centering the glyphs vertically.
        p.getTextBounds(daysText, 0, daysText.length(), bounds);

        // Draw outer glow layer
        p.setShadowLayer(15, 0, 0, color[0]);
        p.setShader(new LinearGradient(0, 0, 800, 800, color, null, Shader.TileMode.CLAMP));
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(daysText, canvas.getWidth() / 2, canvas.getHeight() / 2 + bounds.height() / 2, p);

        // Draw inner solid layer on top
        p.setColor(Color.WHITE);
        // A set shader overrides the paint's color, so clearing it is what lets white take effect;
        // the paint stays white and unshadowed after the method returns.
        p.setShader(null);
        p.clearShadowLayer();
        canvas.drawText(daysText, canvas.getWidth() / 2, canvas.getHeight() / 2 + bounds.height() / 2, p);
    }

    /**
     * Same two-pass glow as drawGradientText, with the count's baseline 30 pixels above the bottom
     * edge, followed by the title in the same two passes at the top left: size 40 at (40, 75) with
     * glow radius 7, or size 30 at (40, 60) with radius 5 when lang is 8.
     */
    public static void drawGradientTextWithLabel(ChatTheme theme, String daysText, String title, Canvas canvas, Paint p, int lang) {
        int[] color = new int[]{theme.colorText, theme.colorText};
        p.setTextSize(240);

        // Draw outer glow layer
        p.setShadowLayer(15, 0, 0, color[0]);
        p.setShader(new LinearGradient(0, 0, 800, 800, color, null, Shader.TileMode.CLAMP));
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(daysText, canvas.getWidth() / 2, canvas.getHeight() - 30, p);

        // Draw inner solid layer on top
        p.setColor(Color.WHITE);
        p.setShader(null);
        p.clearShadowLayer();
        canvas.drawText(daysText, canvas.getWidth() / 2, canvas.getHeight() - 30, p);


        p.setTextSize(40);

        int x = 40;
        int y = 75;
        int glow = 7;

        if (lang == 8) {
            p.setTextSize(30);
            glow = 5;
            y = 60;
        }

        // Draw outer glow layer
        p.setShadowLayer(glow, 0, 0, color[0]);
        // A fresh gradient is needed because the count's white pass cleared the shader; while set,
        // it overrides the white color left from that pass.
        p.setShader(new LinearGradient(0, 0, 800, 800, color, null, Shader.TileMode.CLAMP));
        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(title, x, y, p);

        // Draw inner solid layer on top
        p.setColor(Color.WHITE);
        p.setShader(null);
        p.clearShadowLayer();
        canvas.drawText(title, x, y, p);
    }



    /**
     * Puts the title at the top left and the icon at the top right. Along the bottom, the
     * left-aligned count with its label and the right-aligned long date of theme.time share one
     * baseline 40 pixels above the edge, 760 on an 800-tall canvas. ny is passed as the count's
     * font size: 120, or 60 when lang is 8.
     */
    public static void drawIconCountdown(
            Context context,
            ChatTheme theme,
            String daysText,
            String title,
            Canvas canvas,
            Paint p,
            int lang,
            Drawable icon) {
        p.setTextSize(40);

        int x = 40;
        int y = 75;
        int ny = 120;
        int ty = canvas.getHeight() - 40;


        if (lang == 8) {
            p.setTextSize(30);
            ny = 60;
            y = 60;
            // drawCenteredIcon takes y before x, so this icon is centered at x 750, y 50 in a
            // 50-pixel box.
            drawCenteredIcon(canvas, icon, 50, 750, 50);
        } else {
            drawCenteredIcon(canvas, icon, 60, 740, 75);
        }

        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(title, x, y, p);

        p.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(
               AppUtils.formatDateLong(context, theme.time),
                760,
                ty,
                p
        );

        // The label takes the non-center branch of drawNumberWithLabel, sitting 40 pixels right of
        // the count at alpha 130; the paint keeps that alpha until renderWidget resets it.
        drawNumberWithLabel(canvas, p, daysText, x, ty, ny, false, Paint.Align.LEFT);
    }



    /**
     * Two circular avatars from theme.avatar1 and avatar2 sit side by side, each with a stroked
     * ring, and the icon, title and count are centered below them. Each ring's radius is half the
     * avatar's square side (150 for 300, 90 for 180) at the same center, so the ring traces the
     * edge of the masked avatar.
     */
    public static void drawTwoAvatarLayout(Context context, Canvas canvas, Paint p, Drawable icon, String title, String daysText, int lang, ChatTheme theme) {

        Bitmap image1 = loadCircleAvatar(context, theme.avatar1);
        Bitmap image2 = loadCircleAvatar(context, theme.avatar2);

        if (lang == 8) {
            drawCenteredIcon(canvas, icon, 125, 400, 75);
            drawTitle(canvas, p, title, 200, 60, 40);
            drawNumberWithLabel(canvas, p, daysText, 400, 248, 60, false, Paint.Align.CENTER);
            drawBitmapSquare(canvas, 180, 180, 125, image1);
            drawBitmapSquare(canvas, 180, 620, 125, image2);
            // Stroke style is set only after all text is drawn, since text drawn in STROKE style
            // comes out outlined; the paint stays in stroke mode until renderWidget sets FILL.
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(5);
            canvas.drawCircle(180, 125, 90, p);
            canvas.drawCircle(620, 125, 90, p);
        } else {
            drawCenteredIcon(canvas, icon, 450, 400, 95);
            drawTitle(canvas, p, title, 540, 85, 60);
            drawNumberWithLabel(canvas, p, daysText, 400, 608, 90, false, Paint.Align.CENTER);
            drawBitmapSquare(canvas, 300, 216, 225, image1);
            drawBitmapSquare(canvas, 300, 584, 225, image2);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(7);
            canvas.drawCircle(216, 225, 150, p);
            canvas.drawCircle(584, 225, 150, p);
        }
    }

    /**
     * Takes out the difference between the zone's offsets at the two times (a daylight-saving
     * change between them) and switches the calendar to UTC, so that the elapsed time read back
     * from 1970 counts whole days in every zone.
     */
    private static long toUtcElapsed(Calendar calendar, long diff, long from) {
        TimeZone zone = calendar.getTimeZone();
        long elapsed = diff + zone.getOffset(calendar.getTimeInMillis()) - zone.getOffset(from);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        return elapsed;
    }

    /**
     * Draws the time since timeInMillis as three left-aligned lines of years, months and days in
     * shrinking sizes. The date is moved to today while keeping its time of day, so the difference
     * is a whole number of local days. Read back as a UTC date after 1970, 45 days lands on 15
     * February 1970: 0 years, 1 month (January's 31 days) and 14 days. Months and days therefore
     * follow the month lengths of the calendar from 1970 onward.
     */
    public static void drawYearsMonthsDays(Canvas canvas, Paint p, long timeInMillis, int lang) {
        // Today's date fields are read in the default zone before setTimeInMillis replaces the
        // calendar's time.
        Calendar calendar = Calendar.getInstance();
        int currY = calendar.get(Calendar.YEAR);
        int currM = calendar.get(Calendar.MONTH);
        int currD = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(timeInMillis);
        // set(year, month, day) changes only the date fields and keeps the hour, minute and second
        // of timeInMillis. diff is then a whole multiple of 24 hours, whatever the current time of
        // day, except across a daylight-saving change.
        calendar.set(currY, currM, currD);
        long diff = calendar.getTimeInMillis() - timeInMillis;
        // toUtcElapsed runs first: it reads the offsets and switches the zone to UTC.
        // setTimeInMillis then treats the elapsed milliseconds as a UTC instant, so the fields
        // read below count from midnight on 1 January 1970 with no local offset.
        calendar.setTimeInMillis(toUtcElapsed(calendar, diff, timeInMillis));
        int unspecifiedYear = 1970;
        int years = calendar.get(Calendar.YEAR) - unspecifiedYear;
        int months = calendar.get(Calendar.MONTH);
        // DAY_OF_MONTH starts at 1, so the remaining days are one less; YEAR minus 1970 gives
        // whole years because the epoch starts on 1 January.
        int days = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        // A negative diff, from a start time in the future, reads back as a 1969 date, so years is
        // clamped to 0.
        if (years < 0) years = 0;
        if (lang == 8) {
            // Only counts above 1 take the plural, so 0 and 1 both print the singular unit.
            if (years > 1) {
                drawLabel(canvas, p, years + " years", 35, 98, 80);
            } else {
                drawLabel(canvas, p, years + " year", 35, 98, 80);
            }
            if (months > 1) {
                drawLabel(canvas, p, months + " months", 42, 176, 55);
            } else {
                drawLabel(canvas, p, months + " month", 42, 176, 55);
            }
            if (days > 1) {
                drawLabel(canvas, p, days + " days", 47, 240, 35);
            } else {
                drawLabel(canvas, p, days + " day", 47, 240, 35);
            }
        } else {
            if (years > 1) {
                drawLabel(canvas, p, years + " years", 40, 120, 105);
            } else {
                drawLabel(canvas, p, years + " year", 40, 120, 105);
            }
            if (months > 1) {
                drawLabel(canvas, p, months + " months", 43, 232, 80);
            } else {
                drawLabel(canvas, p, months + " month", 43, 232, 80);
            }
            if (days > 1) {
                drawLabel(canvas, p, days + " days", 48, 330, 60);
            } else {
                drawLabel(canvas, p, days + " day", 48, 330, 60);
            }
        }
    }

    /**
     * Two-line variant of the breakdown in which whole years fold into months: 400 days lands on 5
     * February 1971 and prints 13 months and 4 days. It uses the same move-to-today and UTC read
     * as drawYearsMonthsDays.
     */
    public static void drawMonthsDays(Canvas canvas, Paint p, long timeInMillis, int lang) {
        Calendar calendar = Calendar.getInstance();
        int currY = calendar.get(Calendar.YEAR);
        int currM = calendar.get(Calendar.MONTH);
        int currD = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(timeInMillis);
        calendar.set(currY, currM, currD);
        long diff = calendar.getTimeInMillis() - timeInMillis;
        calendar.setTimeInMillis(toUtcElapsed(calendar, diff, timeInMillis));
        int unspecifiedYear = 1970;
        int years = calendar.get(Calendar.YEAR) - unspecifiedYear;
        // years is clamped before the fold, so a negative diff adds no negative multiple of 12 to
        // the months.
        if (years < 0) years = 0;
        int months = years * 12 + calendar.get(Calendar.MONTH);
        int days = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        if (lang == 8) {
            if (months > 1) {
                drawLabel(canvas, p, months + " months", 35, 98, 80);
            } else {
                drawLabel(canvas, p, months + " month", 35, 98, 80);
            }
            if (days > 1) {
                drawLabel(canvas, p, days + " days", 42, 176, 55);
            } else {
                drawLabel(canvas, p, days + " day", 42, 176, 55);
            }
        } else {
            if (months > 1) {
                drawLabel(canvas, p, months + " months", 40, 120, 105);
            } else {
                drawLabel(canvas, p, months + " month", 40, 120, 105);
            }
            if (days > 1) {
                drawLabel(canvas, p, days + " days", 43, 232, 80);
            } else {
                drawLabel(canvas, p, days + " day", 43, 232, 80);
            }
        }
    }

    /**
     * Draws the count inside a glowing heart centered on the canvas. The heart icon is first drawn
     * into an offscreen s-by-s bitmap (640, or 320 when lang is 8), and an outer-blurred alpha
     * mask of it is drawn tinted by the theme gradient. The count and its label then go down in a
     * glowing pass and a white pass, and the heart icon itself is drawn last.
     */
    public static void drawHeartCounter(Context context, ChatTheme theme, String daysNumber, Canvas canvas, Paint p, int lang) {
        int s = 640;
        if (lang == 8) s = 320;

        Bitmap heart = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas heartCanvas = new Canvas(heart);
        // The same Drawable is drawn twice, once into heartCanvas and once onto the main canvas;
        // each drawCenteredIcon call replaces its bounds.
        Drawable heartIcon = context.getDrawable(R.drawable.ic_heart);

        drawCenteredIcon(heartCanvas, heartIcon, s/2, s/2, s);
        int[] color = new int[]{theme.colorText, theme.colorText};

        // Draw outer glow layer
        p.setShadowLayer(15, 0, 0, color[0]);
        p.setShader(new LinearGradient(0, 0, s, s, color, null, Shader.TileMode.CLAMP));

        // OUTER keeps only the blur that falls outside the heart's shape. extractAlpha returns an
        // alpha-only bitmap that can be larger than s to hold the 15-pixel blur, so it is centered
        // by its own width and height rather than by s.
        BlurMaskFilter blurFilter = new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER);
        Paint shadowPaint = new Paint();
        shadowPaint.setMaskFilter(blurFilter);
        Bitmap shadow = heart.extractAlpha(shadowPaint, null);
        // An alpha-only bitmap drawn with a paint takes its color from that paint, here the
        // gradient shader and shadow, so the glow comes out in theme.colorText.
        canvas.drawBitmap(shadow, (canvas.getWidth() - shadow.getWidth()) / 2, (canvas.getHeight() - shadow.getHeight()) / 2, p);

        // A second copy at alpha 50 deepens the glow; alpha returns to 255 so the text passes draw
        // opaque.
        p.setAlpha(50);
        canvas.drawBitmap(shadow, (canvas.getWidth() - shadow.getWidth()) / 2, (canvas.getHeight() - shadow.getHeight()) / 2, p);
        p.setAlpha(255);

        p.setTextAlign(Paint.Align.CENTER);
        int ny = 366;
        int ts = 160;
        int tsd = 120;

        if (lang == 8) {
            ts = 90;
            ny = 174;
            tsd = 66;
        }

        p.setTextSize(ts);
        canvas.drawText(daysNumber, canvas.getWidth() / 2, ny, p);

        // The label is five eighths of the count's size: 100 for 160, or 56 for 90 by integer
        // division. Its baseline sits tsd below the count's.
        p.setTextSize(ts * 5 / 8);
        if (daysNumber.equals("0") || daysNumber.equals("1")) {
            canvas.drawText("Day", canvas.getWidth() / 2, ny + tsd, p);
        } else {
            canvas.drawText("Days", canvas.getWidth() / 2, ny + tsd, p);
        }

        // Clearing shader and shadow and switching to white makes the second pass solid text over
        // the first, leaving only the glow visible around it.
        p.setShader(null);
        p.clearShadowLayer();
        p.setColor(Color.WHITE);

        p.setTextSize(ts);
        canvas.drawText(daysNumber, canvas.getWidth() / 2, ny, p);

        p.setTextSize(ts * 5 / 8);
        if (daysNumber.equals("0") || daysNumber.equals("1")) {
            canvas.drawText("Day", canvas.getWidth() / 2, ny + tsd, p);
        } else {
            canvas.drawText("Days", canvas.getWidth() / 2, ny + tsd, p);
        }

        // Drawn after the text, this icon is the topmost layer. With y first, height/2 and width/2
        // center it at (400, 400), or (400, 188) on the 377-tall canvas.
        drawCenteredIcon(canvas, heartIcon, canvas.getHeight() / 2, canvas.getWidth() / 2, s);
    }

    /**
     * Draws the count with its label and two ringed circular avatars. When lang is 8 the count and
     * label are centered and the avatars sit left and right at mid-height. Otherwise the count is
     * at (600, 250), the label at (200, 610), and the avatars are set diagonally at (216, 225) and
     * (584, 575).
     */
    public static void drawAvatarCounter(Context context, ChatTheme theme, String daysNumber, Canvas canvas, Paint p, int lang) {

        Bitmap avatar1 = loadCircleAvatar(context, theme.avatar1);
        Bitmap avatar2 = loadCircleAvatar(context, theme.avatar2);

        int ny = 250;

        p.setTextAlign(Paint.Align.CENTER);

        if (lang == 8) {

            ny = 200;

            p.setTextSize(70);
            canvas.drawText(daysNumber, canvas.getWidth() / 2, ny, p);

            p.setTextSize(40);
            // Singular only when the text is exactly "0" or "1", the strings renderWidget produces
            // for those counts.
            if (daysNumber.equals("0") || daysNumber.equals("1")) {
               canvas.drawText("Day", canvas.getWidth() / 2, ny + 70, p);
            } else {
                canvas.drawText("Days", canvas.getWidth() / 2, ny + 70, p);
            }

            drawBitmapSquare(canvas, 180, 180, canvas.getHeight() / 2, avatar1);
            drawBitmapSquare(canvas, 180, 620, canvas.getHeight() / 2, avatar2);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(5);
            canvas.drawCircle(180, canvas.getHeight() / 2, 90, p);
            canvas.drawCircle(620, canvas.getHeight() / 2, 90, p);

        } else {

            p.setTextSize(105);
            canvas.drawText(daysNumber, 600, ny, p);

            p.setTextSize(85);
            if (daysNumber.equals("0") || daysNumber.equals("1")) {
                canvas.drawText("Day", 800 / 4, ny + 360, p);
            } else {
                canvas.drawText("Days", 800 / 4, ny + 360, p);
            }

            drawBitmapSquare(canvas, 300, 216, 225, avatar1);
            drawBitmapSquare(canvas, 300, 584, 575, avatar2);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(7);
            canvas.drawCircle(216, 225, 150, p);
            canvas.drawCircle(584, 575, 150, p);

        }
    }

    /**
     * Puts a circular avatar at the top left, with the title, the date with suffix and the count
     * stacked on the left margin below it. The avatar's side is a third of the canvas height (266
     * or 125), and pad is a fifth or a quarter of that (53 or 31). Its center x = pad + side/2
     * (186 or 93) places its top-left corner pad pixels from both edges.
     */
    public static void drawAvatarLeftLayout(
            Context context,
            ChatTheme theme,
            String daysText,
            String title,
            Canvas canvas,
            Paint p,
            int lang) {
        Bitmap avatar = loadCircleAvatar(context, theme.avatar1);

        String date = AppUtils.formatDateWithSuffix(context, theme.time);

        p.setTextAlign(Paint.Align.LEFT);
        int size = canvas.getHeight() / 3;
        int pad;
        int x;
        if (lang == 8) {
            pad = size / 4;
            x = pad + size / 2;
            p.setTextSize(33);
            p.setAlpha(255);
            canvas.drawText(title, pad, 200, p);
            // drawNumberWithLabel leaves p at alpha 130 and left alignment, so the date drawn next
            // uses that reduced alpha.
            drawNumberWithLabel(canvas, p, daysText, pad, 345, 90, false, Paint.Align.LEFT);
            p.setTextSize(29);
            canvas.drawText(date, pad, 236, p);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(5);
        } else {
            pad = size / 5;
            x = pad + size / 2;
            p.setTextSize(67);
            p.setAlpha(255);
            canvas.drawText(title, pad, 400, p);
            drawNumberWithLabel(canvas, p, daysText, pad, 736, 160, false, Paint.Align.LEFT);
            p.setTextSize(59);
            canvas.drawText(date, pad, 475, p);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(7);
        }
        // drawBitmapSquare draws with a null paint, so alpha 200 affects only the ring, stroked at
        // the width just set.
        p.setAlpha(200);
        drawBitmapSquare(canvas, size, x, x, avatar);
        canvas.drawCircle(x, x, size/2, p);
    }

    /**
     * Right-aligns the title and date to x 750, or 760 when lang is 8, along the top, and puts the
     * count with its label at the bottom left.
     */
    public static void drawRightAlignedLayout(
            Context context,
            ChatTheme theme,
            String daysText,
            String title,
            Canvas canvas,
            Paint p,
            int lang) {
        String date = AppUtils.formatDateWithSuffix(context, theme.time);

        p.setTextAlign(Paint.Align.RIGHT);
        int maxRight = 800 - 50;
        if (lang == 8) {
            p.setTextSize(33);
            p.setAlpha(255);
            canvas.drawText(title, 760, 60, p);
            drawNumberWithLabel(canvas, p, daysText, 30, 345, 90, false, Paint.Align.LEFT);
            // drawNumberWithLabel leaves left alignment on p, so right alignment is set again
            // before the date; the date also inherits alpha 130 from that call.
            p.setTextAlign(Paint.Align.RIGHT);
            p.setTextSize(29);
            canvas.drawText(date, 760, 105, p);

        } else {
            p.setTextSize(67);
            p.setAlpha(255);
            canvas.drawText(title, maxRight, 100, p);
            drawNumberWithLabel(canvas, p, daysText, 50, 736, 160, false, Paint.Align.LEFT);
            p.setTextAlign(Paint.Align.RIGHT);
            p.setTextSize(59);
            canvas.drawText(date, maxRight, 183, p);
        }
    }

    /**
     * Shows a ringed avatar at top center, with the title and date in white below it. A band
     * filled with theme.colorText spans the bottom and holds years, months and days in black at
     * left, center and right, with two tick marks and an "N days since" line. The split uses the
     * same move-to-today and UTC read as drawYearsMonthsDays, starting from theme.time.
     */
    public static void drawAvatarBreakdown(
            Context context,
            ChatTheme theme,
            String daysText,
            String title,
            Canvas canvas,
            Paint p,
            int lang) {
        Bitmap avatar = loadCircleAvatar(context, theme.avatar1);

        String date = AppUtils.formatDateWithSuffix(context, theme.time);

        p.setTextAlign(Paint.Align.CENTER);
        p.setStyle(Paint.Style.STROKE);

        // cd first holds the avatar's center y, and is later reused for the unit baseline returned
        // by drawValueWithUnit, where the tick marks end.
        int cd;
        Calendar calendar = Calendar.getInstance();
        int currY = calendar.get(Calendar.YEAR);
        int currM = calendar.get(Calendar.MONTH);
        int currD = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(theme.time);
        calendar.set(currY, currM, currD);
        long diff = calendar.getTimeInMillis() - theme.time;
        calendar.setTimeInMillis(toUtcElapsed(calendar, diff, theme.time));
        int unspecifiedYear = 1970;
        int years = calendar.get(Calendar.YEAR) - unspecifiedYear;
        int months = calendar.get(Calendar.MONTH);
        int days = calendar.get(Calendar.DAY_OF_MONTH) - 1;
        if (years < 0) years = 0;

        if (lang == 8) {

            cd = 82;

            p.setStrokeWidth(4);

            drawBitmapSquare(canvas, 120, 400, cd, avatar);
            canvas.drawCircle(400, cd, 60, p);

            // setColor also sets alpha, so white restores full opacity before the date lowers it
            // to 190.
            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(25);
            canvas.drawText(title, 400, 178, p);
            p.setAlpha(190);
            p.setTextSize(22);
            canvas.drawText(date, 400, 210, p);

            p.setAlpha(255);
            // The band takes the theme text color, and the breakdown text is then drawn in black
            // on it.
            p.setColor(theme.colorText);

            canvas.drawRect(0, 225, 800, 377, p);

            p.setColor(Color.BLACK);

            if (months > 1) {
                drawValueWithUnit(canvas, months+"", "months", 65, 400, 288, 5, p);
            } else {
                drawValueWithUnit(canvas, months+"", "month", 65, 400, 288, 5, p);
            }

            if (years > 1) {
                // The years call's returned unit baseline sets where the tick marks end.
                cd = drawValueWithUnit(canvas, years+"", "years", 65, 200, 288, 5, p);
            } else {
                cd = drawValueWithUnit(canvas, years+"", "year", 65, 200, 288, 5, p);
            }

            if (days > 1) {
                drawValueWithUnit(canvas, days+"", "days", 65, 600, 288, 5, p);
            } else {
                drawValueWithUnit(canvas, days+"", "day", 65, 600, 288, 5, p);
            }

            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(2);
            int hint = 16;
            // The ticks are vertical 16-pixel lines at x 300 and 500, between the columns at 200,
            // 400 and 600, ending on the unit baseline.
            canvas.drawLine(400 - 100, cd - hint, 400 - 100, cd, p);
            canvas.drawLine(400 + 100, cd - hint, 400 + 100, cd, p);
            p.setStyle(Paint.Style.FILL);

            // Drawn centered at the size drawValueWithUnit left: a third of 65 (21) here, or of
            // 150 (50) in the larger branch.
            if (daysText.equals("0") || daysText.equals("1")) {
                canvas.drawText(daysText + " day since", 400, 360, p);
            } else {
                canvas.drawText(daysText + " days since", 400, 360, p);
            }

        } else {

            cd = 170;

            p.setStrokeWidth(7);

            drawBitmapSquare(canvas, 260, 400, cd, avatar);
            canvas.drawCircle(400, cd, 130, p);

            p.setColor(Color.WHITE);
            p.setStyle(Paint.Style.FILL);
            p.setTextSize(50);
            canvas.drawText(title, 400, 370, p);
            p.setAlpha(190);
            p.setTextSize(40);
            canvas.drawText(date, 400, 430, p);

            p.setAlpha(255);
            p.setColor(theme.colorText);

            canvas.drawRect(0, 455, 800, 800, p);

            p.setColor(Color.BLACK);

            if (months > 1) {
                drawValueWithUnit(canvas, months+"", "months", 150, 400, 600, 10, p);
            } else {
                drawValueWithUnit(canvas, months+"", "month", 150, 400, 600, 10, p);
            }

            if (years > 1) {
                cd = drawValueWithUnit(canvas, years+"", "years", 150, 170, 600, 10, p);
            } else {
                cd = drawValueWithUnit(canvas, years+"", "year", 150, 170, 600, 10, p);
            }

            if (days > 1) {
                drawValueWithUnit(canvas, days+"", "days", 150, 630, 600, 10, p);
            } else {
                drawValueWithUnit(canvas, days+"", "day", 150, 630, 600, 10, p);
            }

            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(4);
            int hint = 16;
            canvas.drawLine(400 - 125, cd - hint, 400 - 125, cd, p);
            canvas.drawLine(400 + 125, cd - hint, 400 + 125, cd, p);
            p.setStyle(Paint.Style.FILL);

            if (daysText.equals("0") || daysText.equals("1")) {
                canvas.drawText(daysText + " day since", 400, 760, p);
            } else {
                canvas.drawText(daysText + " days since", 400, 760, p);
            }
        }

    }

    /**
     * Draws the value centered at (centerX, centerY) and the unit a third of its size below,
     * returning the unit's baseline so callers can align other marks to it. That baseline is
     * centerY plus half the value's measured height plus pad: for size 150, a 110-pixel-tall value
     * at y 600 and pad 10 it is 600 + 55 + 10 = 665.
     */
    public static int drawValueWithUnit(Canvas canvas, String value, String unit, int fontSize, int centerX, int centerY, int pad, Paint p) {
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(fontSize);
        Rect valueBounds = new Rect();
        p.getTextBounds(value, 0, value.length(), valueBounds);
        canvas.drawText(value, centerX, centerY, p);

        p.setTextSize(fontSize / 3);
        int unitY = centerY + valueBounds.height() / 2 + pad;
        canvas.drawText(unit, centerX, unitY, p);
        return unitY;
    }

    /**
     * Draws numberText at (numberX, numberY) with the given alignment, then "Day" or "Days"
     * left-aligned beside it; p is left with left alignment at the label's size.
     */
    public static void drawNumberWithLabel(
            Canvas canvas,
            Paint p,
            String numberText,
            int numberX,
            int numberY,
            int fontSize,
            boolean isSuffix,
            Paint.Align align) {
        p.setTextSize(fontSize);
        p.setTextAlign(align);
        Rect numberBounds = new Rect();
        p.getTextBounds(numberText, 0, numberText.length(), numberBounds);
        canvas.drawText(numberText, numberX, numberY, p);

        // Place the "Day(s)" label right of the number
        p.setTextAlign(Paint.Align.LEFT);
        int dayX;
        // With CENTER the number's right edge is half its width right of numberX, so the half-size
        // label starts 20 pixels past it: 470 for a number 100 wide at x 400. Otherwise the label
        // starts at numberX plus the full width plus 40, right of a LEFT-aligned number, at alpha
        // 130 and two fifths of the size.
        if (align == Paint.Align.CENTER) {
            p.setTextSize(fontSize / 2);
            dayX = numberX + numberBounds.width() / 2 + 20;
        } else {
            p.setAlpha(130);
            p.setTextSize(fontSize * 2 / 5);
            dayX = numberX + numberBounds.width() + 40;
        }
        // bounds.top is negative, above the baseline, so isSuffix raises the label to 10 pixels
        // below the number's top. Otherwise it sits at the number's lowest glyph point, about the
        // baseline for digits.
        int dayY = numberY + (isSuffix ? numberBounds.top + 10 : numberBounds.bottom);

        if (numberText.equals("0") || numberText.equals("1")) {
            canvas.drawText("Day", dayX, dayY, p);
        } else {
            canvas.drawText("Days", dayX, dayY, p);
        }

    }

    /**
     * Centers the drawable in a size-by-size box; the argument order is y, then x. half rounds
     * down, so an odd size gives a box one pixel smaller: 75 gives 74.
     */
    public static void drawCenteredIcon(Canvas c, Drawable icon, int y, int x, int size) {
        int half = size / 2;
        Rect bounds = new Rect(x - half, y - half, x + half, y + half);
        icon.setBounds(bounds);
        icon.draw(c);
    }

    /**
     * Stretches the whole bitmap into an s-square centered at (x, y) with no paint, so paint alpha
     * and transfer modes don't affect it; a non-square bitmap is distorted to fit.
     */
    public static void drawBitmapSquare(Canvas c, int s, int x, int y, Bitmap b) {
        int half = s / 2;
        Rect bounds = new Rect(x - half, y - half, x + half, y + half);
        c.drawBitmap(b, null, bounds, null);
    }

    /**
     * Draws the title centered at x 400, shifted down by twice step plus the title's measured
     * height; with ny 340, step 60 and an 80-pixel-tall title the baseline ends at 540. save and
     * restore keep the translation from reaching later draws.
     */
    public static void drawTitle(Canvas canvas, Paint p, String title, int ny, int ts, int step) {
        p.setTextSize(ts);
        p.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        p.getTextBounds(title, 0, title.length(), bounds);
        int h = bounds.height();
        int steps = 2;
        canvas.save();
        canvas.translate(0f, step * steps + h);
        canvas.drawText(title, 400, ny, p);
        canvas.restore();
    }

    /**
     * Left-aligned text at the given size, the building block of the breakdown lines.
     */
    public static void drawLabel(Canvas canvas, Paint p, String label, int x, int y, int ts) {
        p.setTextSize(ts);
        p.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(label, x, y, p);
    }

    // ===== Main renderer =====

    public static Bitmap renderWidget(Context context, int lang, int style, ChatTheme theme) {
        // Every layout's coordinates assume these sizes: 800 square, or 800 by 377 when lang is 8.
        int width = 800;
        int height = 800;
        if (lang == 8) height = 377;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);

        // --- Background ---
        Bitmap bg = null;
        String imagePath = theme.backgroundImage;
        // A null or empty path, or a file decodeFile cannot read (it then returns null), falls
        // back to the gradient fill; a decoded image is stretched to the full canvas without
        // keeping its aspect ratio.
        if (imagePath != null && !imagePath.isEmpty()) {
            bg = BitmapFactory.decodeFile(theme.backgroundImage);
        }
        if (bg == null) {
            AppUtils.fillGradient(canvas, width, height, theme.color1, theme.color2, theme.color3, p);
        } else {
            Rect bounds = new Rect(0, 0, width, height);
            canvas.drawBitmap(bg, null, bounds, null);
        }

        // --- Default text color ---
        p.setColor(theme.colorText);

        // --- Font face ---
        String font = theme.font;
        // The font name is looked up under the assets "fonts/" folder; with no name the paint
        // keeps its default typeface.
        if (font != null && !font.isEmpty()) {
            AssetManager assets = context.getAssets();
            p.setTypeface(Typeface.createFromAsset(assets, "fonts/" + theme.font));
        }

        // --- Icon ---
        Drawable icon = null;
        ArrayList<IconItem> items = theme.icons;
        // A null icon list and a null result from createIconDrawable both fall through to the
        // default icon.
        if (items != null) {
            icon = IconDrawables.createIconDrawable(context, items, theme.colorText);
        }
        if (icon == null) {
            icon = IconDrawables.createDefaultIcon(context, theme.colorText);
        }

        String title = theme.content;
        // Only null falls back to the day_counter string; empty content stays empty.
        if (title == null) title = context.getString(R.string.day_counter);

        // --- Calculate days difference ---
        long diff = System.currentTimeMillis() - theme.time; // in milliseconds
        // Integer division truncates, so 1.5 days elapsed gives 1; a start time in the future
        // gives a negative count, which is shown as 0.
        long days = diff / (1000 * 60 * 60 * 24);
        int days_number = days <= 0 ? 0 : (int) days;

        // The count becomes its decimal string, which layouts compare with "0" and "1" to choose
        // "Day" over "Days".
        StringBuilder daysBuilder = new StringBuilder();
        daysBuilder.append(days_number);
        daysBuilder.append("");
        String daysText = daysBuilder.toString();

        // --- Render layouts ---
        switch (style) {
            // A style outside 0 to 11 matches no case, leaving only the background on the bitmap.
            case 0: drawSimpleLayout(canvas, p, icon, title, daysText, lang); break;
            case 1: drawTwoAvatarLayout(context, canvas, p, icon, title, daysText, lang, theme); break;
            case 2: drawYearsMonthsDays(canvas, p, theme.time, lang); break;
            case 3: drawMonthsDays(canvas, p, theme.time, lang); break;
            case 4: drawHeartCounter(context, theme, daysText, canvas, p, lang); break;
            case 5: drawAvatarCounter(context, theme, daysText, canvas, p, lang); break;
            case 6: drawAvatarLeftLayout(context, theme, daysText, title, canvas, p, lang); break;
            case 7: drawRightAlignedLayout(context, theme, daysText, title, canvas, p, lang); break;
            case 8: drawAvatarBreakdown(context, theme, daysText, title, canvas, p, lang); break;
            case 9: drawGradientText(theme, daysText, canvas, p); break;
            case 10: drawGradientTextWithLabel(theme, daysText, title, canvas, p, lang); break;
            case 11: drawIconCountdown(context, theme, daysText, title, canvas, p, lang, icon); break;
        }

        // --- Rounded corners ---
        p.setStyle(Paint.Style.FILL);
        // Layouts can leave p stroked or at reduced alpha. The mask must be a filled, fully opaque
        // rounded rectangle so everything inside the corners is kept whole.
        p.setXfermode(null);
        p.setAlpha(255);
        // The mask carries only alpha, so a 4444 bitmap is enough; its rounded rectangle spans the
        // whole canvas.
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        float radius = 51.2f;
        // With lang 8 the radius is 377 / 10 in integer arithmetic: 37.
        if (lang == 8) radius = roundedBitmap.getHeight() / 10;
        Canvas roundedCanvas = new Canvas(roundedBitmap);
        roundedCanvas.drawRoundRect(0, 0, roundedBitmap.getWidth(), roundedBitmap.getHeight(), radius, radius, p);
        // DST_IN keeps the widget's pixels only where the mask has alpha, so the four corners
        // outside the rounded rectangle become transparent.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(roundedBitmap, 0, 0, p);

        // --- No Xfermode ---
        p.setXfermode(null);

        return bitmap;
    }

    /**
     * theme.style picks the layout index.
     */
    public static Bitmap renderWidgetFromConfig(Context context, int lang, ChatTheme theme) {
        int style = theme.style;
        return renderWidget(context, lang, style, theme);
    }

    // ===== Helpers =====

    public static Bitmap loadCircleAvatar(Context context, String path) {

        // Decodes the image at path and masks it to a circle. A null, empty or undecodable path
        // falls back to the bundled image/im_avatar.png asset, which is returned without the mask.
        Bitmap avatar = null;
        if (path != null && !path.isEmpty()) {
            avatar = BitmapFactory.decodeFile(path);
        }
        if (avatar == null) {
            avatar = AppUtils.loadAssetBitmap(context, "image/im_avatar.png");
        } else {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.BLACK);

            Bitmap circle = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circle);
            // The radius is half the width, so a non-square image is cut to a circle sized by its
            // width.
            canvas.drawCircle(circle.getWidth() / 2, circle.getHeight() / 2, circle.getWidth() / 2, p);

            // SRC_IN keeps the source only where the black circle already has alpha, leaving the
            // avatar inside the circle and transparent elsewhere; the black itself never shows.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(avatar, 0, 0, p);
            avatar = circle;
        }
        return avatar;
    }

}
