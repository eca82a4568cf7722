/*
 * Renders a countdown widget into a new 800-pixel-wide bitmap. The height is 377 when the cell
 * count is 8 and 800 otherwise. renderWidget paints a background image or a gradient, then sets
 * the text colour and font on one shared Paint. It then calls one of twelve layout methods chosen
 * by layout ID, and finally trims the corners with a DST_IN rounded-rectangle mask. Each layout
 * derives the remaining time in one of three ways: an inclusive day count, a seconds-based
 * day/hour/minute split, or breakDownTime's year/month/day/hour/minute array. Layouts and helpers
 * change the shared paint's size, alignment, typeface, alpha and colour without restoring them, so
 * each draw inherits whatever the previous call left behind.
 */
package countdown.widget;

import android.content.Context;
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;


import com.zaltadex.iscreen.R;

import app.theme3.NoteTheme;
import app.util2.AppUtils;
import app.util2.IconDrawables;
import app.widget3.WidgetRenderer;

import java.util.Calendar;

/**
 * 倒计时桌面小组件渲染器
 *
 * 负责绘制倒计时组件的 12 种布局（layout 0 - 11）。
 * 倒计时以剩余天数/时分为核心展示，支持自定义图标、背景图片、
 * 字体样式、文字颜色等个性化设置。
 *
 * 支持的布局：
 *   0 分段时间展示，1 标题+日期计数，2 圆形照片，3 天数卡片，
 *   4 天/时/分分行展示，5 旋转照片，6 圆形环进度，7 天/时/分带单位，
 *   8 单位标签，9 大数字缩放，10 进度条，11 分段+图标。
 *
 * 各布局共享圆角裁剪、背景绘制（渐变/自定义图片）等基础能力，
 * 通过子方法完成各自的内容排版。
 */
public final class CountdownRenderer {

