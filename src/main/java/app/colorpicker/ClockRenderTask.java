/*
 * Renders a clock widget's background into the view's shared bitmap on a worker thread. While
 * holding the view's monitor, the task checks that its background is still the current one. It
 * then creates the bitmap if needed, paints a gradient or clears it, and overlays one of eight
 * emoji layouts chosen by emojiType. Last, it posts message 1000 to the view's main-thread handler
 * so the view redraws. Holding the view as the lock pairs with ClockView.bind, which is
 * synchronized on the same object, so a rebind cannot recycle the bitmap mid-draw.
 */
package app.colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import app.model4.ShapeConfig;
import app.util2.AppUtils;
import app.util2.AppSettings;

public final class ClockRenderTask implements Runnable {
    public final ClockView view;
    public final ShapeConfig data;

    public ClockRenderTask(ClockView v, ShapeConfig s) {
        view = v;
        data = s;
    }

    @Override
    public void run() {
        synchronized (view) {
            // A rebind since this task started has replaced the background, so this render would
            // draw the old one. It stops, and the new bind's own task draws.
            if (view.setting.background != data) {
                return;
            }
            if (view.bitmap == null) {
                int[] size = AppSettings.getSmallSize(view.getContext());
                // The width is view.size and the height keeps the ratio of the two values
                // returned, multiplied before dividing so integer division loses less; for
                // example, size 1000 with {4, 6} gives 1000 * 6 / 4 = 1500. An existing bitmap is
                // reused as it is, so a later bind only repaints it.
                view.bitmap = Bitmap.createBitmap(view.size, view.size * size[1] / size[0], Bitmap.Config.ARGB_8888);
            }
            // Every draw below writes straight into view.bitmap, which onDraw reads on the main
            // thread.
            Canvas bkCanvas = new Canvas(view.bitmap);
            // The gradient goes first so the emoji pattern lands on top. A null colorList clears
            // the bitmap to transparent, so no earlier pattern remains.
            if (data.colorList != null) {
                GradientDrawable shape = AppUtils.createGradientDrawable(data.colorList, data.angle);
                shape.setBounds(0, 0, view.bitmap.getWidth(), view.bitmap.getHeight());
                shape.draw(bkCanvas);
            } else {
                view.bitmap.eraseColor(Color.TRANSPARENT);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Log.e("emoji---1", String.valueOf(data.emojiType));
            // Only values 0 to 7 draw a pattern; any other emojiType leaves just the gradient or
            // the cleared bitmap.
            switch (data.emojiType) {
                case 0:
                    EmojiPatterns.drawGrid5(data.emojiList, bkCanvas, paint);
                    break;
                case 1:
                    EmojiPatterns.drawSpiral(data.emojiList, bkCanvas, paint);
                    break;
                case 2:
                    EmojiPatterns.drawRotatedDiagonal5(data.emojiList, bkCanvas, paint);
                    break;
                case 3:
                    EmojiPatterns.drawGrid3(data.emojiList, bkCanvas, paint);
                    break;
                case 4:
                    EmojiPatterns.drawRotatedDiagonal4(data.emojiList, bkCanvas, paint);
                    break;
                case 5:
                    EmojiPatterns.drawTriplets(data.emojiList, bkCanvas, paint);
                    break;
                case 6:
                    EmojiPatterns.drawRadialRays(data.emojiList, bkCanvas, paint);
                    break;
                case 7:
                    EmojiPatterns.drawGrid7(data.emojiList, bkCanvas, paint);
                    break;
            }
            // 1000 is the only message value the view's handler acts on, by calling invalidate.
            view.handler.sendEmptyMessage(1000);
        }
    }
}
