/*
 * Paints a black mask over the display corners and a notch at the top, sized from the shorter
 * screen side and from AppSettings' screen size. The constructor builds the path once, and onDraw
 * fills it only while state is 0.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.util2.AppSettings;
import app.util2.AppUtils;

final public class NotchView extends View {

    public int state = 0;
    public Paint paint;

    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here. Index 0 is used as the width and index 1 as the height.
     */
    public int[] screenSize = AppSettings.getSmallSize(getContext());

    public NotchView(Context context) {
        super(context);


        int color = Color.BLACK;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);

        genPath();

    }

    public Path path;

    // fills the area outside the rounded screen outline with its notch at the top
    private void genPath() {

        if (path == null) {

            path = new Path();

            int w = (int) AppUtils.getScreenMinSize(getContext());
            // The corner arcs use 3r squares, which is a radius of 1.5r. The notch starts 3.5r in
            // from each side edge, and its sides curve 1.5r down. With w 1080, r is about 63.5, so
            // the notch is about 95 px deep.
            float r = w / 17f;

            path.reset();
            path.arcTo(new RectF(0, 0, 3 * r, 3 * r), 180, 90);

            path.arcTo(new RectF(4 * r - r / 2f, 0, 4 * r, r / 2f), 270, 90);

            path.arcTo(new RectF(4f * r, -r / 2f, 11f * r / 2f + 3f * r / 4f, 3f * r / 2f), 180, -90);

            path.arcTo(new RectF(screenSize[0] - 11f * r / 2f - 3f * r / 4f, -r / 2f, screenSize[0] - 4f * r, 3f * r / 2f), 90, -90);

            path.arcTo(new RectF(screenSize[0] - 4f * r, 0, screenSize[0] - 3.5f * r, r / 2f), 180, 90);

            path.arcTo(new RectF(screenSize[0] - 3 * r, 0, screenSize[0], 3 * r), -90, 90);

            path.arcTo(new RectF(screenSize[0] - 3 * r, screenSize[1] - 3 * r, screenSize[0], screenSize[1]), 0, 90);

            path.arcTo(new RectF(0, screenSize[1] - 3 * r, 3 * r, screenSize[1]), 90, 90);


            path.lineTo(0, screenSize[1]);
            path.lineTo(screenSize[0], screenSize[1]);
            path.lineTo(screenSize[0], 0);
            path.lineTo(0, 0);

            path.close();


        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any other state draws nothing, which leaves the view transparent.
        if (state == 0) {
            canvas.drawPath(path, paint);

        }

    }

}
