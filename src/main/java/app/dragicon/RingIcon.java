/*
 * Single-app variant of FolderIcon whose icon is built from two ClockBitmaps layers: a background
 * set on iconView and a foreground in an overlaid ringImage that an animator turns once a minute
 * without end. The background is redrawn on each repeat or end; the rotation pauses on detach and
 * resumes on attach, stops after a failed drag and restarts after a successful one. Any setApps
 * call after the first single app removes the overlay and falls back to FolderIcon.
 */
package app.dragicon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.icon.ClockBitmaps;
import app.data.AppItem;
import app.data.GridItem;
import app.util2.AppSettings;
import app.util2.BitmapDrawableWrapper;

public final class RingIcon extends FolderIcon {
    public ImageView ringImage;

    public RingIcon(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawableIm() {
        // Both layers flattened into one bitmap at 15% of screen width, with clockSize 42/180 of
        // that: 1080 px gives 162 and 37.8.
        int iconSize = (getResources().getDisplayMetrics().widthPixels * 15) / 100;
        float clockSize = (iconSize * 42f) / 180f;
        Bitmap bgBitmap = ClockBitmaps.createBackground(getContext(), iconSize, clockSize);
        Bitmap foregroundBitmap = ClockBitmaps.createForeground(iconSize);
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawBitmap(foregroundBitmap, 0.0f, 0.0f, null);
        return new BitmapDrawableWrapper(bgBitmap);
    }

    public ObjectAnimator rotateAnimator;
    /**
     * Set only when detaching cancelled a running rotation, so only that case restarts on
     * reattach.
     */
    private boolean rotationPausedOnDetach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotationPausedOnDetach && rotateAnimator != null && !rotateAnimator.isRunning())
            rotateAnimator.start();
        rotationPausedOnDetach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotationPausedOnDetach = true;
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setApps(GridItem apps) {
        // Only the first assignment of a single app builds the overlay; it sets this.app itself
        // and returns without super.setApps, so the base icon load and badge update are skipped.
        if (this.app == null && (apps instanceof AppItem)) {

            int iconSize = (int) ((getResources().getDisplayMetrics().widthPixels * AppSettings.getIconSize(getContext())) / 100);
            ringImage = new ImageView(getContext());
            ringImage.setPivotX(iconSize / 2);
            ringImage.setPivotY(iconSize / 2);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(-1, -1);
            // Rules keyed to iconView's id place ringImage relative to the icon; pivots at half
            // the configured icon size make it turn about that square's centre.
            imageParams.addRule(18, iconView.getId());
            imageParams.addRule(6, iconView.getId());
            imageParams.addRule(19, iconView.getId());
            imageParams.addRule(8, iconView.getId());
            addView(ringImage, imageParams);

            this.app = apps;


            labelView.setText(apps.label);
            float clockSize = (iconSize * 42f) / 180f;
            iconView.setImageBitmap(ClockBitmaps.createBackground(getContext(), iconSize, clockSize));
            ringImage.setImageBitmap(ClockBitmaps.createForeground(iconSize));

            // One 360 degree turn per 60000 ms, repeated forever at constant speed; both callbacks
            // redraw the background, so it refreshes each minute and when the animation ends or is
            // cancelled.
            rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(ringImage, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.ROTATION, 0f, 360f)});
            rotateAnimator.setDuration(60000);
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.setRepeatMode(-1);
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    iconView.setImageBitmap(ClockBitmaps.createBackground(getContext(), iconSize, (iconSize * 42f) / 180f));
                }

                @Override
                public void onAnimationRepeat(Animator animation){
                    super.onAnimationRepeat(animation);
                    iconView.setImageBitmap(ClockBitmaps.createBackground(getContext(), iconSize, (iconSize * 42f) / 180f));
                }
            });
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
            return;
        } else if (indexOfChild(ringImage) != -1) {
            rotateAnimator.cancel();
            rotateAnimator = null;
            removeView(ringImage);
        }
        super.setApps(apps);
    }

    @Override
    public final void setIconSize(float size) {
        // The rotation is cancelled here and not restarted; the foreground is rebuilt at the new
        // size, e.g. size 17 at 1080 px gives 183 px with pivot 91.
        super.setIconSize(size);
        if (rotateAnimator == null)
            return;
        if (rotateAnimator.isRunning())
            rotateAnimator.cancel();

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) ringImage.getLayoutParams();
        imageParams.addRule(18, iconView.getId());
        imageParams.addRule(6, iconView.getId());
        imageParams.addRule(19, iconView.getId());
        imageParams.addRule(8, iconView.getId());
        ringImage.setLayoutParams(imageParams);

        int newSize = (int)((getResources().getDisplayMetrics().widthPixels * size) / 100);

        ringImage.setPivotX(newSize / 2);
        ringImage.setPivotY(newSize / 2);
        ringImage.setImageBitmap(ClockBitmaps.createForeground(newSize));
    }

    @Override
    public final void onDragEnded(boolean success) {
        if (!(app instanceof AppItem))
            return;

        // Success redraws both layers at the configured icon size and restarts a stopped rotation;
        // failure stops it. Cells holding a folder or nothing ignore the call.
        if (success) {
            if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                int iconSize = (int)((getResources().getDisplayMetrics().widthPixels * AppSettings.getIconSize(getContext())) / 100);
                iconView.setImageBitmap(ClockBitmaps.createBackground(getContext(), iconSize, (iconSize * 42f) / 180f));
                if (indexOfChild(ringImage) != -1)
                    ringImage.setImageBitmap(ClockBitmaps.createForeground(iconSize));
                rotateAnimator.start();
            }
        } else {
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }

    @Override
    public final void onReset() {
        if (!(app instanceof AppItem))
            return;

        // Redraws only the background, at a fixed 15% of screen width rather than the configured
        // icon size.
        int iconSize = (getResources().getDisplayMetrics().widthPixels * 15) / 100;
        iconView.setImageBitmap(ClockBitmaps.createBackground(getContext(), iconSize, (iconSize * 42f) / 180f));
    }


}
