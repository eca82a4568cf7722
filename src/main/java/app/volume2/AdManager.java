/*
 * Builds the enlarged brightness slider and its title inside the given overlay, both sized from
 * the screen's shorter side. Every move of the big slider is copied to the panel's small
 * brightness slider and then passed to the caller's listener. That listener also gets touch-down
 * and touch-up, but never long clicks.
 */
package app.volume2;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;
import controlpanel.ControlPanelView;

/**
 * Builds the big brightness panel in the control panel's overlay: one titled slider that starts
 * at the small slider's progress and moves it along.
 */
public final class AdManager {
    public final VolumeSlider slider;

    /**
     * The listener is called without a null check, so callers must pass one.
     */
    public AdManager(final ControlPanelView panel, RelativeLayout overlay, boolean portrait, int progress, final SliderListener listener) {
        int size = AppUtils.getScreenMinSize(overlay.getContext());
        // Width is a share of the shorter screen side. With 1080 px, portrait gives 22*1080/100 =
        // 237 and landscape gives 205; the slider is then 5/2 as tall, 592 px in portrait.
        int width = portrait ? 22 * size / 100 : 19 * size / 100;
        slider = new VolumeSlider(overlay.getContext());
        // A fixed id lets the title be placed ABOVE the slider by a layout rule.
        slider.setId(1000);
        slider.addContent(new SunRaysView(overlay.getContext()), width);
        slider.setProgress(progress);
        slider.setOnProgressChange(new SliderListener() {
            @Override
            public void onProgressChanged(View view, int value) {
                // The small slider is updated before the caller hears of the change.
                panel.brightnessSlider.setProgress(value);
                listener.onProgressChanged(view, value);
            }

            @Override
            public void onTouchUp() {
                listener.onTouchUp();
            }

            @Override
            public void onTouchDown() {
                listener.onTouchDown();
            }

            @Override
            public void onLongClick(View view) {
            }
        });
        RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(width, 5 * width / 2);
        sliderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlay.addView(slider, sliderParams);
        TextView title = new TextM(overlay.getContext());
        title.setTextColor(Color.WHITE);
        title.setText(R.string.brightness);
        // Title size and bottom gap scale with the slider: a width of 237 gives text of about 31.6
        // px and a 47 px gap.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 7.5f);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.ABOVE, slider.getId());
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.setMargins(0, 0, 0, width / 5);
        overlay.addView(title, titleParams);
    }
}
