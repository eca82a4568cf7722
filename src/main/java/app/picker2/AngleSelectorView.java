/*
 * Lays out eight angle indicators in a row that acts as a single-choice group, with the first one
 * created (angle 1) chosen at start. A click unchooses the previous indicator and chooses the
 * clicked one. It then writes that indicator's angle into the background panel's model and asks
 * the panel's theme to refresh the background.
 */
package app.picker2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.theme.BackgroundPanel;
import app.theme.PanelBase;
import app.util2.AppUtils;

public final class AngleSelectorView extends LinearLayout {
    public AngleIndicatorView selectedIndicator;
    public OnAngleSelectedListener listener;

    public AngleSelectorView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        // The margin is 1/70 of the smaller screen side and is used both as row padding and as the
        // gap on each side of every indicator.
        int margin = AppUtils.getScreenMinSize(context) / 70;
        setPadding(margin, 0, margin, 0);
        // Angle 0 comes last, so the row reads 45° through 315° and then the unrotated arrow.
        int[] angles = {1, 2, 3, 4, 5, 6, 7, 0};
        boolean selected = true;
        for (int angleValue : angles) {
            AngleIndicatorView indicator = new AngleIndicatorView(context);
            if (selected) {
                selectedIndicator = indicator;
            }
            indicator.angle = angleValue;
            indicator.chosen = selected;
            indicator.invalidate();
            // Zero width with weight 1 splits the row width equally among the eight indicators.
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            layoutParams.setMargins(margin, 0, margin, 0);
            addView(indicator, layoutParams);
            indicator.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedIndicator != null) {
                        selectedIndicator.setChoose(false);
                    }
                    indicator.setChoose(true);
                    selectedIndicator = indicator;
                    int angle = indicator.getAngle();
                    // The listener is always the background panel; it stores the angle and refreshes
                    PanelBase panel = (BackgroundPanel) listener;
                    // The listener must already be set through setOrientationResult before the
                    // first click, because the cast and the model access below depend on it.
                    panel.model.background.angle = angle;
                    panel.theme.refreshBackground();
                }
            });
            selected = false;
        }
    }

    public void setOrientationResult(OnAngleSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * This is an empty marker interface that only types the listener field.
     */
    public interface OnAngleSelectedListener {}
}
