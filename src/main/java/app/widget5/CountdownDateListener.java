package app.widget5;

import android.os.Handler;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Callback to handle the result of the Date Picker dialog.
 * <p>
 * Responsibilities:
 * - Sets the target date of the countdown.
 * - Opens the Time Picker after a short delay.
 * </p>
 */
public final class CountdownDateListener implements DatePickerDialog.OnDateSetListener {
    public final CountdownWidgetConfig owner;

    /**
     * Constructs a listener linked to the specific config instance.
     *
     * @param owner The CountdownWidgetConfig instance that launched the dialog.
     */
    public CountdownDateListener(CountdownWidgetConfig owner) {
        this.owner = owner;
    }

    /**
     * Called when the user selects a date.
     *
     * @param year The selected year.
     * @param month The selected month.
     * @param day The selected day.
     * 
     * Logic Detail:
     * - Sets hour, minute, and second to zero for the selected date.
     * - Updates the widget's time setting.
     * - Posts a delayed runnable (200ms) to launch the TimePickerDialog.
     */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Month is 0-based as Calendar expects. Because midnight is stored right away, dismissing
        // the time picker leaves the target at 00:00:00 of the chosen day.
        calendar.set(year, month, day, 0, 0, 0);
        
        // Stored before the time picker opens, because the time step starts from this value.
        owner.settings.time = calendar.getTimeInMillis();
        
        // Open TimePicker after a short delay
        new Handler().postDelayed(new CountdownTimeOpener(owner), 200);
    }
}
