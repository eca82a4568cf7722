/*
 * Draws a vertical bar whose rounded outline clips both a translucent background and a solid fill
 * that rises from the bottom in step with progress. Changing the progress or the corner share
 * redraws it.
 */
package app.volume2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * A rounded bar filled from the bottom by progress, 0 to 100. ra is the corner radius as a part
 * of the width.
 */
public final class RingProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clip = new Path();
    public final RectF rect = new RectF();
    public int progressColor = Color.WHITE;
    public int progressBgColor = Color.parseColor("#50000000");
    public float ra = 0.3f;
    public int progress;

    public RingProgressView(Context context) {
        super(context);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setRa(float ra) {
        this.ra = ra;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        // The corner radius follows the width, so ra 0.3 on a 100 px wide bar gives 30 px corners.
        float radius = getWidth() * ra;
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The save and restore pair keeps the rounded clip limited to this drawing.
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawColor(progressBgColor);
        paint.setColor(progressColor);
        // The fill's top edge sits at height*(100-progress)/100: on a 400 px bar, progress 25
        // fills from 300 down to 400.
        canvas.drawRect(0, getHeight() * (100 - progress) / 100f, getWidth(), getHeight(), paint);
        canvas.restore();
    }
}
