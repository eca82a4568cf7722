/*
 * A floating button shown in its own window through WindowManager. Its icon is either loaded by
 * Glide from a stored image path, or drawn on a background thread and then handed to the main
 * thread. When a drag ends, snapToEdge chooses an axis, saves the position as screen percentages
 * and animates the window to an edge with overshoot. After that, FadeTask dims the button.
 * windowManager, param and size must be set before snapping or restoring, and viewAdded gates the
 * window updates.
 */
package app.radialmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import animation.Interpolators;

import app.gesture.SwipeTouchHandler;
import app.util2.AppSettings;
import app.util2.AppUtils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.bumptech.glide.request.RequestOptions;

public final class AssistiveButton extends ImageView {


    public Bitmap iconBitmap;
    public boolean viewAdded;
    /**
     * A single shared instance, so removeCallbacks can cancel a pending fade before a new one is
     * posted.
     */
    public final FadeTask fadeTask = new FadeTask(this);
    public Handler handler;
    public ActionListener pageView;
    public WindowManager windowManager;
    public WindowManager.LayoutParams param;
    public final ValueAnimator moveAnimator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * The animator moves the window from startPos to startPos + slideDistance along the axis
     * chosen by snapVertical.
     */
    public int slideDistance, startPos;
    /**
     * FadeTask dims the button only while autoFade is false.
     */
    public boolean autoFade, snapVertical, snapLeft;
    public int size;

