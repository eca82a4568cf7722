package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import app.dock2.WorkspaceLayout;
import app.util2.AppSettings;

import com.zaltadex.iscreen.R;

/**
 * Shows a blurred copy of a workspace as its image. Becoming VISIBLE allocates, once, a bitmap one
 * eighth of the stored screen size plus a canvas over it, then starts a BlurRenderTask thread that
 * draws into them. The result comes back through handler on the main looper, which sets the
 * blurred bitmap or falls back to a default drawable. setOrg must supply the workspace first, or
 * the task reports failure.
 */
public final class BlurredImageView extends androidx.appcompat.widget.AppCompatImageView {

    public final int[] screenSize;
    public WorkspaceLayout source;
    public final Handler handler;
    public boolean rendering;
    public Bitmap blurredBitmap, blurredSource;
    public Canvas canvas;

    public BlurredImageView(Context s) {
        super(s, null);
        screenSize = AppSettings.getSmallSize(getContext());
        // If a stored dimension is zero, the display metrics are used instead.
        if (screenSize[0] == 0) {
            screenSize[0] = s.getResources().getDisplayMetrics().widthPixels;
        }
        if (screenSize[1] == 0) {
            screenSize[1] = s.getResources().getDisplayMetrics().heightPixels;
        }
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Message 1 means blurredBitmap is ready; any other code shows the default drawable. Both
        // paths clear rendering so the next time the view is shown a new pass can start.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                rendering = false;
                if (msg.what == 1) {
                    if (blurredBitmap != null) {
                        setImageBitmap(blurredBitmap);
                    }
                } else {
                    setImageResource(R.drawable.im_bg_def_blur);
                }
                return true;
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            try {
                if (blurredSource == null && screenSize[0] > 0 && screenSize[1] > 0) {
                    // An eighth-size buffer keeps the blur cheap. For example 1080x2340 gives
                    // 135x292, and Math.max keeps each side at least 1 px.
                    blurredSource = Bitmap.createBitmap(Math.max(1, screenSize[0] / 8), Math.max(1, screenSize[1] / 8), Bitmap.Config.ARGB_8888);
                    if (blurredSource == null) {
                        handler.sendEmptyMessage(2);
                        return;
                    }
                    canvas = new Canvas(blurredSource);
                }
                if (blurredSource == null || canvas == null) {
                    handler.sendEmptyMessage(2);
                } else if (!rendering) {
                    rendering = true;
                    new Thread(new BlurRenderTask(this)).start();
                }
            } catch (OutOfMemoryError e) {
                if (canvas != null) {
                    canvas = null;
                }
                if (blurredSource != null) {
                    blurredSource.recycle();
                    blurredSource = null;
                }
                handler.sendEmptyMessage(2);
            }
        }
    }

    public void setOrg(WorkspaceLayout r) {
        source = r;
    }
}
