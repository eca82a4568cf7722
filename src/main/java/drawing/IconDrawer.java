package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Draws a vector path scaled to a given width with its top-left corner at (left, top).
 */
public final class IconDrawer {

    public static void drawIcon(Canvas canvas, Path path, Paint paint, float width, float left, float top, RectF bounds) {
        path.computeBounds(bounds, true);
        if (bounds.width() <= 0) {
            return;
        }
        float scale = width / bounds.width();
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.translate(-bounds.left, -bounds.top);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
