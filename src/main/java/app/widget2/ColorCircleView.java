/*
 * Draws one filled, anti-aliased, shadowed circle, starting in the saved label color; setColor
 * repaints it in another color.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.util2.AppSettings;
import app.util2.AppUtils;

public final class ColorCircleView extends View {

    public final Paint paint;

    public ColorCircleView(Context context) {
        super(context);

        int width = getResources().getDisplayMetrics().widthPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(AppSettings.getColorLabel(context));
        paint.setShadowLayer(1.4F * width / 100, 0, 0, Color.parseColor("#aaaaaa"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is a twenty-fifth of the smaller screen dimension, independent of the view's
        // own size.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, AppUtils.getScreenMinSize(getContext()) / 25f, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