    // ========================================================================
    //  布局 0: 分段图标布局 (drawSegmentedLayout)
    //
    //  核心功能：将剩余时间拆分为 年/月/日/时/分 五个独立段落，
    //            每段用大数字+小标签展示，并绘制标题、图标和分割线。
    //
    //  排版逻辑：
    //    1. 绘制标题
    //    2. 绘制图标 + 左/右分割线
    //    3. 第一行 年 → 月 → 日，第二行 时 → 分
    //    4. 8格 vs 16格 使用不同坐标/行距
    //
    // ========================================================================
    public static void drawSegmentedLayout(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 获取图标（无自定义图标时使用默认图标）
        Drawable icon = theme.icons != null ? IconDrawables.createIconDrawable(context, theme.icons, theme.colorText) : null;
        // A null from the custom icon builder, whether theme.icons is null or the build failed, is
        // replaced by the default icon tinted with the same text colour.
        if (icon == null) icon = IconDrawables.createDefaultIcon(context, theme.colorText);

        // Only a null title falls back to the app name; an empty string is kept and drawn as-is.
        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        // Indices 0 to 4 hold year, month, day, hour and minute. All five are zero once the target
        // time has passed.
        int[] time = breakDownTime(theme.time);

        // Any cell count other than 8 takes the second branch, whose coordinates assume the
        // 800x800 canvas.
        if (cellCount == 8) {
            // ---- 8格布局（紧凑版）----
            // 标题
            drawFittedText(context, canvas, paint, content, theme.font, 60, new Rect(20, 210, 460, 365));
            // 图标 + 分割线
            drawIconWithDivider(canvas, paint, icon, 188, 80);
            // 年月日 + 时分（第二行偏移 +200）
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[0]), "Y", theme.secondaryFont, theme.font, 170, 130);
            // The first row centres its three values at x 170, 400 and 630, 230 px apart, on
            // baseline 130. drawBigValueWithLabelStack attaches each Y/M/D tag to the right of its
            // value.
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[1]), "M", theme.secondaryFont, theme.font, 400, 130);
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[2]), "D", theme.secondaryFont, theme.font, 630, 130);

            // The save is paired with the single restore after the branches. Both branches save
            // exactly once, so the translate stays scoped to the second row.
            canvas.save();
            // Shifting down 200 puts the hour and minute row on baseline 330, inside the 377-high
            // canvas.
            canvas.translate(0, 200);
            // Hours and minutes sit on the right half at x 520 and 690, under the day column.
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[3]), "h", theme.secondaryFont, theme.font, 520, 130);
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[4]), "m", theme.secondaryFont, theme.font, 690, 130);
        } else {
            // ---- 16格布局（宽裕版）----
            // 标题
            drawFittedText(context, canvas, paint, content, theme.font, 100, new Rect(40, 40, 760, 240));
            // 图标 + 分割线
            drawIconWithDivider(canvas, paint, icon, 520, 100);
            // 年月日 + 时分（第二行偏移 +250）
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[0]), "Y", theme.secondaryFont, theme.font, 170, 430);
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[1]), "M", theme.secondaryFont, theme.font, 400, 430);
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[2]), "D", theme.secondaryFont, theme.font, 630, 430);

            canvas.save();
            // Shifting down 250 moves the second row from baseline 430 to 680 on the 800-high
            // canvas.
            canvas.translate(0, 250);
            // On the square canvas the hour and minute values are centred at x 300 and 500 rather
            // than under the day column.
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[3]), "h", theme.secondaryFont, theme.font, 300, 430);
            drawBigValueWithLabelStack(context, canvas, paint, AppUtils.padTwoDigits(time[4]), "m", theme.secondaryFont, theme.font, 500, 430);
        }

        // Without this restore the translation would stay on the canvas. renderWidget then draws
        // its corner mask at (0, 0) through the same canvas, so the mask would land 200 or 250 px
        // too low.
        canvas.restore();
    }

    // ========================================================================
    //  布局 1: 标题+日期+计数 (drawTitleAndCount)
    //
    //  核心功能：右对齐展示标题和事件日期，剩余天数用大字号展示，
    //            是信息密度最高的简洁布局。
    //
    //  排版逻辑：
    //    1. 标题右对齐绘制
    //    2. 计算剩余天数（含当天 +1）
    //    3. 事件日期格式化
    //    4. 天数数字用带标签方式绘制
    //
    // ========================================================================
    public static void drawTitleAndCount(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // Falls back to the app name only when content is null.
        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        String dateStr = AppUtils.formatDateWithSuffix(context, theme.time);
        // With right alignment, the x values 760 and 750 below mark the right edge of the title
        // and the date.
        paint.setTextAlign(Paint.Align.RIGHT);

        // 计算剩余天数（含当天：+1）；已到期则为 0
        long daysMs = (theme.time - System.currentTimeMillis()) / 86400000 + 1;
        // The day count divides the millisecond gap by one day and adds 1. A target 30 hours ahead
        // gives 1 + 1 = 2. Because Java truncates toward zero, a target 5 hours past gives 0 + 1 =
        // 1. Two days past gives -1, which this line turns into "0".
        String countStr = daysMs > 0 ? daysMs + "" : "0";

        if (cellCount == 8) {
            // ---- 8格布局 ----
            paint.setTextSize(33);
            // Forces full opacity whatever alpha theme.colorText carried when renderWidget set it.
            paint.setAlpha(255);
            canvas.drawText(content, 760, 60, paint);

            // The secondary font is set after the title is drawn, so the title keeps theme.font
            // while the count and the date that follows use the secondary face.
            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            WidgetRenderer.drawNumberWithLabel(canvas, paint, countStr, 30, 345, 90, false, Paint.Align.LEFT);

            // Alignment is set to RIGHT again before the date so it ends at x 760 like the title.
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(29);
            canvas.drawText(dateStr, 760, 105, paint);
        } else {
            // ---- 16格布局 ----
            paint.setTextSize(67);
            paint.setAlpha(255);
            canvas.drawText(content, 750, 100, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            WidgetRenderer.drawNumberWithLabel(canvas, paint, countStr, 50, 736, 160, false, Paint.Align.LEFT);

            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(59);
            canvas.drawText(dateStr, 750, 183, paint);
        }
    }

    // ========================================================================
    //  布局 10: 进度条 (drawProgressBar)
    //
    //  核心功能：用水平进度条直观展示剩余天数（上限 99），
    //            按格数分别渲染字号尺寸。
    //
    //  排版逻辑：
    //    1. 计算剩余天数（最大 99，超出截断）
    //    2. 标题左对齐绘制
    //    3. 事件日期格式化
    //    4. Day/Days 左对齐（根据天数）
    //    5. 天数数字左对齐
    //    6. 进度条背景 + 进度填充（RoundRect）
    //
    // ========================================================================
    public static void drawProgressBar(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 计算剩余天数（含当天：+1）；最大 99，超出则截断
        long daysMs = (theme.time - System.currentTimeMillis()) / 86400000 + 1;
        // Past targets give zero or negative counts, which clamp to 0. The cast to int is safe
        // here because the value is capped at 99 on the next line.
        int days = daysMs > 0 ? (int) daysMs : 0;
        // The cap keeps padTwoDigits at two characters and keeps the fill, 99 * 440 / 100 = 435,
        // inside the 440-px track.
        if (days > 99) days = 99;

        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        String dateStr = AppUtils.formatDateWithSuffix(context, theme.time);

        if (cellCount == 8) {
            // ---- 8格布局 ----
            drawAlignedText(canvas, paint, content, Paint.Align.LEFT, new Rect(35, 25, 765, 80));
            // Alpha 200 dims the date line; the title above was drawn at whatever alpha the paint
            // already had.
            paint.setAlpha(200);
            paint.setTextSize(24);
            canvas.drawText(dateStr, 35, 120, paint);

            // The plural test uses the raw daysMs, not the capped value. A 150-day gap therefore
            // shows "99" with "Days", and any count of 1 or less shows "Day". The label box is
            // 70x50 px just right of the number.
            if (daysMs > 1) drawAlignedText(canvas, paint, "Days", Paint.Align.LEFT, new Rect(170, canvas.getHeight() - 85, 240, canvas.getHeight() - 35));
            else drawAlignedText(canvas, paint, "Day", Paint.Align.LEFT, new Rect(170, canvas.getHeight() - 85, 240, canvas.getHeight() - 35));

            // Restores full opacity so the number is solid after the dimmed date and label.
            paint.setAlpha(255);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            // The count fills a 100x100 box in the bottom-left corner. drawAlignedText scales it
            // to 95% of whichever dimension binds first.
            drawAlignedText(canvas, paint, AppUtils.padTwoDigits(days), Paint.Align.LEFT, new Rect(35, canvas.getHeight() - 135, 135, canvas.getHeight() - 35));

            // 进度条背景
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // Cap and join only affect stroked drawing; FILL is what makes both rounded rectangles
            // solid bars.
            paint.setStyle(Paint.Style.FILL);
            // The track is drawn at alpha 100 so the full-opacity fill drawn later stands out
            // against it.
            paint.setAlpha(100);
            // The track spans x 300 to 740, a 440-px width that the fill formula below scales
            // against. It is 20 px tall with radius 20, so both ends come out fully round.
            canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 55, 740, canvas.getHeight() - 35), 20, 20, paint);

            // 进度条填充（最小宽度 20px）
            if (days > 0) {
                // The fill width is days scaled onto the 440-px track, out of a full scale of 100
                // days. For example, 50 days gives 50 * 440 / 100 = 220 px, and 1 day gives 4 px.
                int progress = days * 440 / 100;
                // Counts of 1 to 4 would give fills of 4 to 17 px, so they are raised to 20 px,
                // the size of the corner radius, and the fill keeps its rounded shape.
                if (progress < 20) progress = 20;
                paint.setAlpha(255);
                // The fill starts at the track's left edge, 300, and shares its top, bottom and
                // radius so it sits exactly over the track.
                canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 55, 300 + progress, canvas.getHeight() - 35), 20, 20, paint);
            }
        } else {
            // ---- 16格布局 ----
            drawAlignedText(canvas, paint, content, Paint.Align.LEFT, new Rect(50, 30, 750, 140));
            paint.setAlpha(200);
            paint.setTextSize(40);
            canvas.drawText(dateStr, 50, 210, paint);

            if (daysMs > 1) drawAlignedText(canvas, paint, "Days", Paint.Align.LEFT, new Rect(320, canvas.getHeight() - 150, 480, canvas.getHeight() - 50));
            else drawAlignedText(canvas, paint, "Day", Paint.Align.LEFT, new Rect(320, canvas.getHeight() - 150, 480, canvas.getHeight() - 50));

            paint.setAlpha(255);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            drawAlignedText(canvas, paint, AppUtils.padTwoDigits(days), Paint.Align.LEFT, new Rect(50, canvas.getHeight() - 250, 250, canvas.getHeight() - 50));

            // 进度条背景
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(100);
            // The 16-cell track is 30 px tall with radius 30 and ends 180 px above the bottom
            // edge.
            canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 210, 740, canvas.getHeight() - 180), 30, 30, paint);

            // 进度条填充
            if (days > 0) {
                // The fill uses the same 440-px scale as the compact layout, because the track
                // again runs from x 300 to 740.
                int progress = days * 440 / 100;
                if (progress < 20) progress = 20;
                paint.setAlpha(255);
                canvas.drawRoundRect(new RectF(300, canvas.getHeight() - 210, 300 + progress, canvas.getHeight() - 180), 30, 30, paint);
            }
        }
    }

    // ========================================================================
    //  布局 11: 分段+图标 (drawSegmentsWithIcon)
    //
    //  核心功能：将剩余时间拆分为 年/月/日/时/分 纵向排列，
    //            右上角放置图标，标题右对齐放在底部。
    //
    //  排版逻辑：
    //    1. 获取图标（自定义或默认）
    //    2. 纵向排列五组 [数字+标签]（8格从65起步步进55，16格从100起步步进120）
    //    3. 标题右对齐绘制（底部）
    //    4. 图标放置在右上角
    //
    // ========================================================================
    public static void drawSegmentsWithIcon(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // Same icon fallback as the segmented layout: a custom icon when available, otherwise the
        // default one in the text colour.
        Drawable icon = theme.icons != null ? IconDrawables.createIconDrawable(context, theme.icons, theme.colorText) : null;
        if (icon == null) icon = IconDrawables.createDefaultIcon(context, theme.colorText);

        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        // The time array is only read here, indexed in step with the labels array.
        int[] time = breakDownTime(theme.time);
        // The label order must match breakDownTime's result order: year, month, day, hour, minute.
        String[] labels = {"Y", "M", "D", "h", "m"};

        Rect iconRect;
        if (cellCount == 8) {
            // ---- 8格布局 ----
            int y = 65;
            // Rows are centred at y 65, 120, 175, 230 and 285. Each value box is 50 px tall, which
            // leaves 5 px between rows.
            for (int i = 0; i < time.length; i++) {
                // Here theme.font draws the value and secondaryFont draws the label. That is the
                // opposite pairing from drawSegmentedLayout, which passes secondaryFont for
                // values.
                drawLabeledValue(context, canvas, paint, AppUtils.padTwoDigits(time[i]), labels[i],
                        theme.font, theme.secondaryFont, 35, y, 50, 25);
                y += 55;
            }
            // The title is scaled to fit a right-aligned 665x50 box along the bottom. It inherits
            // the typeface the last label call left on the paint.
            drawAlignedText(canvas, paint, content, Paint.Align.RIGHT, new Rect(100, canvas.getHeight() - 85, 765, canvas.getHeight() - 35));
            // The 35-px icon sits in the top-right corner, to the right of the column of values.
            iconRect = new Rect(740, 20, 775, 55);
        } else {
            // ---- 16格布局 ----
            int y = 100;
            // The 16-cell column uses 100-px boxes centred at y 100, 220, 340, 460 and 580, 120 px
            // apart.
            for (int i = 0; i < time.length; i++) {
                drawLabeledValue(context, canvas, paint, AppUtils.padTwoDigits(time[i]), labels[i],
                        theme.font, theme.secondaryFont, 50, y, 100, 35);
                y += 120;
            }
            drawAlignedText(canvas, paint, content, Paint.Align.RIGHT, new Rect(100, canvas.getHeight() - 115, 750, canvas.getHeight() - 50));
            iconRect = new Rect(670, 45, 735, 110);
        }

        // 图标放置在右上角
        icon.setBounds(iconRect);
        // The icon is drawn after all text, so it covers any text it overlaps.
        icon.draw(canvas);
    }

    // ========================================================================
    //  布局 2: 圆形照片+下方标题/天数/日期 (drawCircularPhoto)
    //
    //  核心功能：左上方圆形照片 + 描边圆环，下方左对齐展示标题、天数和日期，
    //            8格与16格仅坐标/字号/描边宽度有差异。
    //
    //  排版逻辑：
    //    1. 计算剩余天数、标题、加载圆形照片、事件日期
    //    2. 左对齐绘制标题、天数数字(WidgetRenderer)、日期
    //    3. 照片尺寸为画布高度的 1/3 + 描边圆环（strokeWidth 随格数变化）
    //
    // ========================================================================
    public static void drawCircularPhoto(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 计算剩余天数（含当天：+1）；已到期则为 0
        long daysMs = (theme.time - System.currentTimeMillis()) / 86400000 + 1;
        // The inclusive day count is the same as in drawTitleAndCount: 30 hours ahead shows "2",
        // and more than a day past shows "0".
        String countStr = daysMs > 0 ? daysMs + "" : "0";
        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        // The photo comes from theme.avatar1 through WidgetRenderer's circle loader. Its result is
        // passed to drawBitmapSquare below.
        Bitmap photo = WidgetRenderer.loadCircleAvatar(context, theme.avatar1);
        String dateStr = AppUtils.formatDateWithSuffix(context, theme.time);
        // Left alignment makes textX the left edge of the title, count and date.
        paint.setTextAlign(Paint.Align.LEFT);

        // The photo diameter is one third of the canvas height. That is 377 / 3 = 125 px on the
        // compact canvas and 800 / 3 = 266 px on the square one.
        int photoSize = canvas.getHeight() / 3;
        int photoCenter;
        if (cellCount == 8) {
            // ---- 8格布局 ----
            int textX = photoSize / 4;
            // On the compact canvas textX = 125 / 4 = 31 and the photo centre is 62 + 31 = 93, so
            // the photo spans roughly 31 to 155 on both axes.
            photoCenter = photoSize / 2 + textX;

            paint.setTextSize(33);
            paint.setAlpha(255);
            // The title baseline at 200 sits below the photo's lower edge near 155.
            canvas.drawText(content, textX, 200, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            WidgetRenderer.drawNumberWithLabel(canvas, paint, countStr, textX, 345, 90, false, Paint.Align.LEFT);

            paint.setTextSize(29);
            // The date baseline at 236 places it between the title at 200 and the count drawn
            // lower down.
            canvas.drawText(dateStr, textX, 236, paint);

            // 圆环描边（8格 strokeWidth=5）
            paint.setStyle(Paint.Style.STROKE);
            // The paint switches to stroke mode so the circle drawn after the branches is an
            // outline ring, not a filled disc.
            paint.setStrokeWidth(5);
        } else {
            // ---- 16格布局 ----
            int textX = photoSize / 5;
            // On the square canvas textX = 266 / 5 = 53 and the photo centre is 133 + 53 = 186.
            photoCenter = photoSize / 2 + textX;

            paint.setTextSize(67);
            paint.setAlpha(255);
            canvas.drawText(content, textX, 400, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            WidgetRenderer.drawNumberWithLabel(canvas, paint, countStr, textX, 736, 160, false, Paint.Align.LEFT);

            paint.setTextSize(59);
            canvas.drawText(dateStr, textX, 475, paint);

            // 圆环描边（16格 strokeWidth=7）
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(7);
        }

        // 绘制圆形照片及其外圈
        paint.setAlpha(200);
        // Alpha 200 applies to the ring drawn with the paint. drawBitmapSquare takes no paint
        // argument.
        WidgetRenderer.drawBitmapSquare(canvas, photoSize, photoCenter, photoCenter, photo);
        // The ring radius equals half the photo size, so the ring traces the photo's edge.
        canvas.drawCircle(photoCenter, photoCenter, photoSize / 2, paint);

        // The style must be FILL again before returning. renderWidget draws its rounded corner
        // mask with this same paint, and a stroked mask would keep only a thin outline.
        paint.setStyle(Paint.Style.FILL);
    }

    // ========================================================================
    //  布局 3: 大字号天数卡片背景 (drawDaysCard)
    //
    //  核心功能：居中大卡片展示天数 + "day/days" 文本，
    //            浅灰底色营造卡片质感。
    //
    //  排版逻辑：
    //    1. 计算剩余天数
    //    2. CENTER 对齐绘制标题
    //    3. 绘制 3 层 RoundRect（底边依次缩短 10 px 模拟阴影）
    //    4. 加载自定义字体后绘制天数数字
    //    5. 根据天数绘制 "day"/"days" 文字
    //
    // ========================================================================
    public static void drawDaysCard(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 计算剩余天数（含当天：+1）；已到期则为 0
        long daysMs = (theme.time - System.currentTimeMillis()) / 86400000 + 1;
        String countStr = daysMs > 0 ? daysMs + "" : "0";
        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        // Centre alignment makes x 400 the horizontal middle of the title, count and day word on
        // the 800-px canvas.
        paint.setTextAlign(Paint.Align.CENTER);

        if (cellCount == 8) {
            // ---- 8格布局 ----
            paint.setTextSize(33);
            // The title is drawn in the theme text colour, before the card layers change the paint
            // colour.
            canvas.drawText(content, 400, 47, paint);

            // 卡片阴影层（半透明 → 实色叠加）
            paint.setColor(Color.parseColor("#a0eeeeee"));
            // Two translucent layers end at 350 and 340, and the white card ends at 330. The
            // layers peek out below the card as a 20-px stepped shadow.
            canvas.drawRoundRect(new RectF(47, 73, 753, 350), 30, 30, paint);
            canvas.drawRoundRect(new RectF(47, 73, 753, 340), 30, 30, paint);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(47, 73, 753, 330), 30, 30, paint);

            // 天数大字号绘制
            paint.setColor(Color.BLACK);
            // Only the count and the day word use the secondary font. The paint colour stays black
            // when the method returns.
            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            paint.setTextSize(100);
            // A 100-size count on baseline 208 sits inside the white card, which spans y 73 to
            // 330.
            canvas.drawText(countStr, 400, 208, paint);

            // "day" / "days" 文字
            paint.setTextSize(50);
            // The singular test compares strings, so only "0" and "1" read "day".
            if (countStr.equals("0") || countStr.equals("1"))
                canvas.drawText("day", 400, 288, paint);
            else
                canvas.drawText("days", 400, 288, paint);
        } else {
            // ---- 16格布局 ----
            paint.setTextSize(67);
            canvas.drawText(content, 400, 90, paint);

            // 卡片阴影层
            paint.setColor(Color.parseColor("#a0eeeeee"));
            // The larger card spans y 140 to 710, with shadow layers reaching 720 and 730 and a
            // corner radius of 50.
            canvas.drawRoundRect(new RectF(90, 140, 710, 730), 50, 50, paint);
            canvas.drawRoundRect(new RectF(90, 140, 710, 720), 50, 50, paint);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(90, 140, 710, 710), 50, 50, paint);

            // 天数大字号绘制
            paint.setColor(Color.BLACK);
            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            paint.setTextSize(180);
            // A 180-size count on baseline 440, with the day word at 600, both centred in the
            // card.
            canvas.drawText(countStr, 400, 440, paint);

            // "day" / "days" 文字
            paint.setTextSize(80);
            // Same string-based singular rule as the compact card.
            if (countStr.equals("0") || countStr.equals("1"))
                canvas.drawText("day", 400, 600, paint);
            else
                canvas.drawText("days", 400, 600, paint);
        }
    }

    // ========================================================================
    //  布局 4: 天/时/分分行展示 (drawDayHourMinuteLines)
    //
    //  核心功能：将剩余时间拆分为「N Day / N Hour / N Minute」三行展示，
    //            右上角放置图标，大字体醒目。
    //
    //  排版逻辑：
    //    1. 秒级精度计算天/时/分（不含秒）
    //    2. 标题左对齐绘制
    //    3. 三行文本从下往上排列
    //    4. 图标放置在右上角
    //
    // ========================================================================
    public static void drawDayHourMinuteLines(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 用秒精度计算天/时/分（秒数不展示）
        long totalSeconds = (theme.time - System.currentTimeMillis()) / 1000;
        String dayLine, hourLine, minuteLine;

        // Any target at or before now, measured to the second, shows zero for all three lines.
        if (totalSeconds <= 0) {
            dayLine = "0 Day";
            hourLine = "0 Hour";
            minuteLine = "0 Minute";
        } else {
            // Worked example: 90061 seconds gives 1 day with a remainder of 3661, which is 1 hour
            // and 1 minute. That produces "1 Day", "1 Hour", "1 Minute". Leftover seconds are
            // dropped.
            long days = totalSeconds / 86400;
            long remainder = totalSeconds % 86400;
            long hours = remainder / 3600;
            long minutes = (remainder % 3600) / 60;

            // 大于 1 时使用复数单位
            dayLine = days > 1 ? days + " Days" : days + " Day";
            // The plural applies only above 1, so 0 reads "0 Hour" just like 1.
            hourLine = hours > 1 ? hours + " Hours" : hours + " Hour";
            minuteLine = minutes > 1 ? minutes + " Minutes" : minutes + " Minute";
        }

        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        Drawable icon = theme.icons != null ? IconDrawables.createIconDrawable(context, theme.icons, theme.colorText) : null;
        if (icon == null) icon = IconDrawables.createDefaultIcon(context, theme.colorText);
        // Left alignment anchors every line at x 35 on the compact canvas and x 65 on the square
        // one.
        paint.setTextAlign(Paint.Align.LEFT);

        Rect iconRect;
        if (cellCount == 8) {
            // ---- 8格布局 ----
            paint.setTextSize(30);
            // The title keeps the theme font because the secondary font is loaded only after this
            // draw.
            canvas.drawText(content, 35, 50, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            paint.setTextSize(60);

            // 从下往上排列：分钟 → 小时 → 天
            canvas.drawText(minuteLine, 35, 344, paint);
            // Baselines 344, 269 and 192 are about 75 px apart, so the three 60-size lines stack
            // upward from the bottom.
            canvas.drawText(hourLine, 35, 269, paint);
            canvas.drawText(dayLine, 35, 192, paint);
            // The 35-px icon goes in the top-right corner, level with the title.
            iconRect = new Rect(740, 20, 775, 55);
        } else {
            // ---- 16格布局 ----
            paint.setTextSize(57);
            canvas.drawText(content, 65, 94, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            paint.setTextSize(110);

            canvas.drawText(minuteLine, 65, 736, paint);
            canvas.drawText(hourLine, 65, 598, paint);
            // On the square canvas the lines are 110 in size, on baselines about 140 px apart.
            canvas.drawText(dayLine, 65, 456, paint);
            iconRect = new Rect(670, 45, 735, 110);
        }

        icon.setBounds(iconRect);
        icon.draw(canvas);
    }

    // ========================================================================
    //  布局 5: 旋转圆角照片 + 标题 + 天数 (drawRotatedPhoto)
    //
    //  核心功能：圆角矩形照片裁剪 + 白色描边，逆时针旋转 3 度绘制，
    //            标题和天数左对齐展示。
    //
    //  排版逻辑：
    //    1. 计算剩余天数和文案（含单复数处理）
    //    2. 加载照片 → Bitmap 圆角蒙版裁剪（XferMode.SRC_IN）
    //    3. 左对齐绘制标题和天数
    //    4. 旋转 3 度绘制圆角照片 + 描边（strokeWidth 10/15）
    //    5. 图标放置在右上角（8格）/左上角（16格）
    //    6. 无图片时用 #eeeeee 填充灰色底
    //
    // ========================================================================
    public static void drawRotatedPhoto(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 计算剩余天数（含当天：+1）；已到期则为 0
        long daysMs = (theme.time - System.currentTimeMillis()) / 86400000 + 1;
        String daysStr;
        // Past or current targets show "0 Day"; any positive count other than 1 is plural.
        if (daysMs <= 0) {
            daysStr = "0 Day";
        } else {
            daysStr = daysMs == 1 ? daysMs + " Day" : daysMs + " Days";
        }

        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        Drawable icon = theme.icons != null ? IconDrawables.createIconDrawable(context, theme.icons, theme.colorText) : null;
        if (icon == null) icon = IconDrawables.createDefaultIcon(context, theme.colorText);

        // 加载照片（无照片时用 #eeeeee 浅灰色底代替）
        Bitmap rawPhoto = null;
        // A photo path that is missing, empty or undecodable leaves rawPhoto null, which triggers
        // the grey placeholder below.
        if (theme.avatar1 != null && !theme.avatar1.isEmpty())
            rawPhoto = BitmapFactory.decodeFile(theme.avatar1);
        if (rawPhoto == null) {
            // The placeholder is a 150x150 bitmap filled light grey, so the rounded frame still
            // has something to show.
            rawPhoto = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            Canvas photoCanvas = new Canvas(rawPhoto);
            photoCanvas.drawColor(Color.parseColor("#eeeeee"));
        }

        // Bitmap 圆角蒙版裁剪
        // 使用 XferMode.SRC_IN：只有蒙版上不透明区域才画出 Bitmap
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);
        // A fresh transparent bitmap of the photo's size receives the mask and then the masked
        // photo.
        Bitmap roundedPhoto = Bitmap.createBitmap(rawPhoto.getWidth(), rawPhoto.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas photoCanvas = new Canvas(roundedPhoto);
        // The radius is width / 6 using integer division before the float conversion. For the
        // 150-px placeholder that is 25.
        float cornerRadius = rawPhoto.getWidth() / 6;
        // The black rounded rectangle is the destination shape. Drawing the photo next with SRC_IN
        // keeps only the photo pixels inside that shape.
        photoCanvas.drawRoundRect(new RectF(0, 0, rawPhoto.getWidth(), rawPhoto.getHeight()),
                cornerRadius, cornerRadius, maskPaint);
        // The mode is switched after the mask is drawn. Setting it earlier would make the mask
        // itself draw through SRC_IN onto an empty bitmap and leave nothing.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        photoCanvas.drawBitmap(rawPhoto, 0, 0, maskPaint);

        paint.setTextAlign(Paint.Align.LEFT);

        Rect iconRect;
        if (cellCount == 8) {
            // ---- 8格布局 ----
            paint.setTextSize(30);
            // Alpha 190 dims the title; the days line below goes back to 255.
            paint.setAlpha(190);
            canvas.drawText(content, 430, 280, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            paint.setTextSize(50);
            paint.setAlpha(255);
            canvas.drawText(daysStr, 430, 344, paint);
            // The icon rectangle is fixed here but the icon is drawn after restore, so it is not
            // rotated with the photo.
            iconRect = new Rect(730, 20, 775, 65);

            // 逆时针旋转 3 度绘制圆角照片 + 描边
            canvas.save();
            // Rotating by -3 about the top-left origin tilts the photo and its frame
            // counter-clockwise. Text drawn before save stays level.
            canvas.rotate(-3, 0, 0);
            paint.setStyle(Paint.Style.FILL);
            // A separate paint with bitmap filtering smooths the scaled, rotated photo. It also
            // keeps the shared paint's alpha and colour off the image. The photo is stretched into
            // a 307x307 square.
            canvas.drawBitmap(roundedPhoto, null, new Rect(35, 43, 342, 350), new Paint(Paint.FILTER_BITMAP_FLAG));
            // 白色描边（8格 strokeWidth=10）
            paint.setStyle(Paint.Style.STROKE);
            // White stroke for the frame. The shared paint remains white after this method
            // returns.
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(10);
            canvas.drawRoundRect(new RectF(35, 43, 342, 350), 60, 60, paint);
            // restore removes the rotation before the icon is drawn.
            canvas.restore();
        } else {
            // ---- 16格布局 ----
            paint.setAlpha(190);
            paint.setTextSize(57);
            canvas.drawText(content, 65, 608, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            paint.setTextSize(67);
            paint.setAlpha(255);
            canvas.drawText(daysStr, 65, 704, paint);

            // 逆时针旋转 3 度绘制圆角照片 + 描边
            canvas.save();
            // The square layout pivots at the top-right corner (800, 0), which tilts the photo on
            // the right while the text keeps the left side.
            canvas.rotate(-3, 800, 0);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(roundedPhoto, null, new Rect(320, 50, 720, 450), new Paint(Paint.FILTER_BITMAP_FLAG));
            // 白色描边（16格 strokeWidth=15）
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(15);
            canvas.drawRoundRect(new RectF(320, 50, 720, 450), 60, 60, paint);
            canvas.restore();
            // On the square canvas the icon goes top-left, clear of the photo on the right.
            iconRect = new Rect(60, 60, 150, 150);
        }

        // 图标放置在右上角/左上角
        icon.setBounds(iconRect);
        icon.draw(canvas);
        // The style goes back to FILL for the same reason as in drawCircularPhoto: renderWidget
        // fills its corner mask with this paint.
        paint.setStyle(Paint.Style.FILL);
    }

    // ========================================================================
    //  布局 6: 圆形环进度 (drawCircleProgress)
    //
    //  核心功能：画一个粗描边圆环作为进度条，
    //            白色进度弧带内侧模糊效果。
    //
    //  排版逻辑：
    //    1. 计算剩余天数
    //    2. CENTER 对齐绘制标题 + 天数数字 + "Day(s)" 标签
    //    3. 画半透明灰色环背景（strokeWidth 22/50）
    //    4. 画白色进度弧（ROUND cap + 内侧模糊）
    //
    // ========================================================================
    public static void drawCircleProgress(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 计算剩余天数（含当天：+1）；已到期则为 0
        long daysMs = (theme.time - System.currentTimeMillis()) / 86400000 + 1;
        // The inclusive day count clamps past targets to 0; it is not capped here.
        int days = daysMs > 0 ? (int) daysMs : 0;
        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        // Centre alignment puts the title, the Day/Days label and the count on the vertical line x
        // = 400.
        paint.setTextAlign(Paint.Align.CENTER);

        RectF circleRect;

        if (cellCount == 8) {
            // ---- 8格布局 ----
            paint.setTextSize(33);
            canvas.drawText(content, 400, 56, paint);

            // The label is drawn before the secondary font is loaded, so it uses the title's font
            // and size. Only a count above 1 reads "Days".
            if (days > 1) canvas.drawText("Days", 400, 280, paint);
            else canvas.drawText("Day", 400, 280, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            // The count is scaled into a 200x72 box centred inside the ring.
            drawAlignedText(canvas, paint, days + "", Paint.Align.CENTER, new Rect(300, 158, 500, 230));

            // 画环背景（半透明灰 + 粗描边 strokeWidth=22）
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#40000000"));
            paint.setStrokeWidth(22);
            // The background ring is centred at (400, 216) with radius 120. With a 22-px stroke it
            // covers radii 109 to 131.
            canvas.drawCircle(400, 216, 120, paint);

            // 画进度弧（白色 + 内侧模糊）
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            // An INNER blur softens the progress arc toward its inner edge. The filter stays on
            // the paint until it is cleared at the end of the method.
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

            // Counts of 100 or more fill the whole ring, since the sweep formula would reach or
            // pass 360 degrees.
            if (days >= 100) {
                canvas.drawCircle(400, 216, 120, paint);
            } else {
                // One full turn stands for 100 days. For example, 25 days gives 25 * 360 / 100 =
                // 90 degrees, a quarter ring.
                float sweep = days * 360f / 100;
                // A count of 0 gives no sweep, so nothing is drawn and only the grey ring shows.
                if (sweep > 0) {
                    circleRect = new RectF(400 - 120, 216 - 120, 400 + 120, 216 + 120);
                    // A start angle of -90 is twelve o'clock, and a positive sweep runs clockwise
                    // from there.
                    canvas.drawArc(circleRect, -90, sweep, false, paint);
                }
            }
        } else {
            // ---- 16格布局 ----
            paint.setTextSize(67);
            canvas.drawText(content, 400, 112, paint);
            if (days > 1) canvas.drawText("Days", 400, 552, paint);
            else canvas.drawText("Day", 400, 552, paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            drawAlignedText(canvas, paint, days + "", Paint.Align.CENTER, new Rect(220, 300, 580, 460));

            // 画环背景（半透明灰 + 粗描边 strokeWidth=50）
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#40000000"));
            paint.setStrokeWidth(50);
            // The square layout doubles the ring: centre (400, 440), radius 240, stroke 50.
            canvas.drawCircle(400, 440, 240, paint);

            // 画进度弧
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.WHITE);
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));

            if (days >= 100) {
                canvas.drawCircle(400, 440, 240, paint);
            } else {
                float sweep = days * 360f / 100;
                if (sweep > 0) {
                    circleRect = new RectF(400 - 240, 440 - 240, 400 + 240, 440 + 240);
                    canvas.drawArc(circleRect, -90, sweep, false, paint);
                }
            }
        }

        // Clearing the blur and returning to FILL keeps renderWidget's corner mask crisp and
        // solid.
        paint.setMaskFilter(null);
        paint.setStyle(Paint.Style.FILL);
    }

    // ========================================================================
    //  布局 7: 天/时/分带单位 (drawUnitsRow)
    //
    //  核心功能：天/时/分分别展示，每项带单位（Day/Days 等）单复数处理，
    //            标题在底部，图标半透明绘制。
    //
    //  排版逻辑：
    //    1. 秒级精度计算天/时/分
    //    2. 值-单位组合绘制、加载字体、绘制标题
    //    3. 设置图标透明度后绘制
    //
    // ========================================================================
    public static void drawUnitsRow(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 用秒精度计算天/时/分
        long totalSeconds = (theme.time - System.currentTimeMillis()) / 1000;
        // The defaults "0" cover targets at or before now, so past dates show 0 Day, 0 Hour, 0
        // Minute.
        String dayNum = "0", hourNum = "0", minVal = "0";
        if (totalSeconds > 0) {
            // Worked example: 200000 seconds gives 2 days with a remainder of 26800, which is 7
            // hours and 26 minutes.
            dayNum = (totalSeconds / 86400) + "";
            long rem = totalSeconds % 86400;
            hourNum = (rem / 3600) + "";
            minVal = (rem % 3600 / 60) + "";
        }

        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        Drawable icon = theme.icons != null ? IconDrawables.createIconDrawable(context, theme.icons, theme.colorText) : null;
        if (icon == null) icon = IconDrawables.createDefaultIcon(context, theme.colorText);
        paint.setTextAlign(Paint.Align.LEFT);

        Rect iconRect;
        // On the compact canvas the day value is size 100 on baseline 112. Hours and minutes are
        // size 50 on a shared baseline of 184, with minutes at x 232 beside hours.
        if (cellCount == 8) {
            // ---- 8格布局 ----
            // 天位数字较大，复数处理
            if (dayNum.equals("0") || dayNum.equals("1"))
                drawValueWithUnit(context, canvas, dayNum, " Day", theme.secondaryFont, 100, 40, 112, paint);
            else
                drawValueWithUnit(context, canvas, dayNum, " Days", theme.secondaryFont, 100, 40, 112, paint);

            // Hours and minutes follow the day rule: only the strings "0" and "1" take the
            // singular unit.
            if (hourNum.equals("0") || hourNum.equals("1"))
                drawValueWithUnit(context, canvas, hourNum, " Hour", theme.secondaryFont, 50, 40, 184, paint);
            else
                drawValueWithUnit(context, canvas, hourNum, " Hours", theme.secondaryFont, 50, 40, 184, paint);

            if (minVal.equals("0") || minVal.equals("1"))
                drawValueWithUnit(context, canvas, minVal, " Minute", theme.secondaryFont, 50, 232, 184, paint);
            else
                drawValueWithUnit(context, canvas, minVal, " Minutes", theme.secondaryFont, 50, 232, 184, paint);

            // The theme font is reloaded because drawValueWithUnit left the secondary face on the
            // paint. The text size is inherited from the last unit draw, 50 * 3 / 4 = 37.5 here.
            if (theme.font != null && !theme.font.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.font));
            // Left alignment, set near the top of the method, still holds, so the title starts at
            // x 40.
            canvas.drawText(content, 40, 336, paint);

            // 图标半透明
            icon.setAlpha(200);
            // A 240-px icon at alpha 200 fills the right side of the compact layout.
            iconRect = new Rect(480, 68, 720, 308);
        } else {
            // ---- 16格布局 ----
            if (dayNum.equals("0") || dayNum.equals("1"))
                drawValueWithUnit(context, canvas, dayNum, " Day", theme.secondaryFont, 140, 50, 152, paint);
            else
                drawValueWithUnit(context, canvas, dayNum, " Days", theme.secondaryFont, 140, 50, 152, paint);

            if (hourNum.equals("0") || hourNum.equals("1"))
                drawValueWithUnit(context, canvas, hourNum, " Hour", theme.secondaryFont, 80, 50, 260, paint);
            else
                drawValueWithUnit(context, canvas, hourNum, " Hours", theme.secondaryFont, 80, 50, 260, paint);

            if (minVal.equals("0") || minVal.equals("1"))
                drawValueWithUnit(context, canvas, minVal, " Minute", theme.secondaryFont, 80, 50, 368, paint);
            else
                drawValueWithUnit(context, canvas, minVal, " Minutes", theme.secondaryFont, 80, 50, 368, paint);

            if (theme.font != null && !theme.font.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.font));
            // The inherited title size here is 80 * 3 / 4 = 60.
            canvas.drawText(content, 50, 752, paint);

            // A 500-px icon at alpha 110 is drawn last, over any text it overlaps, and stays
            // partly see-through.
            icon.setAlpha(110);
            iconRect = new Rect(200, 200, 700, 700);
        }

        icon.setBounds(iconRect);
        icon.draw(canvas);
    }

    // ========================================================================
    //  布局 8: 5个单位带标签 (drawUnitLabels)
    //
    //  核心功能：横向排列年/月/日/时/分 5 个带标签数字框，
    //            底部放置标题。
    //
    //  排版逻辑：
    //    1. 分解时间分量
    //    2. 按序绘制 5 个带标签的数字框（日/月/年/时/分），单复数自动匹配
    //    3. 底部绘制标题
    //
    // ========================================================================
    public static void drawUnitLabels(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // The title falls back to the app name only when content is null.
        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        int[] time = breakDownTime(theme.time);

        // Boxes are drawn in the order day, month, year, hour, minute. Their centre x values put
        // them left to right as year 160, month 280, day 400, hour 520, minute 640.
        if (cellCount == 8) {
            // ---- 8格布局 ----
            // 单复数自动处理：年/月/日/时/分 各自独立判断
            if (time[2] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[2]), "days", theme.font, theme.secondaryFont, 400, 70, 80, 26, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[2]), "day", theme.font, theme.secondaryFont, 400, 70, 80, 26, paint);
            // The plural test is value > 1, so 0 and 1 both take the singular word.
            if (time[1] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[1]), "months", theme.font, theme.secondaryFont, 280, 70, 80, 26, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[1]), "month", theme.font, theme.secondaryFont, 280, 70, 80, 26, paint);
            if (time[0] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[0]), "years", theme.font, theme.secondaryFont, 160, 70, 80, 26, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[0]), "year", theme.font, theme.secondaryFont, 160, 70, 80, 26, paint);
            if (time[3] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[3]), "hours", theme.font, theme.secondaryFont, 520, 70, 80, 26, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[3]), "hour", theme.font, theme.secondaryFont, 520, 70, 80, 26, paint);
            if (time[4] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[4]), "minutes", theme.font, theme.secondaryFont, 640, 70, 80, 26, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[4]), "minute", theme.font, theme.secondaryFont, 640, 70, 80, 26, paint);
            // drawNumberBox leaves the paint centre-aligned, in its original colour and in the
            // label font. The title therefore draws centred on x 400 in theme.font when that is
            // set.
            paint.setTextSize(33);

            // On the 377-high canvas the title baseline is 347.
            canvas.drawText(content, 400, canvas.getHeight() - 30, paint);
        } else {
            // ---- 16格布局 ----
            // 单复数自动处理
            if (time[2] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[2]), "days", theme.font, theme.secondaryFont, 400, 100, 120, 36, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[2]), "day", theme.font, theme.secondaryFont, 400, 100, 120, 36, paint);
            if (time[1] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[1]), "months", theme.font, theme.secondaryFont, 250, 100, 120, 36, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[1]), "month", theme.font, theme.secondaryFont, 250, 100, 120, 36, paint);
            if (time[0] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[0]), "years", theme.font, theme.secondaryFont, 100, 100, 120, 36, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[0]), "year", theme.font, theme.secondaryFont, 100, 100, 120, 36, paint);
            if (time[3] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[3]), "hours", theme.font, theme.secondaryFont, 550, 100, 120, 36, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[3]), "hour", theme.font, theme.secondaryFont, 550, 100, 120, 36, paint);
            if (time[4] > 1) drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[4]), "minutes", theme.font, theme.secondaryFont, 700, 100, 120, 36, paint);
            else drawNumberBox(context, canvas, AppUtils.padTwoDigits(time[4]), "minute", theme.font, theme.secondaryFont, 700, 100, 120, 36, paint);
            // On the 800-high canvas the boxes are 120 px with 36-size labels, and the 63-size
            // title sits on baseline 760.
            paint.setTextSize(63);

            canvas.drawText(content, 400, canvas.getHeight() - 40, paint);
        }
    }

    // ========================================================================
    //  布局 9: 内容自适应大字号 (drawFittedNumber)
    //
    //  核心功能：天数数字自适应填满内容框（宽高双向缩放），
    //            右下角放置图标。
    //
    //  排版逻辑：
    //    1. 计算剩余天数
    //    2. 左对齐绘制标题和事件日期
    //    3. 根据天数判断并绘制 Day/Days 标签
    //    4. 自适应缩放天数数字（宽高双向取最小值 * 95%）
    //    5. 图标放置在右下角
    //
    // ========================================================================
    public static void drawFittedNumber(Context context, Canvas canvas, Paint paint, int cellCount, NoteTheme theme) {
        // 计算剩余天数（含当天：+1）；已到期则为 0
        long daysMs = (theme.time - System.currentTimeMillis()) / 86400000 + 1;
        // The inclusive day count is cast to int for display and shows "0" once the target is more
        // than a day past.
        String countStr = daysMs > 0 ? (int) daysMs + "" : "0";
        String content = theme.content != null ? theme.content : context.getString(R.string.app_name);
        String dateStr = AppUtils.formatDateWithSuffix(context, theme.time);
        // Left alignment anchors the title, date, label and count at x 35 on the compact canvas
        // and x 50 on the square one.
        paint.setTextAlign(Paint.Align.LEFT);
        Drawable icon = theme.icons != null ? IconDrawables.createIconDrawable(context, theme.icons, theme.colorText) : null;
        if (icon == null) icon = IconDrawables.createDefaultIcon(context, theme.colorText);

        Rect iconRect;
        if (cellCount == 8) {
            // ---- 8格布局 ----
            iconRect = new Rect(720, canvas.getHeight() - 80, 770, canvas.getHeight() - 30);

            // The title is measured at size 30 so its baseline can be set one text height below y
            // 30, which puts its top edge near y 30.
            paint.setTextSize(30);
            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            canvas.drawText(content, 35, bounds.height() + 30, paint);

            // 日期 + Day/Days（半透明）
            paint.setTextSize(25);
            // The date is measured only so its height can lift the Day/Days label above it.
            paint.getTextBounds(dateStr, 0, dateStr.length(), bounds);

            paint.setAlpha(190);
            // The date is dimmed to alpha 190 and sits 30 px above the bottom edge.
            canvas.drawText(dateStr, 35, canvas.getHeight() - 30, paint);
            paint.setAlpha(255);

            // The label baseline is 42 px plus the date's height above the bottom, stacking it
            // directly over the date.
            if (daysMs > 1) canvas.drawText("Days", 35, canvas.getHeight() - 42 - bounds.height(), paint);
            else canvas.drawText("Day", 35, canvas.getHeight() - 42 - bounds.height(), paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));

            // 模糊效果
            paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));
            // The count is measured at size 100 so the next line can scale it proportionally.
            paint.setTextSize(100);

            // The count may fill a 665x160 area spanning y 100 to 260.
            Rect contentArea = new Rect(35, 100, 700, 260);
            paint.getTextBounds(countStr, 0, countStr.length(), bounds);

            // 双向缩放取较小值，确保完全填入
            paint.setTextSize(Math.min(contentArea.width() * 0.95f / bounds.width() * 100, contentArea.height() * 0.95f / bounds.height() * 100));
            // The count is measured again at the new size so its real height can centre it
            // vertically.
            paint.getTextBounds(countStr, 0, countStr.length(), bounds);

            int areaCenterY = contentArea.top + (contentArea.height() / 2);
            // The baseline sits half the text height below the area centre at y 180, which centres
            // the glyphs in the area.
            canvas.drawText(countStr, 35, (bounds.height() / 2) + areaCenterY, paint);
        } else {
            // ---- 16格布局 ----
            iconRect = new Rect(680, canvas.getHeight() - 120, 750, canvas.getHeight() - 50);

            paint.setTextSize(53);
            Rect bounds = new Rect();
            paint.getTextBounds(content, 0, content.length(), bounds);
            // The same top-anchored title placement, using size 53 and a 50-px margin.
            canvas.drawText(content, 50, bounds.height() + 50, paint);

            paint.setTextSize(43);
            paint.getTextBounds(dateStr, 0, dateStr.length(), bounds);

            paint.setAlpha(190);
            canvas.drawText(dateStr, 50, canvas.getHeight() - 40, paint);
            paint.setAlpha(255);

            // The label baseline is 60 px plus the date height above the bottom, matching the
            // compact spacing at the larger size.
            if (daysMs > 1) canvas.drawText("Days", 50, canvas.getHeight() - 60 - bounds.height(), paint);
            else canvas.drawText("Day", 50, canvas.getHeight() - 60 - bounds.height(), paint);

            if (theme.secondaryFont != null && !theme.secondaryFont.isEmpty())
                paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.secondaryFont));
            // A SOLID blur draws a soft halo around the digits while keeping their body sharp. The
            // radius is doubled on the larger canvas.
            paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            paint.setTextSize(100);

            // The count area here is 650x350, spanning y 200 to 550, and the same min-of-two-fits
            // scaling applies.
            Rect contentArea = new Rect(50, 200, 700, 550);
            paint.getTextBounds(countStr, 0, countStr.length(), bounds);
            paint.setTextSize(Math.min(contentArea.width() * 0.95f / bounds.width() * 100, contentArea.height() * 0.95f / bounds.height() * 100));
            paint.getTextBounds(countStr, 0, countStr.length(), bounds);

            int areaCenterY = contentArea.top + (contentArea.height() / 2);
            // The baseline is placed as in the compact branch: the area centre is 375 and half the
            // scaled text height is added.
            canvas.drawText(countStr, 50, (bounds.height() / 2) + areaCenterY, paint);
        }

        // The blur must be cleared before returning; otherwise renderWidget's corner mask would be
        // drawn with a blurred edge.
        paint.setMaskFilter(null);
        icon.setBounds(iconRect);
        icon.draw(canvas);
    }

    // ========================================================================
    //  辅助绘制方法 (Shared Helpers)
    // ========================================================================

    /**
     * 带分割线的图标绘制。
     *
     * 图标水平居中于画布（x=400），左右两侧各画一条水平分割线。
     *
     * @param canvas   画布
     * @param paint    画笔
     * @param icon     组合图标
     * @param centerY  图标中心 y 坐标（分割线所在 y）
     * @param size     图标绘制边长（正方形）
     */
    public static void drawIconWithDivider(Canvas canvas, Paint paint, Drawable icon, int centerY, int size) {
        // 图标居中绘制
        int half = size / 2;
        // The icon is a square of the given size centred at x = 400. With centerY 188 and size 80
        // it spans x 360–440 and y 148–228.
        icon.setBounds(new Rect(400 - half, centerY - half, half + 400, centerY + half));
        icon.draw(canvas);
        // 图标两侧各留 20px 间隔
        paint.setStrokeWidth(4);
        // The left line runs from x 40 to 20 px short of the icon. With size 80 that is 40 to 340.
        canvas.drawLine(40, centerY, 380 - half, centerY, paint);
        // The right line starts 20 px past the icon and ends at x 760, so the gaps on both sides
        // match.
        canvas.drawLine(half + 420, centerY, 760, centerY, paint);
    }

    /**
     * 数字+标签框渐变背景绘制。
     *
     * 在白色圆角框内绘制大号数字，框下方放置标签文字。
     *
     * @param context    上下文
     * @param canvas     画布
     * @param countStr   数字字符串
     * @param descStr    标签文字（如 "day"/"days"）
     * @param descFont   标签字体
     * @param countFont  数字字体
     * @param centerX    数字框中心 x
     * @param centerY    数字框中心 y
     * @param height     数字框边长
     * @param fontSize   标签字号
     * @param paint      画笔
     */
    public static void drawNumberBox(Context context, Canvas canvas, String countStr, String descStr,
                                     String descFont, String countFont, int centerX, int centerY,
                                     int height, int fontSize, Paint paint) {
        // The caller's colour is saved so the label below the box is drawn in it rather than in
        // the black used for the number.
        int originColor = paint.getColor();

        // 卡片位置和尺寸
        float left = centerX - height / 2;
        // height / 2 is integer division, so an odd height such as 81 gives a box 80 px wide.
        float top = centerY - height / 2;
        float right = centerX + height / 2;
        float bottom = centerY + height / 2;
        RectF rect = new RectF(left, top, right, bottom);

        // 卡片底色（白色填充）
        paint.setColor(Color.WHITE);
        // The box is filled white, which assumes the paint style is FILL on entry.
        canvas.drawRoundRect(rect, 20, 20, paint);
        // 上半部分渐变（从中心向上由半透明灰变透明）
        paint.setShader(new LinearGradient(centerX, centerY, centerX, top, new int[]{Color.parseColor("#44aaaaaa"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        // The gradient is painted over the upper half only, from the centre line to the top edge,
        // darkening the middle and fading upward.
        canvas.drawRect(new RectF(left, top, right, centerY), paint);
        // The shader must be removed, or the number and label text would be painted with the
        // gradient instead of a solid colour.
        paint.setShader(null);

        // 数字（黑色）
        paint.setColor(Color.BLACK);
        // 为数字重新加载字体
        if (countFont != null && !countFont.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + countFont));

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(100);
        Rect numBounds = new Rect();
        // The number is measured at size 100 so the next step can scale it to the box height.
        paint.getTextBounds(countStr, 0, countStr.length(), numBounds);
        // 自适应数字框尺寸（文字高度缩放到框高的 60%）
        Rect numRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        // The number is scaled so its height fills 60% of the box. For example, a box 80 high and
        // a number 72 px tall at size 100 gives 80 * 0.6 / 72 * 100 ≈ 66.7.
        paint.setTextSize(numRect.height() * 0.6f / numBounds.height() * 100);
        paint.getTextBounds(countStr, 0, countStr.length(), numBounds);
        // The baseline sits half the scaled text height below the box centre, which centres the
        // glyphs vertically.
        canvas.drawText(countStr, (float) numRect.exactCenterX(), (float) (numRect.top + numRect.height() / 2 + numBounds.height() / 2), paint);

        // 标签文字（恢复原始颜色后绘制）
        paint.setColor(originColor);
        // The label uses the caller-supplied size; the centre alignment set above still applies.
        paint.setTextSize(fontSize);
        if (descFont != null && !descFont.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + descFont));
        // The label baseline falls fontSize * 4 / 3 below the box, computed in integers. Size 26
        // gives 34, so with the box bottom at 110 the baseline is 144.
        canvas.drawText(descStr, centerX, fontSize * 4 / 3 + (int) bottom, paint);
    }

    /**
     * 居中自适应缩放文字绘制。
     *
     * 以 baseTextSize 为基础字号，若文字超过 10 个字符则在矩形内双向等比缩放。
     *
     * @param context       上下文
     * @param canvas        画布
     * @param paint         画笔
     * @param content       文字内容
     * @param fontFile      字体文件名
     * @param baseTextSize  基础字号
     * @param rect          绘制区域
     */
    public static void drawFittedText(Context context, Canvas canvas, Paint paint, String content, String fontFile, int baseTextSize, Rect rect) {
        if (fontFile != null && !fontFile.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile));

        // The base size is set before measuring, so the bounds reflect baseTextSize rather than
        // any size left on the paint.
        paint.setTextSize(baseTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        // The baseline centres text of the base-size height in the rectangle. It is computed
        // before any rescaling and is not recomputed afterwards.
        float textY = rect.top + ((rect.height() + bounds.height()) / 2);
        // 仅当文字超过 10 个字符时才自适应缩放，短文字维持原大小
        if (content.length() > 10) {
            // Only text longer than 10 characters is rescaled to 90% of the tighter dimension. For
            // example, 500x45 px at base 60 in a 440x155 rectangle gives min(47.5, 186) = 47.5.
            // Shorter text keeps the base size even if it overflows.
            paint.setTextSize(Math.min(rect.width() * 0.9f / bounds.width() * baseTextSize, rect.height() * 0.9f / bounds.height() * baseTextSize));
        }
        // Centre alignment, set above, makes the rectangle's centre x the middle of the text.
        canvas.drawText(content, rect.exactCenterX(), textY, paint);
    }

    /**
     * 对齐文字绘制（自适应缩放版）。
     *
     * 以基准字号 100 做测量计算缩放比例，再用计算结果绘制。
     *
     * @param canvas  画布
     * @param paint   画笔
     * @param content 文字内容
     * @param align   对齐方式
     * @param rect    绘制区域
     */
    public static void drawAlignedText(Canvas canvas, Paint paint, String content, Paint.Align align, Rect rect) {
        // Measuring at a fixed size of 100 makes the scale factor below a plain ratio, independent
        // of the incoming size.
        paint.setTextSize(100);
        paint.setTextAlign(align);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        // The text is fitted to 95% of whichever rectangle dimension is tighter. This can enlarge
        // as well as shrink text; a two-digit count measuring 110x72 in a 100x100 box becomes
        // min(86.4, 131.9) = 86.4.
        paint.setTextSize(Math.min(rect.width() * 0.95f / bounds.width() * 100, rect.height() * 0.95f / bounds.height() * 100));
        paint.getTextBounds(content, 0, content.length(), bounds);

        // The baseline sits half the final text height below the rectangle's vertical centre.
        float textY = rect.top + (rect.height() / 2) + (bounds.height() / 2);
        float textX = rect.exactCenterX();
        // The anchor follows the alignment: left edge for LEFT, right edge for RIGHT, centre
        // otherwise.
        if (align == Paint.Align.LEFT) textX = rect.left;
        else if (align == Paint.Align.RIGHT) textX = rect.right;
        canvas.drawText(content, textX, textY, paint);
    }

    /**
     * 文字+小号单位绘制。
     *
     * 主体数字用 textSize 字号，单位用 3/4 字号，透明度 170。
     *
     * @param context    上下文
     * @param canvas     画布
     * @param val        主值字符串
     * @param unit       单位字符串
     * @param fontFile   字体文件名
     * @param textSize   主文字字号
     * @param x          起始 x 坐标
     * @param y          baseline y
     * @param paint      画笔
     */
    public static void drawValueWithUnit(Context context, Canvas canvas, String val, String unit, String fontFile, int textSize, int x, int y, Paint paint) {
        if (fontFile != null && !fontFile.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile));

        // The value is drawn at full size from x with whatever alignment the caller set. The
        // layouts that use this helper set LEFT first.
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        // The value's width is measured before the size changes so the unit can start exactly
        // where the value ends.
        paint.getTextBounds(val, 0, val.length(), bounds);
        canvas.drawText(val, x, y, paint);
        // 单位用 3/4 字号，半透明
        paint.setTextSize(textSize * 3f / 4);
        paint.setAlpha(170);
        // The unit shares the value's baseline at 3/4 size. A value 120 px wide drawn at x 40 puts
        // the unit at x 160.
        canvas.drawText(unit, x + bounds.width(), y, paint);
        // Alpha goes to 255 rather than back to its earlier value, so callers continue at full
        // opacity.
        paint.setAlpha(255);
    }

    /**
     * 大号值旁小号标签堆叠绘制。
     *
     * 大号值居中绘制，小标签紧贴其右上角。
     *
     * @param context    上下文
     * @param canvas     画布
     * @param paint      画笔
     * @param val        主值字符串
     * @param label      标签文字（如 "Y" 表示年）
     * @param valFont    值字体文件名
     * @param labelFont  标签字体文件名
     * @param centerX    中心 x
     * @param centerY    基线 y
     */
    public static void drawBigValueWithLabelStack(Context context, Canvas canvas, Paint paint, String val, String label,
                                                  String valFont, String labelFont, int centerX, int centerY) {
        if (valFont != null && !valFont.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + valFont));

        // The value is always drawn at size 100 and centred on centerX.
        paint.setTextSize(100);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        // The bounds at size 100 tell where the value's right edge and top lie, and the label
        // position below depends on them.
        paint.getTextBounds(val, 0, val.length(), bounds);
        canvas.drawText(val, centerX, centerY, paint);

        // 标签紧贴大号值右上角
        paint.setTextAlign(Paint.Align.LEFT);
        // The label starts 10 px past the value's right edge. A value 120 px wide centred at 170
        // puts it at x 240.
        centerX = centerX + bounds.width() / 2 + 10;
        // bounds.top is negative because it is measured from the baseline upward. A value with top
        // -72 on baseline 130 gives a label baseline of 68, just under the top of the digits.
        centerY = bounds.top + 10 + centerY;

        // The label is drawn left-aligned at a fixed size of 40; alignment stays LEFT on the paint
        // afterwards.
        paint.setTextSize(40);
        if (labelFont != null && !labelFont.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + labelFont));

        canvas.drawText(label, centerX, centerY, paint);
    }

    /**
     * 带标签的自适应大小数值绘制。
     *
     * 数值在方框内自适应缩放，标签绘制在其右侧。
     *
     * @param context    上下文
     * @param canvas     画布
     * @param paint      画笔
     * @param val        主值字符串
     * @param label      标签文字
     * @param valFont    值字体文件名
     * @param labelFont  标签字体文件名
     * @param left       数值框左侧 x
     * @param centerY    中心 y
     * @param height     数值框边长
     * @param labelSize  标签字号
     */
    public static void drawLabeledValue(Context context, Canvas canvas, Paint paint, String val, String label,
                                        String valFont, String labelFont, int left, int centerY,
                                        int height, int labelSize) {
        if (valFont != null && !valFont.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + valFont));
        // The value is fitted into a square of side height whose left edge is left and whose
        // centre is centerY. Height 50 at left 35 gives a box 35–85 by centerY ± 25.
        drawAlignedText(canvas, paint, val, Paint.Align.CENTER, new Rect(left, centerY - height / 2, left + height, centerY + height / 2));

        if (labelFont != null && !labelFont.isEmpty())
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + labelFont));
        // The label box starts 7/6 of height past left and spans the lower half-height. For left
        // 35 and height 50 it covers x 93–135 and y centerY to centerY + 25. One- or two-letter
        // labels stay at labelSize because drawFittedText rescales only text longer than 10
        // characters.
        drawFittedText(context, canvas, paint, label, labelFont, labelSize, new Rect(height * 7 / 6 + left, centerY, left + height * 2, centerY + height / 2));
    }

    // ==================== 核心渲染方法 ====================

    /**
     * 渲染倒计时小组件（主渲染方法）。
     *
     * 流程：
     * 1. 创建 ARGB_8888 Bitmap 和 Canvas
     * 2. 加载自定义背景图或填充渐变配色
     * 3. 设置文字颜色和字体
     * 4. 调用对应 layout 的子方法绘制内容
     * 5. 用圆角遮罩裁剪四角
     *
     * @param context       上下文
     * @param cellCount     格数（8 / 16）
     * @param layout        布局 ID（0 - 11）
     * @param theme         样式数据
     * @return 渲染完成的 Bitmap
     */
    public static Bitmap renderWidget(Context context, int cellCount, int layout, NoteTheme theme) {
        int canvasW = 800;
        // A cell count of 8 gives an 800x377 canvas; any other value gives 800x800.
        int canvasH = cellCount == 8 ? 377 : canvasW;

        Bitmap bmp = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888);
        // This one anti-aliased paint is handed to the layout and then reused for the corner mask,
        // so layouts must leave its style, shader and mask filter usable.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bmp);

        // 加载背景图，为空则用颜色渐变填充
        Bitmap bgBmp = null;
        // decodeFile yields null for a path it cannot read or decode, and that null falls through
        // to the gradient below.
        if (theme.backgroundImage != null && !theme.backgroundImage.isEmpty())
            bgBmp = BitmapFactory.decodeFile(theme.backgroundImage);
        if (bgBmp == null)
            AppUtils.fillGradient(canvas, canvasW, canvasH, theme.color1, theme.color2, theme.color3, paint);
        else
            canvas.drawBitmap(bgBmp, null, new Rect(0, 0, canvasW, canvasH), null);

        // 设置文字颜色和自定义字体
        paint.setColor(theme.colorText);
        // theme.font becomes the default face for every layout. Layouts switch to secondaryFont
        // only for the parts they choose.
        if (theme.font != null && !theme.font.isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + theme.font));
        }

        // 按布局 ID 调用对应渲染方法
        switch (layout) {
            // A layout ID outside 0–11 matches no case, so the result has only the background and
            // rounded corners.
            case 0:
                drawSegmentedLayout(context, canvas, paint, cellCount, theme);
                break;
            case 1:
                drawTitleAndCount(context, canvas, paint, cellCount, theme);
                break;
            case 2:
                drawCircularPhoto(context, canvas, paint, cellCount, theme);
                break;
            case 3:
                drawDaysCard(context, canvas, paint, cellCount, theme);
                break;
            case 4:
                drawDayHourMinuteLines(context, canvas, paint, cellCount, theme);
                break;
            case 5:
                drawRotatedPhoto(context, canvas, paint, cellCount, theme);
                break;
            case 6:
                drawCircleProgress(context, canvas, paint, cellCount, theme);
                break;
            case 7:
                drawUnitsRow(context, canvas, paint, cellCount, theme);
                break;
            case 8:
                drawUnitLabels(context, canvas, paint, cellCount, theme);
                break;
            case 9:
                drawFittedNumber(context, canvas, paint, cellCount, theme);
                break;
            case 10:
                drawProgressBar(context, canvas, paint, cellCount, theme);
                break;
            case 11:
                drawSegmentsWithIcon(context, canvas, paint, cellCount, theme);
                break;
        }

        // 圆角遮罩：DST_IN 只保留圆角矩形内的内容
        paint.setAlpha(255);
        // The mask bitmap matches the widget's size. Only its alpha matters, and the paint is set
        // to alpha 255 just before so the mask is fully opaque wherever it is drawn.
        Bitmap maskBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas maskCanvas = new Canvas(maskBmp);
        // The square canvas uses a fixed radius of 51.2. The compact one uses height / 10 computed
        // as an integer, so 377 / 10 = 37.
        float cornerRadius = cellCount != 8 ? 51.2f : maskBmp.getHeight() / 10;
        // The rounded rectangle is filled with the shared paint, which relies on every layout
        // leaving the style FILL and the mask filter cleared.
        maskCanvas.drawRoundRect(0, 0, maskBmp.getWidth(), maskBmp.getHeight(), cornerRadius, cornerRadius, paint);
        // DST_IN keeps widget pixels only where the mask is opaque, so the four corners outside
        // the rounded rectangle become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBmp, 0, 0, paint);
        // The transfer mode is cleared so the paint does not carry DST_IN any further.
        paint.setXfermode(null);

        // The caller receives the mutable ARGB_8888 bitmap; no other reference to it is kept here.
        return bmp;
    }

    /**
     * 使用样式数据中保存的布局渲染小组件。
     *
     * @param context   上下文
     * @param cellCount 格数（8 / 16）
     * @param theme     样式数据
     * @return 渲染后的 Bitmap
     */
    public static Bitmap renderDefaultWidget(Context context, int cellCount, NoteTheme theme) {
        // The layout ID stored in theme.style picks the layout, following the same 0–11 mapping as
        // renderWidget.
        return renderWidget(context, cellCount, theme.style, theme);
    }

    // ==================== 工具方法 ====================

    /**
     * 将当前时间与目标时间差分解为 [年, 月, 日, 时, 分]。
     *
     * @param targetTimeMs 目标时间（epoch 毫秒）
     * @return int[] {年, 月, 日, 时, 分}
     */
    public static int[] breakDownTime(long targetTimeMs) {
        // The gap is counted in whole minutes; seconds are discarded by the integer division.
        long diffMinutes = (targetTimeMs - System.currentTimeMillis()) / (1000L * 60);
        // A target at or before now, to the minute, yields all zeros.
        if (diffMinutes <= 0) {
            return new int[]{0, 0, 0, 0, 0};
        }

        int[] result = new int[5];
        // Both 518400 and 43200 are multiples of 1440, the minutes in a day, so the chain reduces
        // to diffMinutes % 1440. For 1500 minutes that is 60, giving 1 hour and 0 minutes.
        result[3] = (int) (diffMinutes % 518400) % 43200 % 1440 / 60;
        result[4] = (int) (diffMinutes % 518400) % 43200 % 1440 % 60;

        // Whole days are counted separately and turned into years, months and days on the calendar
        // below.
        int totalDays = (int) (diffMinutes / 1440);
        Calendar now = Calendar.getInstance();
        // Setting the day of year to 1 moves the calendar to January 1 of the current year, so
        // startMonth is 0 and startDay is 1.
        now.set(Calendar.DAY_OF_YEAR, 1);
        int startYear = now.get(Calendar.YEAR);
        int startMonth = now.get(Calendar.MONTH);
        int startDay = now.get(Calendar.DAY_OF_MONTH);
        // Adding totalDays to January 1 walks the calendar forward, so real month lengths and leap
        // years decide where it lands.
        now.add(Calendar.DAY_OF_YEAR, totalDays);

        // Years are the number of year boundaries crossed from January 1, capped at 99 on the next
        // line.
        result[0] = now.get(Calendar.YEAR) - startYear;
        result[0] = Math.min(result[0], 99);
        // Because the start is January 1, the month result is the month index reached and the day
        // result is the day of month minus 1. For example, 40 days lands on February 10 and gives
        // 0 years, 1 month, 9 days.
        result[1] = now.get(Calendar.MONTH) - startMonth;
        result[2] = now.get(Calendar.DAY_OF_MONTH) - startDay;

        return result;
    }

}
