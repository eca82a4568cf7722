/*
 * Shows a black rounded panel with an image. The panel expands from a small strip at its top
 * centre to full size and collapses back. The constructor and onLayout derive the collapsed
 * scales, and setShow animates between the collapsed and full states. Hiding ends by setting the
 * panel GONE and calling the OnHideListener, which must be set first. A touch outside the panel
 * triggers hiding. setWeather renders a black bitmap into the image through Glide with rounded
 * corners, or hides the image when given null.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util2.AppUtils;
import app.location.LocationData;

public final class WeatherOverlayView extends RelativeLayout {

    public final ImageView imageView;
    /**
     * Collapsed width as a fraction of full width.
     */
    public final float hiddenScaleX;
    /**
     * Collapsed height as a fraction of full height. It stays 0 until the first layout supplies a
     * real height.
     */
    public float hiddenScaleY;
    public OnHideListener viewHideListener;

    public WeatherOverlayView(Context context) {
        super(context);

        hiddenScaleY = 0f;

        int screenMinSize = AppUtils.getScreenMinSize(context);
        setBackground(AppUtils.createRoundedDrawable(Color.BLACK, screenMinSize * 6.5f / 100));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int imgPadding = (int) (screenMinSize * 2.6f / 100);
        float parentSize = screenMinSize - imgPadding * 2f;
        // The image height keeps a 240:512 ratio to the padded width. For a 1080 min side, the
        // padding is 28, parentSize is 1024 and the height is 480.
        addView(imageView, LayoutParams.MATCH_PARENT, (int) (parentSize * 240f / 512f));
        // The collapsed width is 29% plus twice 8.7% of the min side. For 1080 that is 501.12 /
        // 1024, about 0.49.
        hiddenScaleX = ((29f * screenMinSize / 100) + (8.7f * screenMinSize / 100 * 2)) / parentSize;

        // Pivoting at the top middle makes the panel shrink toward its top centre.
        setPivotX(parentSize / 2);
        setPivotY(0f);
        setScaleX(hiddenScaleX);
        setScaleY(hiddenScaleY);
        setAlpha(0f);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Computed once: collapsed height is 8.7% of the min side, e.g. 93.96 / 480 ≈ 0.196. The
        // constructor already applied scale 0, so this value first takes effect on a hide.
        if (hiddenScaleY == 0f) {
            hiddenScaleY = (8.7f * AppUtils.getScreenMinSize(getContext()) / 100) / (float) getHeight();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed. ACTION_OUTSIDE arrives only if the hosting window asks to watch
        // outside touches, and that event starts the hide.
        if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
            return true;
        } else {
            setShow(false);
            return true;
        }
    }

    public void setShow(boolean show) {
        if (show) {
            setVisibility(VISIBLE);
            // Expands to full size and opacity after a 100 ms delay, slowing toward the end.
            animate().scaleY(1f).scaleX(1f).alpha(1f).setDuration(400).setStartDelay(100)
                    .setInterpolator(new DecelerateInterpolator(2)).start();
        } else {
            animate().scaleY(hiddenScaleY).scaleX(hiddenScaleX).alpha(0f).setDuration(300)
                    .setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    setVisibility(GONE);

                    viewHideListener.onHidden();
                }
            }).start();
        }
    }

    public void setWeather(LocationData data) {
        if (data != null) {
            // image
            imageView.setVisibility(VISIBLE);

            int screenMinSize = AppUtils.getScreenMinSize(getContext());
            com.bumptech.glide.RequestManager imgReq = com.bumptech.glide.Glide.with(getContext());
            // The bitmap is at least 1000 px wide: a 1080 min side gives 864, so 1000 is used, and
            // the height is 1000*240/512 = 468.
            int size = Math.max(1000, AppUtils.getScreenMinSize(getContext()) * 4 / 5);
            int height = size * 240 / 512;

            // Create bitmap.
            Bitmap bitmap = Bitmap.createBitmap(size, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Draw background.
            canvas.drawColor(Color.BLACK);

            Paint paintPen = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintPen.setStrokeCap(Paint.Cap.ROUND);
            paintPen.setStrokeJoin(Paint.Join.ROUND);
            paintPen.setColor(Color.WHITE);

            // The corner radius is 13% of the min side, applied in bitmap pixels by Glide before
            // display.
            imgReq.load(bitmap).apply(new com.bumptech.glide.request.RequestOptions()
                    .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(13 * screenMinSize / 100))).into(imageView);
        } else {
            imageView.setVisibility(GONE);
        }
    }

    public void setViewHideResult(OnHideListener listener) {
        viewHideListener = listener;
    }
}
