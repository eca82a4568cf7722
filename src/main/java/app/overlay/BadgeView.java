/*
 * Draws a pill-shaped translucent badge with white text centred inside it. setLabel stores the
 * text, the background flag and the colour, then invalidates, and onDraw paints from those fields
 * on the next frame.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import app.util2.AppUtils;

final public class BadgeView extends View {

    public final Paint paint;
    public Rect bounds;

    public String text;
    public boolean showBackground;
    public int color;

    public BadgeView(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        // The weight-based Typeface.create overload only exists from API 28, so older versions
        // fall back to the NORMAL style.
        if (Build.VERSION.SDK_INT >= 28) {
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 400, false));
        } else {
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        }

    }

    public final void setLabel(String labelShow, boolean showBackground, int color) {
        this.color = color;
        this.showBackground = showBackground;
        this.text = labelShow;

        invalidate();

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text box is inset by 20% of the height on every side and is built on the first draw,
        // then reused. For example, a height of 40 gives padding 8 and a box from (8,8) to
        // (width-8,32).
        int padding = getHeight() * 20 / 100;
        if (bounds == null) {
            bounds = new Rect(padding, padding, getWidth() - padding, getHeight() - padding);
        }

        int stroke = getHeight() * 15 / 100;

        if (showBackground) {
            // setColor replaces the alpha too, so alpha 100 has to be set after it. The later
            // setColor(WHITE) brings the text back to full opacity.
            paint.setColor(color);
            paint.setAlpha(100);
            canvas.drawRoundRect(stroke / 2f, stroke / 2f, getWidth() - stroke / 2f, getHeight() - stroke / 2f, getHeight() / 2f, getHeight() / 2f, paint);
        }


        if (text != null) {
            paint.setColor(Color.WHITE);
            AppUtils.drawCenteredText(canvas, paint, text, bounds);
        }

    }


}
