/*
 * Shows a floating media-volume slider with a speaker icon, sized from the smaller screen
 * dimension. The slider rests shrunk to 70% and shifted left. Dragging maps its 0–100 progress
 * onto the music stream volume. Touching down cancels any pending hide. Lifting the finger
 * schedules hideRunnable 1.5 s later, which animates the slider back to its resting pose and then
 * detaches the overlay's volume view from the window manager. audioManager and overlay must be set
 * before any drag or hide happens, and overlay must be a FloatingOverlay.VolumeHost.
 */
package app.volume;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;


import app.overlay2.FloatingOverlay;
import app.util2.AppUtils;
import app.volume2.RingProgressView;
import app.volume2.SliderListener;
import app.volume2.SpeakerIconView;
import app.volume2.VolumeSlider;

public final class VolumeView extends RelativeLayout implements SliderListener {
    public final Handler handler = new Handler();
    public final VolumeSlider slider;
    public AudioManager audioManager;
    public OverlayHost overlay;
    public boolean interacting, paused;

    public VolumeView(Context context) {
        super(context);
        int screenMin = AppUtils.getScreenMinSize(getContext());
        slider = new VolumeSlider(context);
        slider.setOnProgressChange(this);
        slider.addContent(new SpeakerIconView(context), screenMin * 17 / 100);
        slider.setAlpha(1f);
        // On a screen whose smaller side is 1080 px, the slider is 151 px wide and 426 px tall,
        // and the icon is 183 px.
        int sliderW = (14 * screenMin / 100);
        int sliderH = (int) (screenMin * 39.5f / 100);
        final LayoutParams lp = new LayoutParams(sliderW, sliderH);
        lp.addRule(CENTER_VERTICAL);
        lp.setMargins(screenMin / 25, 0, 0, 0);
        addView(slider, lp);

        // Putting the pivot at the centre makes the 0.7 scale shrink the slider toward its middle
        // instead of toward a corner.
        slider.setPivotX(sliderW / 2f);
        slider.setPivotY(sliderH / 2f);
        slider.setScaleX(0.7f);
        slider.setScaleY(0.7f);
        // This is the hidden resting offset, for example −270 px on a 1080 px screen. hideRunnable
        // animates back to this same value and scale.
        slider.setTranslationX(-screenMin * 25 / 100f);
        int progressColor = Color.parseColor("#feffffff");
        int progressBgColor = Color.parseColor("#70000000");
        RingProgressView progressView = slider.ring;
        progressView.progressColor = progressColor;
        progressView.progressBgColor = progressBgColor;
        progressView.invalidate();
    }

    @Override
    public void onTouchDown() {
        paused = true;
        // Removing the pending hide keeps the slider on screen while the finger is down.
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onTouchUp() {
        paused = false;
        handler.postDelayed(hideRunnable, 1500);
    }

    @Override
    public void onProgressChanged(View view, int progress) {
        // Integer math rounds down. For example, with a maximum of 15 and progress 50, 15 × 50 /
        // 100 = 7. Flags 0 means no system volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * progress / 100, 0);
    }

    @Override
    public void onLongClick(View view) {

    }

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            interacting = false;
            slider.animate().translationX(-AppUtils.getScreenMinSize(getContext()) * 25 / 100f).
                    scaleX(0.7f).scaleY(0.7f).setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // interacting is checked again after the 300 ms animation, so if it
                            // was set to true in the meantime, the view stays attached.
                            if (!interacting) {
                                FloatingOverlay floatingOverlay = ((FloatingOverlay.VolumeHost) overlay).outer;
                                // volumeShown stops a second removal, and any exception from
                                // removeView is swallowed.
                                if (floatingOverlay.volumeShown) {
                                    floatingOverlay.volumeShown = false;
                                    try {
                                        floatingOverlay.windowManager.removeView(floatingOverlay.volumeView);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }).start();
        }
    };

}
