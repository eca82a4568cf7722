/*
 * Draws a round button holding an arrow that points in one of eight directions, and fills it with
 * translucent green when it is chosen. onDraw builds the arrow path once from the view width and
 * rotates the canvas about the center by 45 degrees per angle step. It then draws the arrow,
 * restores the canvas and draws the outline circle unrotated. The owner writes the angle field
 * directly, and setChoose changes the chosen flag and asks for a redraw.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class AngleIndicatorView extends View {
    public final Paint paint;
    public Path arrowPath;
    public int angle;
    public boolean chosen;

    public AngleIndicatorView(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the circle and arrow edges are smoothed.
        paint = new Paint(1);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is built on the first draw because the width is only known after layout. It is
        // never rebuilt afterwards, so it keeps the geometry of the width it was first drawn at.
        if (this.arrowPath == null) {
            int width = getWidth();
            Path arrow = new Path();
            this.arrowPath = arrow;
            float widthFloat = (float) width;
            // The shaft runs down the vertical center line from w/4 to 3w/4, and each head stroke
            // goes out w/20 and back to the tip. For example, width 200 gives a shaft from
            // (100,50) to (100,150) and head points at (90,140) and (110,140).
            arrow.moveTo(widthFloat / 2.0f, widthFloat / 4.0f);
            this.arrowPath.lineTo(widthFloat / 2.0f, (widthFloat * 3.0f) / 4.0f);
            float lineSize = widthFloat / 20.0f;
            this.arrowPath.lineTo((widthFloat / 2.0f) - lineSize, ((widthFloat * 3.0f) / 4.0f) - lineSize);
            this.arrowPath.lineTo(widthFloat / 2.0f, (widthFloat * 3.0f) / 4.0f);
            this.arrowPath.lineTo((widthFloat / 2.0f) + lineSize, ((widthFloat * 3.0f) / 4.0f) - lineSize);
            this.arrowPath.lineTo(widthFloat / 2.0f, (widthFloat * 3.0f) / 4.0f);
            // The stroke is w/40 but never thinner than 3 px, so width 80 gives 2, which is raised
            // to 3.
            this.paint.setStrokeWidth(widthFloat / 40.0f < 3.0f ? 3.0f : widthFloat / 40.0f);
        }
        canvas.save();
        // Each step turns the arrow 45 degrees clockwise from pointing down. Angle 0, or any value
        // outside 1..7, leaves the canvas unrotated.
        switch (this.angle) {
            case 1:
                canvas.rotate(45.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                break;
            case 2:
                canvas.rotate(90.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                break;
            case 3:
                canvas.rotate(135.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                break;
            case 4:
                canvas.rotate(180.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                break;
            case 5:
                canvas.rotate(225.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                break;
            case 6:
                canvas.rotate(270.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                break;
            case 7:
                canvas.rotate(315.0f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
                break;
        }
        // When chosen, a filled disc with alpha 100 is drawn first. The paint is then put back to
        // STROKE at full alpha, so the arrow and outline are drawn opaque in the same green.
        if (this.chosen) {
            this.paint.setColor(Color.parseColor("#0C9059"));
            this.paint.setAlpha(100);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) * 7.2f) / 20.0f, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setAlpha(255);
        } else {
            this.paint.setColor(Color.parseColor("#B0B0B0"));
        }
        canvas.drawPath(this.arrowPath, this.paint);
        canvas.restore();
        // This runs after restore, so the circle is unrotated. It reuses whatever color the branch
        // above set, with radius 7.2/20 = 0.36 of the width.
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, (((float) getWidth()) * 7.2f) / 20.0f, this.paint);
    }

    public void setChoose(boolean chosen) {
        this.chosen = chosen;
        invalidate();
    }

    public int getAngle() {
        return this.angle;
    }
}
