/*
 * Shows the screen background as three stacked full-size layers: a weather overlay at the bottom,
 * an image view above it and a blur view on top. applyConfig chooses the source by mode: 0 shows
 * the system wallpaper, 2 the weather overlay, and 4 an emoji pattern drawn off the main thread.
 * Any other mode with a config shows an image path or gradient through loadBackground. The emoji
 * bitmap is shared: the drawing thread and the release step in applyConfig both lock on the
 * layout, and the drawing thread hands the result over by posting message 1000 to a main-looper
 * handler.
 */
package app.colorpicker;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.mmin18.widget.RealtimeBlurView;

import app.location.LocationData;
import app.model4.ShapeConfig;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.weather.WeatherOverlayView;

import java.util.ArrayList;

public final class WallpaperLayout extends RelativeLayout {
    public final ImageView wallpaperView;
    public final WeatherOverlayView weatherView;
    public final RealtimeBlurView blurView;
    public int mode;
    public ShapeConfig config;
    /**
     * Index into config.pathList shown by loadBackground, which wraps it to 0 when it is out of
     * range.
     */
    public int pageIndex = 0;
    public final Handler handler;
    /**
     * Emoji pattern bitmap. It is allocated on first use, reused by later mode-4 draws, and
     * recycled when mode 4 has no emojis.
     */
    public Bitmap bitmap;

