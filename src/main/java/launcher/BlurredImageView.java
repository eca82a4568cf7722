/*
 * Builds a banner-shaped thumbnail from a drawable resource for display in this ImageView.
 * setImageRes decodes the resource at reduced size on a new background thread and passes it
 * through AppUtils.blurBitmap. renderThumbnail then crops a strip near the bottom of that bitmap,
 * tints it with a theme colour, and masks it to rounded corners unless the phone-8 style is on.
 * The finished bitmap is posted to uiHandler, so setImageBitmap always runs on the main thread.
 */
package launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import app.util2.AppSettings;
import app.util2.AppUtils;

import java.util.Objects;

public final class BlurredImageView extends ImageView {

    /**
     * Receives thumbnails built off the main thread; a message with a null obj is ignored, and
     * msg.what is not checked.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            Bitmap bitmap = (Bitmap) message.obj;
            if (bitmap == null) {
                return true;
            }
            BlurredImageView.this.setImageBitmap(bitmap);
            return true;
        }
    });

    public BlurredImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setAlpha(0.98f);
    }

    public void setImageRes(int resId) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                BlurredImageView view = BlurredImageView.this;
                Objects.requireNonNull(view);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one quarter of the width and height, so the pixel count is cut by
                // sixteen before processing.
                options.inSampleSize = 4;
                options.inDither = false;
                options.inPurgeable = true;
                Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId, options);
                view.renderThumbnail(AppUtils.blurBitmap(bitmap, 0.3F, 25));
            }
        }).start();
    }

    public final void renderThumbnail(final Bitmap blurredBitmap) {
        // These defaults of zero apply when the bitmap is null; in that case only the tint shape
        // is drawn.
        int calculatedSize = 0;
        int marginPx = 0;
        int startX = 0;
        if (blurredBitmap != null) {
            float candidatePct = 25.1F;
            // For a 270 px wide bitmap the crop height is (int) 67.77 = 67 and the side margin is
            // (int) 7.29 = 7, so the source strip runs from x 7 to 263 and from y height - 74 to
            // height - 7.
            int candidateSizePx = (int) (candidatePct * blurredBitmap.getWidth() / 100.0F);

            float marginPct = 2.7F;
            int candidateMarginPx = (int) (marginPct * blurredBitmap.getWidth() / 100.0F);

            int candidateStartY = blurredBitmap.getHeight() - candidateMarginPx - candidateSizePx;
            calculatedSize = candidateSizePx;
            startX = candidateMarginPx;
            marginPx = candidateStartY;
        }

        boolean stylePhone8 = AppSettings.isStylePhone8(getContext());
        int widthPx;
        if (!stylePhone8) {
            widthPx = (int) (94.7F * this.getResources().getDisplayMetrics().widthPixels / 100.0F);
        } else {
            widthPx = this.getResources().getDisplayMetrics().widthPixels;
        }

        int heightPx = (int) (24.1F * this.getResources().getDisplayMetrics().widthPixels / 100.0F);
        // Flag 1 is ANTI_ALIAS_FLAG; the colour chosen below is reused with alpha 90 as a
        // translucent overlay.
        Paint paint = new Paint(1);
        if (AppSettings.isThemeLauncher(this.getContext())) {
            paint.setColor(Color.parseColor("#bbbbbb"));
        } else {
            paint.setColor(Color.parseColor("#252525"));
        }
        Bitmap thumbnail = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        if (!stylePhone8) {
            // For a 1000 px screen the banner is 947 by 241 px with a corner radius of about 86
            // px.
            float radius = (float) widthPx / 11.0F;
            if (blurredBitmap != null) {
                canvas.drawRoundRect(new RectF(0.0F, 0.0F, (float) widthPx, (float) heightPx),
                        radius, radius, paint);
                // SRC_IN keeps bitmap pixels only where the rounded rectangle was just drawn, so
                // the crop takes its rounded corners.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(blurredBitmap,
                        new Rect(startX, marginPx, blurredBitmap.getWidth() - startX,
                                calculatedSize + marginPx),
                        new Rect(0, 0, widthPx, heightPx), paint);
                paint.setXfermode(null);
            }

            paint.setAlpha(90);
            canvas.drawRoundRect(new RectF(0.0F, 0.0F, (float) widthPx, (float) heightPx),
                    radius, radius, paint);
        } else {
            if (blurredBitmap != null) {
                // setFlags replaces every flag, so this keeps bitmap filtering (flag 2) and drops
                // anti-aliasing.
                paint.setFlags(2);
                canvas.drawBitmap(blurredBitmap,
                        new Rect(startX, marginPx, blurredBitmap.getWidth() - startX,
                        calculatedSize + marginPx),
                        new Rect(0, 0, widthPx, heightPx), paint);
            }

            paint.setAlpha(90);
            // Fills the whole square-cornered canvas with the translucent tint.
            canvas.drawPaint(paint);
        }

        Message msg = new Message();
        msg.what = 1;
        msg.obj = thumbnail;
        uiHandler.sendMessage(msg);
    }
}
