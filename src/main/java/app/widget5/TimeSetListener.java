package app.widget5;

import android.widget.Toast;

import com.zaltadex.iscreen.R;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final CountdownWidgetConfig owner;

    /**
     * Only the time of day changes, and the date in time is kept. Milliseconds are not set,
     * so the old value's milliseconds carry over.
     */
    @Override
    public final void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        CountdownWidgetConfig config = this.owner;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(config.settings.time);
        calendar.set(11, hourOfDay);
        calendar.set(12, minute);
        calendar.set(13, second);
        config.settings.time = calendar.getTimeInMillis();
        Toast.makeText(config.getContext(), config.getContext().getString(R.string.done), 0).show();
        // Redraws the countdown preview with the new target time.
        config.refreshPreview();
    }

    public TimeSetListener(CountdownWidgetConfig countdownWidgetConfig) {
        this.owner = countdownWidgetConfig;
    }
}