    public WallpaperLayout(Context context) {
        super(context);
        this.setPadding(0, 1, 0, 1);
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            // Only message 1000 is acted on. The recycled check skips a bitmap that applyConfig
            // freed after the draw was posted.
            @Override
            public final boolean handleMessage(Message message) {
                // The background thread has finished drawing the emoji bitmap
                if (message.what == 1000 && bitmap != null && !bitmap.isRecycled()) {
                    wallpaperView.setImageBitmap(bitmap);
                }
                return true;
            }
        });
        this.weatherView = new WeatherOverlayView(context);
        this.weatherView.setVisibility(GONE);
        // Added first, so it lies beneath the image and blur layers; -1 is MATCH_PARENT for both
        // dimensions.
        this.addView(this.weatherView, -1, -1);
        this.wallpaperView = new ImageView(context);
        this.wallpaperView.setImageResource(R.drawable.im_bg_def);
        this.wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(this.wallpaperView, -1, -1);
         this.blurView = (RealtimeBlurView) LayoutInflater.from(context).inflate(R.layout.layout_blur, null);
        this.blurView.setOverlayColor(Color.parseColor("#1f121212"));
        this.blurView.setvRoot(this);
        // Added last, so the blur covers both other layers.
        this.addView(this.blurView, -1, -1);
    }

    /**
     * Shows the device's current wallpaper when media-read permission is granted; otherwise, or on
     * any exception, it shows the bundled default image.
     */
    private void getWallpaper() {
        this.blurView.setVisibility(VISIBLE);
        this.wallpaperView.setVisibility(VISIBLE);
        this.weatherView.setVisibility(GONE);
        this.weatherView.updateParticles();
        boolean hasPermission = false;
        // From API 33, both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES must be granted, while older
        // releases need READ_EXTERNAL_STORAGE; a result of 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 33) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.getContext(), "android.permission.READ_MEDIA_VIDEO") == 0 && androidx.core.content.ContextCompat.checkSelfPermission(this.getContext(), "android.permission.READ_MEDIA_IMAGES") == 0) {
                hasPermission = true;
            }
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(this.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            hasPermission = true;
        }

        try {
            Drawable drawable = null;
            if (hasPermission) {
                drawable = WallpaperManager.getInstance(this.getContext()).getDrawable();
            }

            // The drawable is also null when permission is missing, which routes that case to the
            // default image.
            if (drawable != null) {
                this.wallpaperView.setImageDrawable(drawable);
            } else {
                this.wallpaperView.setImageResource(R.drawable.im_bg_def);
            }
        } catch (Exception e) {
            Log.e("mybgerror2", e.toString());
            this.wallpaperView.setImageResource(R.drawable.im_bg_def);
        }

    }

    public final void applyConfig(int mode, final ShapeConfig shapeConfig) {
        this.mode = mode;
        this.config = shapeConfig;
        ArrayList<String> emojis;
        if (mode == 0) {
            this.getWallpaper();
        } else if (mode == 2) {
            this.blurView.setVisibility(VISIBLE);
            this.weatherView.setVisibility(VISIBLE);
            this.wallpaperView.setVisibility(GONE);
            LocationData weatherData = AppSettings.getWeatherData(this.getContext());
            if (weatherData != null) {
                this.weatherView.setDataWeather(weatherData);
            }
        } else if (mode == 4) {
            this.weatherView.setVisibility(GONE);
            this.wallpaperView.setVisibility(VISIBLE);
            this.blurView.setVisibility(VISIBLE);
            // Mode 4 with a non-empty emoji list draws in a new thread and returns at once;
            // otherwise control falls through to release the emoji bitmap.
            if (shapeConfig != null) {
                emojis = shapeConfig.emojiList;
                if (emojis != null && emojis.size() > 0) {
                    (new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            WallpaperLayout layout = WallpaperLayout.this;
                            final ShapeConfig shape = shapeConfig;
                            // Holding the layout's lock while drawing stops the release step below
                            // from recycling the bitmap mid-draw, and serializes overlapping draws
                            // that share it.
                            synchronized (layout) {
                            // Allocated once at the size given by AppSettings.getSmallSize and
                            // reused, so each redraw paints over the previous pattern.
                            if (layout.bitmap == null) {
                                int[] size = AppSettings.getSmallSize(layout.getContext());
                                layout.bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                            }

                            Canvas canvas = new Canvas(layout.bitmap);
                            ArrayList<Integer> colors = shape.colorList;
                            // Without colors the canvas is cleared to transparent, so no pixels
                            // from an earlier draw remain.
                            if (colors != null) {
                                GradientDrawable gradient = AppUtils.createGradientDrawable(colors, shape.angle);
                                gradient.setBounds(0, 0, layout.bitmap.getWidth(), layout.bitmap.getHeight());
                                gradient.draw(canvas);
                            } else {
                                layout.bitmap.eraseColor(Color.TRANSPARENT);
                            }

                            // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                            Paint paint = new Paint(1);
                            Log.e("typeEmoji---", String.valueOf(shape.emojiType));
                            // emojiType selects the pattern; any other value leaves only the
                            // gradient or the cleared bitmap.
                            switch (shape.emojiType) {
                                case 0:
                                    EmojiPatterns.drawGrid5(shape.emojiList, canvas, paint);
                                    break;
                                case 1:
                                    EmojiPatterns.drawSpiral(shape.emojiList, canvas, paint);
                                    break;
                                case 2:
                                    EmojiPatterns.drawRotatedDiagonal5(shape.emojiList, canvas, paint);
                                    break;
                                case 3:

                                    EmojiPatterns.drawGrid3(shape.emojiList, canvas, paint);
                                    break;
                                case 4:
                                    EmojiPatterns.drawRotatedDiagonal4(shape.emojiList, canvas, paint);
                                    break;
                                case 5:
                                    EmojiPatterns.drawTriplets(shape.emojiList, canvas, paint);
                                    break;
                                case 6:
                                    EmojiPatterns.drawRadialRays(shape.emojiList, canvas, paint);
                                    break;
                                case 7:
                                    EmojiPatterns.drawGrid7(shape.emojiList, canvas, paint);
                                    break;
                                default:
                                    break;
                            }

                            // Hands the finished bitmap to the main thread, because the image view
                            // may only be updated there.
                            layout.handler.sendEmptyMessage(1000);
                            }
                        }
                    })).start();
                    // Returning here skips the bitmap release below.
                    return;
                }
            }

            synchronized (this) {
            if (this.bitmap != null) {
                // The image view is pointed at the default image before recycle, so it never keeps
                // a recycled bitmap.
                this.wallpaperView.setImageResource(R.drawable.im_bg_def);
                this.bitmap.recycle();
            }

            this.bitmap = null;
            }
        } else if (shapeConfig != null) {
            this.blurView.setVisibility(VISIBLE);
            this.wallpaperView.setVisibility(VISIBLE);
            this.weatherView.setVisibility(GONE);
            this.weatherView.updateParticles();
            this.loadBackground();
        } else {
            this.blurView.setVisibility(VISIBLE);
            this.wallpaperView.setVisibility(VISIBLE);
            this.weatherView.setVisibility(GONE);
            this.weatherView.updateParticles();
            this.wallpaperView.setImageResource(R.drawable.im_bg_def);
        }

    }

    /**
     * Shows, in order of preference, the path at pageIndex loaded through Glide, a gradient from
     * colorList and angle, or the default image. config must be set beforehand because it is read
     * without a null check; applyConfig calls this only with a non-null config.
     */
    public final void loadBackground() {
        ArrayList<String> images = this.config.pathList;
        if (images != null && !images.isEmpty()) {
            // An out-of-range pageIndex wraps to the first path: with three paths, index 3 becomes
            // 0.
            if (this.pageIndex >= this.config.pathList.size()) {
                this.pageIndex = 0;
            }

            Glide.with(this.getContext()).load(this.config.pathList.get(this.pageIndex)).into(this.wallpaperView);
        } else {
            ArrayList<Integer> colors = this.config.colorList;
            if (colors != null && !colors.isEmpty()) {
                ImageView view = this.wallpaperView;
                ShapeConfig shape = this.config;
                view.setImageDrawable(AppUtils.createGradientDrawable(shape.colorList, shape.angle));
            } else {
                this.wallpaperView.setImageResource(R.drawable.im_bg_def);
            }
        }

    }
}
