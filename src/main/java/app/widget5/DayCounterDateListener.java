package app.widget5;

import android.os.Handler;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Listener for DatePickerDialog events in the Day Counter configuration.
 * <p>
 * Handles the user's date selection for the countdown target.
 * Then opens the TimePicker to allow the user to specify the exact time of day as well.
 * </p>
 */
public final class DayCounterDateListener implements DatePickerDialog.OnDateSetListener {
    public final DayCounterWidgetConfig owner;

    public DayCounterDateListener(DayCounterWidgetConfig owner) {
        this.owner = owner;
    }

    /**
     * Called when a date is selected in the dialog.
     * - Constructs a Calendar object with the selected year, month, and day (time set to 00:00:00).
     * - Updates the widget settings with the new target timestamp.
     * - Schedules the `DayCounterTimeOpener` to run after 200ms to launch the TimePicker.
     *
     * @param year  Selected year.
     * @param month Selected month (0-11).
     * @param day   Selected day of month.
     */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Set the date to the selected year/month/day.
        // Time is initially set to 00:00:00, but might be overwritten by DayCounterTimeListener later.
        calendar.set(year, month, day, 0, 0, 0);
        
        // If the time picker is dismissed, this midnight value stays as the target.
        owner.settings.time = calendar.getTimeInMillis();
        
        // Open the TimePicker after a short delay.
        new Handler().postDelayed(new DayCounterTimeOpener(owner), 200);
    }
}
