/*
 * Abstract painter whose subclasses update state, draw onto a Canvas and release resources.
 */
package drawing;

import android.graphics.Canvas;

public abstract class CanvasPainter {

    public abstract void update();

    public abstract void draw(Canvas canvas);

    public abstract void release();

}
