/*
 * Common base for the icon views, owning one anti-aliased Paint with round caps and joins, the
 * current colour and a font loaded from the assets. Subclasses set size and type in their
 * constructors and implement refresh to reload data and invalidate; setColor keeps field and paint
 * in step, then redraws.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public abstract class BaseIconView extends View {
    public final Paint paint;

    public int size;
    public int type;

    public int color = Color.WHITE;

    public BaseIconView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setTypeface(
            Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf")
        );
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public int getSize() {
        return size;
    }

    public abstract void refresh();

    public int getType() {
        return type;
    }
}
