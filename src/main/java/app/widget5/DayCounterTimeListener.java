package app.widget5;

import android.widget.Toast;

import com.zaltadex.iscreen.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Listener for TimePickerDialog events in the Day Counter configuration.
 * <p>
 * Updates the target date/time of the Day Counter.
 * </p>
 */
public final class DayCounterTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final DayCounterWidgetConfig owner;

    public DayCounterTimeListener(DayCounterWidgetConfig owner) {
        this.owner = owner;
    }

    /**
     * Updates the target time with the selection from the TimePicker.
     * - Keeps the date (year, month, day) selected previously in DateListener.
     * - Updates hour, minute and second.
     * - Refreshes the preview.
     */
    @Override
    public final void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Only hour, minute and second are replaced. The date written by DayCounterDateListener is
        // kept, so that listener must run first.
        Calendar calendar = Calendar.getInstance();
        // Start with the timestamp set by DatePicker (which has date + 00:00:00)
        calendar.setTimeInMillis(owner.settings.time);
        
        // Update with new time components
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        // Example: a base of midnight and a pick of 14:30:00 give the same day at 14:30:00.
        // Milliseconds keep whatever the base value had.
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        
        // Save combining date and time
        owner.settings.time = calendar.getTimeInMillis();
        
        // Confirms that both steps are done, then redraws with the combined time.
        Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.done), Toast.LENGTH_SHORT).show();
        
        owner.refreshPreview();
    }
}
