/*
 * Draws up to nine of a Folder's icons into a 3x3 grid on a square bitmap, then hands the bitmap
 * to an ImageView. The drawing runs on whatever thread executes run(). Only setImageBitmap is
 * posted, through a Handler message, to the main looper.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.data.AppItem;
import app.data.Folder;

public final class BitmapRenderTask implements Runnable {
    public final ImageView imageView;
    public final Folder layout;
    public BitmapRenderTask(ImageView imageView, Folder layout) {
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.imageView;
        Folder folder = this.layout;
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public final boolean handleMessage(Message message) {
                imageView.setImageBitmap((Bitmap) message.obj);
                return false;
            }
        });
        // The side is 3/20 of the screen width, so 1080 px gives 162. Each cell is 21.7% of that
        // (about 35.2), the first-cell offset is 12.8% (about 20.7) and the gap is a twentieth
        // (8.1).
        int i2 = (view.getContext().getResources().getDisplayMetrics().widthPixels * 3) / 20;
        float f = (float) i2;
        float f2 = (21.7f * f) / 100.0f;
        float f3 = (f * 12.8f) / 100.0f;
        float f4 = f / 20.0f;
        Bitmap createBitmap = Bitmap.createBitmap(i2, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Stops at nine cells or at the folder size, whichever is smaller. An empty folder yields
        // a blank bitmap.
        for (int i3 = 0; i3 < 9 && i3 < layout.items.size(); i3++) {
            AppItem data = folder.items.get(i3);
            float f5 = f2 + f4;
            // Cells are filled row by row: i3 % 3 is the column and i3 / 3 the row. Item 4 lands
            // in the centre at about (64, 64), since 20.7 + 35.2 + 8.1 = 64.
            float left = ((float) (i3 % 3)) * f5 + f3;
            float top = ((float) (i3 / 3)) * f5 + f3;
            RectF rectF = new RectF(left, top, left + f2, top + f2);
            // An item with an icon resource and a style other than 1 or 2 is drawn through
            // AppUtils.roundIcon. If that throws, the cell stays empty. Every other item uses its
            // own loadIcon.
            if (data.iconRes != 0) {
                int style = data.iconStyle;
                if (style != 1 && style != 2) {
                    try {
                        canvas.drawBitmap(AppUtils.roundIcon(view.getContext(), data.iconRes, i2), null, rectF, null);
                    } catch (Exception e) {
                        // an icon that fails to load is left out
                    }
                    continue;
                }
            }
            canvas.drawBitmap(data.loadIcon(view.getContext()), null, rectF, null);
        }
        Message message = new Message();
        message.what = 1;
        message.obj = createBitmap;
        handler.sendMessage(message);
    }
}
