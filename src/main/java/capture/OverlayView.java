/*
 * Holds a white-framed corner preview: an image with a video badge on top that is hidden by
 * default. hideRunnable slides the frame left and fades it out. A tap cancels any pending hide on
 * the shared main-thread handler, hides the frame at once and passes the stored capture Uri to the
 * listener set with setShowEndResult.
 */
package capture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

/**
 * Preview of the last capture in the screen corner: tap opens it, it slides away after a while.
 */
public final class OverlayView extends RelativeLayout {

    public interface EndResultListener {
        void onShowEndResult(Uri uri);
    }

    public final FrameLayout previewLayout;
    public final ImageView previewImage;
    public final ImageView videoIcon;
    public final int previewWidth;
    public final int previewHeight;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Uri resultUri;
    public EndResultListener endResult;

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Shifts the frame left by its own width plus the preview width while fading it out
            // over 400 ms.
            previewLayout.animate().translationX(-previewLayout.getWidth() - previewWidth).alpha(0f).setDuration(400).start();
        }
    };

    public OverlayView(Context context) {
        super(context);
        int s = AppUtils.getScreenMinSize(context);
        previewWidth = s * 19 / 100;
        int[] size = app.util2.AppSettings.getSmallSize(context);
        // The height keeps the proportions of getSmallSize's pair. On a 1080 px short side the
        // width is 205, and a pair of 1080 by 2340 would give a height of 205*2340/1080 = 444.
        previewHeight = previewWidth * size[1] / size[0];

        previewLayout = new FrameLayout(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        // The corner radius is 38/180 of the preview width, about 43 px for a width of 205.
        frame.setCornerRadius(previewWidth * 38 / 180f);
        previewLayout.setBackground(frame);
        // The border is at least one pixel, even on small screens where width/60 rounds to zero.
        int border = Math.max(1, previewWidth / 60);
        previewLayout.setPadding(border, border, border, border);

        previewImage = new ImageView(context);
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewLayout.addView(previewImage, new FrameLayout.LayoutParams(-1, -1));

        videoIcon = new ImageView(context);
        videoIcon.setImageResource(R.drawable.ic_screen_record_all);
        videoIcon.setVisibility(GONE);
        // The video badge is a quarter of the preview width and centred.
        previewLayout.addView(videoIcon, new FrameLayout.LayoutParams(previewWidth / 4, previewWidth / 4, android.view.Gravity.CENTER));

        previewLayout.setOnClickListener(v -> {
            handler.removeCallbacks(hideRunnable);
            previewLayout.setAlpha(0f);
            // Nothing is reported until both a listener and a capture Uri have been set.
            if (endResult != null && resultUri != null) {
                endResult.onShowEndResult(resultUri);
            }
        });
    }

    public void setShowEndResult(EndResultListener listener) {
        endResult = listener;
    }
}
