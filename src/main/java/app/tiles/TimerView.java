/*
 * Stacks a large mm:00 time readout, a vertical slider and a start button. Moving the slider maps
 * its progress to whole minutes, and tapping start sends a set-timer intent that skips the clock
 * app's own screen, then stamps the end time on the linked tile so its label counts down.
 * setViewTime must link a tile before start is tapped with a nonzero time, since startTimer writes
 * to it.
 */
package app.tiles;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;
import app.volume2.SliderListener;
import app.volume2.VolumeSlider;

/**
 * The timer panel: a slider picks up to 60 minutes and start hands the timer to the clock app.
 */
public final class TimerView extends LinearLayout implements SliderListener {
    public final TextB timeText;
    public final VolumeSlider slider;
    public TimerTile timerTile;
    /**
     * Last value derived from the slider; 0 makes start do nothing.
     */
    public int minutes;

    public TimerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = AppUtils.getScreenMinSize(context);
        timeText = new TextB(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8f * size / 100);
        addView(timeText, -2, -2);
        slider = new VolumeSlider(context);
        slider.setOnProgressChange(this);
        LayoutParams sliderParams = new LayoutParams(size * 30 / 100, size * 70 / 100);
        sliderParams.setMargins(0, size / 20, 0, size / 20);
        addView(slider, sliderParams);
        TextM start = new TextM(context);
        start.setText(R.string.start);
        start.setTextColor(Color.WHITE);
        start.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.5f * size / 100);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTimer();
            }
        });
        addView(start, -2, -2);
        reset();
    }

    public void setViewTime(TimerTile timerTile) {
        this.timerTile = timerTile;
    }

    public void reset() {
        slider.setProgress(0);
        // Calling the listener by hand keeps minutes and the readout in step with the slider
        // whether or not setProgress notifies it.
        onProgressChanged(slider, 0);
    }

    public void startTimer() {
        if (minutes == 0) {
            return;
        }
        Intent intent = new Intent(AlarmClock.ACTION_SET_TIMER);
        // EXTRA_LENGTH is in seconds, so 25 minutes is sent as 1500.
        intent.putExtra(AlarmClock.EXTRA_LENGTH, minutes * 60);
        intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.not_app, Toast.LENGTH_SHORT).show();
            // With no app to take the intent, or any other start failure, a toast shows and the
            // tile keeps its old end time.
            return;
        }
        timerTile.endTime = System.currentTimeMillis() + minutes * 60000L;
        timerTile.update();
    }

    @Override
    public void onProgressChanged(View view, int progress) {
        // Integer mapping of progress to minutes: 50 gives 30, 100 gives 60 and 1 gives 0, so a
        // small move can still leave start doing nothing.
        minutes = progress * 60 / 100;
        timeText.setText(AppUtils.padTwoDigits(minutes) + ":00");
    }

    /**
     * The slider's touch and long-press callbacks have no use in this panel.
     */
    @Override
    public void onTouchUp() {
    }

    @Override
    public void onTouchDown() {
    }

    @Override
    public void onLongClick(View view) {
    }
}
