/*
 * Stacks a clock face image under a full-size hand image and spins the hand with an animator built
 * by ClockBitmaps. The constructor adds only the hand image and its animator. bind must run before
 * setSpinning or refreshFace, since both read face and config, which stay null until then. bind
 * inserts the face at index 0 so it is drawn beneath the hand, then renders it from config.style
 * and config.
 */
package app.preview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import analogclock.AnalogClockRenderer;
import app.theme3.ColorTheme;
import app.icon.ClockBitmaps;

public final class SpinnerPreviewView extends RelativeLayout {
    public ImageView face;
    public ColorTheme config;
    public final ImageView spinnerImage;
    public final ObjectAnimator spinAnimator;

    public SpinnerPreviewView(Context context) {
        super(context);
        spinnerImage = new ImageView(context);
        addView(spinnerImage, -1, -1);
        spinAnimator = ClockBitmaps.createSpinAnimator(spinnerImage);
    }

    /**
     * Starting while already running does nothing, so the face and hand are not redrawn then.
     * Stopping while idle is also a no-op.
     */
    public final void setSpinning(boolean start) {
        if (start) {
            if (!spinAnimator.isRunning()) {
                refreshFace();
                spinnerImage.setImageBitmap(AnalogClockRenderer.createHandBitmap(config.colorOther));
                spinAnimator.start();
            }
        } else if (spinAnimator.isRunning()) {
            spinAnimator.cancel();
        }
    }

    public final void bind(ImageView face, ColorTheme config) {
        this.face = face;
        this.config = config;
        addView(face, 0, new RelativeLayout.LayoutParams(-1, -1));
        refreshFace();
    }

    public final void refreshFace() {
        ImageView currentFace = this.face;
        Context context = getContext();
        ColorTheme currentConfig = this.config;
        currentFace.setImageBitmap(AnalogClockRenderer.createClockBitmap(context, currentConfig.style, currentConfig));
    }
}
