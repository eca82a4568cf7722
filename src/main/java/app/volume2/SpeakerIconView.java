/*
 * Draws a speaker icon: a filled body, plus either a slash when progress is 0 or up to three arcs
 * whose size grows with level. setProgress clears both paths and recomputes level before the base
 * class redraws. onDraw appends to those paths, so they are only emptied in setProgress.
 */
package app.volume2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.util2.AppUtils;

public final class SpeakerIconView extends PulseProgressView {

    public final Path speakerPath;
    public final Path wavePath;
    public final float scale;

    public SpeakerIconView(Context context) {
        super(context);
        speakerPath = new Path();
        wavePath = new Path();
        scale = AppUtils.getScreenMinSize(getContext());
        paint.setDither(true);
        paint.setPathEffect(new CornerPathEffect(scale / 150));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(scale / 250);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The body shifts left by level, which makes room for the larger arcs drawn at higher
        // volume.
        float baseX = getWidth() / 2 - level;
        float x1 = baseX + 1.5f * scale / 100;
        speakerPath.moveTo(x1, getHeight() / 2);
        speakerPath.lineTo(x1, getHeight() / 2 - 2.8f * scale / 100);
        speakerPath.lineTo(x1 - 1.8f * scale / 100, getHeight() / 2 - 1.19f * scale / 100);
        speakerPath.lineTo(x1 - 3.4f * scale / 100, getHeight() / 2 - 1.19f * scale / 100);
        speakerPath.lineTo(x1 - 3.4f * scale / 100, getHeight() / 2 + 1.19f * scale / 100);
        speakerPath.lineTo(x1 - 1.8f * scale / 100, getHeight() / 2 + 1.19f * scale / 100);
        speakerPath.lineTo(x1, getHeight() / 2 + 2.8f * scale / 100);
        speakerPath.lineTo(x1, getHeight() / 2);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(speakerPath, paint);
        // The slash is stroked twice, first wide in a dark color and then thin in the base color
        // to give an outlined line. The stroke width and color are then restored for later draws.
        if (progress == 0) {
            float part = 2.1f * scale / 100;
            float partH = 3 * part / 2;
            wavePath.moveTo(getWidth() / 2 - partH, getHeight() / 2 - part);
            wavePath.lineTo(getWidth() / 2 + partH, getHeight() / 2 + part);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(scale / 80);
            paint.setColor(Color.parseColor("#80333333"));
            canvas.drawPath(wavePath, paint);
            paint.setStrokeWidth(scale / 250);
            paint.setColor(Color.parseColor("#e0888888"));
            canvas.drawPath(wavePath, paint);
        } else {
            // Each arc's size is 1.5 × level minus s percent of scale, and the loop stops once
            // this size is not positive. With scale 1000 and progress 50, level is 10 and the
            // sizes are 15, 5 and -5, so two arcs are drawn.
            for (int s = 0; s < 3; s++) {
                float w = 1.5f * level - s * scale / 100;
                if (w <= 0) break;
                float h = 2 * w;
                float hh = h * 3 / 4;
                float p = h / 5;
                // A 90° sweep from -45°, facing right and starting just left of the body's right
                // edge.
                wavePath.addArc(x1 - p, getHeight() / 2 - hh, x1 + h, getHeight() / 2 + hh, -45, 90);
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(wavePath, paint);
        }
    }

    public float level;

    @Override
    public final void setProgress(int progress) {
        speakerPath.reset();
        wavePath.reset();
        // level reaches 2% of scale at progress 100; for example, 20 when scale is 1000.
        level = 2f * progress * scale / 10000;
        super.setProgress(progress);
    }
}