    public AssistiveButton(Context context) {
        super(context);
        moveAnimator.setDuration(350);
        moveAnimator.setInterpolator(new OvershootInterpolator(0.7f));
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                if (viewAdded) {
                    // With overshoot, the value can pass 1, so the window briefly moves beyond the
                    // edge. For example, startPos 400, slideDistance -400 and value 0.5 give 200.
                    float value = (float) moveAnimator.getAnimatedValue();
                    if (!snapVertical) {
                        param.x = (int) (slideDistance * value + startPos);
                    } else
                        param.y = (int) (slideDistance * value + startPos);
                    // Layout update failures are swallowed, so a detached window does not crash
                    // the animation.
                    try {
                        windowManager.updateViewLayout(AssistiveButton.this, param);
                    } catch (Exception ignored) {
                    }

                    // On the final frame, any pending fade is cancelled and a new one is scheduled
                    // 1.9 s later.
                    if (value == 1f) {
                        handler.removeCallbacks(fadeTask);
                        handler.postDelayed(fadeTask, 1900L);
                    }
                }
            }
        });
        SwipeTouchHandler.SwipeTarget target = new TouchTarget();
        setOnTouchListener(new SwipeTouchHandler(context, target));
        // The background drawing thread sends a message here, so setImageBitmap runs on the main
        // thread as Android views require.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                if (iconBitmap != null) AssistiveButton.this.setImageBitmap(iconBitmap);
                return true;
            }
        });

        loadIcon();
        setAlpha(0.4f);
        // Padding is the smaller screen dimension divided by 130. For example, 1080 gives 8.
        int padding = AppUtils.getScreenMinSize(context) / 130;
        setPadding(padding, padding, padding, padding);
    }

    public final void loadIcon() {
        String path = getContext().getSharedPreferences("ioslauncher", 0).getString(
            "custom_assistive", "");
        // A non-empty stored path loads a circle-cropped image through Glide. Otherwise the icon
        // is drawn.
        if (path != null && !path.isEmpty())
            com.bumptech.glide.Glide.with(getContext()).load(path).apply(new RequestOptions().transform(new CircleCrop()))
                .into(this);
        else {
            Thread thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    if (iconBitmap != null) iconBitmap = null;
                    // This local size comes from settings and shadows the size field.
                    int size = AppSettings.getAssistiveSize(getContext());
                    iconBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    boolean circle = getContext().getSharedPreferences("ioslauncher", 0)
                        .getBoolean("assistive_circle", false);
                    Canvas canvas = new Canvas(iconBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Paint.Style.FILL);
                    int[] colors = AppSettings.getAssistiveColor(getContext()).toArray();
                    // One color gives a flat fill. Several give a diagonal gradient from the
                    // top-left corner to the bottom-right.
                    if (colors.length == 1) paint.setColor(colors[0]);
                    else
                        paint.setShader(new LinearGradient(0, 0, size, size, colors, null,
                            Shader.TileMode.CLAMP));
                    if (circle) canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
                    else
                        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 4f, size / 4f,
                            paint);
                    paint.setShader(null);
                    paint.setColor(Color.WHITE);
                    paint.setAlpha(90);
                    // Draws three concentric white circles inset by 1.5, 2.3 and 3.1 twelfths of
                    // the size. For size 120 the radii are 45, 37 and 29. The two outer circles
                    // use alpha 90 and overlap, so the ring between them is lighter than their
                    // shared interior. The inner circle uses alpha 220.
                    float offset = size / 12f;
                    canvas.drawCircle(size / 2f, size / 2f, size / 2f - 1.5f * offset, paint);
                    canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2.3f * offset, paint);
                    paint.setAlpha(220);
                    canvas.drawCircle(size / 2f, size / 2f, size / 2f - 3.1f * offset, paint);
                    handler.sendEmptyMessage(1);
                }
            });
            thread.start();
        }
    }

    public static void snapToEdge(AssistiveButton view, boolean left) {
        if (view.windowManager != null) {
            view.snapLeft = left;
            view.autoFade = false;
            Point point = new Point();
            view.windowManager.getDefaultDisplay().getRealSize(point);
            int posOffset = 160;
            // A button within 160 px of the top or bottom snaps vertically. For example, with
            // height 2400 and size 150, y >= 2090 snaps to the bottom.
            view.snapVertical = view.param.y <= posOffset
                || view.param.y >= point.y - (view.size + posOffset);
            if (!view.snapVertical) {
                view.startPos = view.param.x;
                // The position is saved as integer percentages, which truncate. For example, y
                // 1234 of 2400 is stored as 51.
                int vertRatio = view.param.y * 100 / point.y;
                if (left) {
                    AppSettings.setAssistivePosition(view.getContext(), 0, vertRatio);
                    view.slideDistance = -view.startPos;
                } else {
                    AppSettings.setAssistivePosition(view.getContext(), 100, vertRatio);
                    // Targets x = width - size. For example, width 1080, size 150 and x 500 give a
                    // slide of 430, ending at 930.
                    view.slideDistance = point.x - view.size - view.startPos;
                }
            } else {
                view.startPos = view.param.y;
                int horizRatio = view.param.x * 100 / point.x;
                if (view.param.y <= posOffset) {
                    AppSettings.setAssistivePosition(view.getContext(), horizRatio, 0);
                    view.slideDistance = -view.startPos;
                } else {
                    AppSettings.setAssistivePosition(view.getContext(), horizRatio, 100);
                    view.slideDistance = point.y - view.size - view.startPos;
                }
            }
            // Cancelling first makes start replay from 0 using the new startPos and slideDistance.
            if (view.moveAnimator.isRunning()) view.moveAnimator.cancel();
            view.moveAnimator.start();
        }
    }

    public final void restorePosition(boolean updateView) {
        Context context = getContext();
        // The defaults 100 and 50 place the button at the right edge, halfway down the screen.
        Point screenPoint = new Point(
            context.getSharedPreferences("ioslauncher", 0).getInt("x_assistive",
                100),
            context.getSharedPreferences("ioslauncher", 0).getInt("y_assistive",
                50));
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // Percentages become pixels, clamped so the button stays on screen. For example, 100% of
        // 1080 with size 150 becomes min(1080, 930) = 930.
        param.x = Math.min(screenPoint.x * point.x / 100, point.x - size);
        param.y = Math.min(point.y - size, point.y * screenPoint.y / 100);
        if (updateView) {
            try {
                windowManager.updateViewLayout(this, param);
            } catch (Exception ignored) {
            }
        }
    }

    public static final class FadeTask implements Runnable {
        public final AssistiveButton button;

        @Override
        public final void run() {
            // Animates to the alpha set in settings over 450 ms, unless autoFade is true.
            if (!button.autoFade)
                button.animate().alpha(AppSettings.getAssistiveAlpha(button.getContext())).setDuration(450L)
                    .setInterpolator(Interpolators.createPathInterpolator(0.04, 0.505, 0.34, 0.95))
                    .start();
        }

        public FadeTask(AssistiveButton button) {
            this.button = button;
        }
    }

    /**
     * The drag handler's link to this button.
     */
    public final class TouchTarget implements SwipeTouchHandler.SwipeTarget {
        public final AssistiveButton button = AssistiveButton.this;

        public final void onRelease() {
            // Passes the side already stored in snapLeft back in, so the button returns to the
            // side it used last.
            snapToEdge(button, snapLeft);
        }

        public final void returnToStart() {
            snapToEdge(button, snapLeft);
        }
    }

    public void setAddView(boolean added) {
        // The move animator updates the window only while this is true.
        viewAdded = added;
    }
}
