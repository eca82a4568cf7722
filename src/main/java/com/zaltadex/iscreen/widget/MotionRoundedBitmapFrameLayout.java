/*
 * A FrameLayout that paints the part of the blurred wallpaper lying behind it, clipped to a
 * rounded rectangle. As a wallpaper listener it wraps the blurred bitmap in a BitmapShader. It
 * also computes imageBounds, a centred crop of that bitmap that matches the screen's aspect ratio.
 * Each onDraw maps the view's on-screen rectangle to the matching region of that crop through the
 * shader's local matrix, and draws the rounded path before the children. This drawing happens only
 * once a wallpaper has arrived and blurred is true.
 */
package com.zaltadex.iscreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.zaltadex.iscreen.R;

import app.common.util.ui.BackupUtils;
import app.launcher.core.model.Bounds;
import app.launcher.core.wallpaper.WallpaperManager;
import app.launcher.core.view.BaseFrameLayout;

public class MotionRoundedBitmapFrameLayout extends BaseFrameLayout implements WallpaperManager.WallpaperListener {

    public Paint paint;
    public float screenHeight;
    public float screenWidth;
    /**
     * Opacity of the wallpaper pane from 0 to 1, multiplied into the paint's 0-255 alpha; it
     * starts at 1.
     */
    public float alpha;
    public Bitmap wallpaper;
    public boolean blurred;
    public Bitmap blurBitmap;
    /**
     * contentBounds is the padded area, imageBounds the crop in bitmap pixels, viewBounds the
     * padded view in screen pixels, and drawBounds the bitmap region behind the view.
     */
    public Bounds contentBounds;
    public Bounds imageBounds;
    public Bounds drawBounds;
    public Bounds viewBounds;

    public MotionRoundedBitmapFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        alpha = 1.0f;
        contentBounds = new Bounds();
        imageBounds = new Bounds();
        drawBounds = new Bounds();
        viewBounds = new Bounds();
        readAttributes(attrs);
    }

    @Override
    public void onBackgroundChanged(Bitmap wallpaper, Bitmap blurredWallpaper) {
        int[] screenSize = WallpaperManager.getScreenSize(getContext());
        screenHeight = (float) screenSize[1];
        screenWidth = (float) screenSize[0];
        // Only the blurred bitmap is kept; the first argument is ignored.
        this.wallpaper = blurredWallpaper;
        if (paint == null) {
            readAttributes(null);
        }
        paint.setShader(new BitmapShader(this.wallpaper, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        //Set scaled bounds of the image in relation to its size
        //Crop the image to the screen's aspect ratio, keeping it centered
        if (screenWidth / (screenHeight + 0.0f) > ((float) this.wallpaper.getWidth()) / (((float) this.wallpaper.getHeight()) + 0.0f)) {
            imageBounds.width = this.wallpaper.getWidth();
            imageBounds.height = (int) (((float) imageBounds.width) * screenHeight / screenWidth);
            imageBounds.left = 0;
            imageBounds.top = (this.wallpaper.getHeight() / 2) - (imageBounds.height / 2);
        } else {
            imageBounds.height = this.wallpaper.getHeight();
            imageBounds.width = (int) (((float) imageBounds.height) * screenWidth / screenHeight);
            imageBounds.top = 0;
            imageBounds.left = (this.wallpaper.getWidth() / 2) - (imageBounds.width / 2);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // If the view has no size yet, the task leaves blurBitmap null, so a later draw tries
        // again.
        if (blurBitmap == null) {
            new BitmapCreateTask().execute(new Void[0]);
        }
        if (wallpaper != null && blurred) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            viewBounds.left = location[0] + getPaddingLeft();
            viewBounds.top = location[1] + getPaddingTop();
            viewBounds.width = getWidth() - getPaddingLeft() - getPaddingRight();
            viewBounds.height = getHeight() - getPaddingTop() - getPaddingBottom();
            // Screen coordinates are scaled into the crop. For example, with imageBounds of 843
            // wide and left 579, a view 540 px wide at left 270 on a 1080 px screen gives a width
            // of 421 and a left of 270/1080*843+579=789.
            drawBounds.width = (int) (((float) (viewBounds.width * imageBounds.width)) / screenWidth);
            drawBounds.height = (int) (((float) (viewBounds.height * imageBounds.height)) / (screenHeight + 0.0f));
            drawBounds.left = (int) (((((float) viewBounds.left) / (screenWidth + 0.0f)) * ((float) imageBounds.width)) + ((float) imageBounds.left));
            drawBounds.top = (int) (((((float) viewBounds.top) / (screenHeight + 0.0f)) * ((float) imageBounds.height)) + ((float) imageBounds.top));
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(drawBounds.left, drawBounds.top, drawBounds.left + drawBounds.width, drawBounds.top + drawBounds.height),
                    new RectF(viewBounds.left, viewBounds.top, viewBounds.left + viewBounds.width, viewBounds.top + viewBounds.height), Matrix.ScaleToFit.FILL);
            paint.getShader().setLocalMatrix(matrix);
            // With alpha 0.5 the paint alpha becomes 127.
            paint.setAlpha((int) (alpha * 255.0f));
            canvas.save();
            // Shifting by the view's screen offset lets the path be drawn in screen coordinates,
            // where the shader's matrix maps the cropped wallpaper region onto the view.
            canvas.translate((float) (-viewBounds.left), (float) (-viewBounds.top));
            // Both corner radii are 14 scaled by density and cornerScale; the last argument is
            // true only when cornerStyle is 2.
            canvas.drawPath(BackupUtils.roundedRect((float) viewBounds.left, (float) viewBounds.top, (float) (viewBounds.width + viewBounds.left), (float) (viewBounds.height + viewBounds.top), cornerScale * density * 14.0f, density * 14.0f * cornerScale, cornerStyle == 2), this.paint);
            canvas.restore();
        }
        // Children are drawn after the pane, so they appear on top of it.
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap is created only once, and later size changes keep the first one.
        if (this.blurBitmap != null) {
            return;
        }
        new BitmapCreateTask().execute(new Void[0]);
    }

    private void readAttributes(AttributeSet attrs) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        new Paint(1);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.blur});
            // blur defaults to true when the attribute is absent; with a null AttributeSet,
            // blurred keeps its current value.
            blurred = a.getBoolean(0, true);
            a.recycle();
        }
    }

    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
        invalidate();
    }

    /**
     * Allocates blurBitmap at the view's size off the main thread and skips this when either
     * dimension is 0. Then, on the main thread, it records the padded content area in
     * contentBounds.
     */
    public class BitmapCreateTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            if (getWidth() != 0 && getHeight() != 0) {
                blurBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            if (blurBitmap != null) {
                new Canvas(blurBitmap);
                contentBounds.width = (getWidth() - getPaddingLeft()) - getPaddingRight();
                contentBounds.height = (getHeight() - getPaddingTop()) - getPaddingBottom();
                contentBounds.left = getPaddingLeft();
                contentBounds.top = getPaddingTop();
            }
            super.onPostExecute(v);
        }
    }
}
