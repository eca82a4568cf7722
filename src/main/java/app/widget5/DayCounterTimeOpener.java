package app.widget5;

import android.graphics.Color;

import com.zaltadex.iscreen.HomeActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Runnable to launch the TimePickerDialog for Day Counter.
 * <p>
 * Triggered by `DayCounterDateListener` after a short delay (200ms).
 * </p>
 */
public final class DayCounterTimeOpener implements Runnable {
    public final DayCounterWidgetConfig owner;

    public DayCounterTimeOpener(DayCounterWidgetConfig owner) {
        // Runs 200 ms after a date is picked, when settings.time already holds that date at
        // midnight.
        this.owner = owner;
    }

    /**
     * Configures and shows the TimePickerDialog.
     * - Uses a DayCounterTimeListener for time selections.
     * - Applies a custom color theme.
     */
    @Override
    public final void run() {
        // Launch TimePickerDialog
        TimePickerDialog timePickerDialog = 
            TimePickerDialog.newInstance(new DayCounterTimeListener(owner), true);
        
        // Set custom theme colors
        int themeColor = Color.parseColor("#FF5722");
        // This is the same accent value that DayCounterWidgetConfig gives the date picker.
        timePickerDialog.setAccentColor(themeColor);
        timePickerDialog.setOkColor(themeColor);
        timePickerDialog.setCancelColor(themeColor);
        
        // Show dialog
        timePickerDialog.show(((HomeActivity) owner.getContext()).getSupportFragmentManager(), "Timepickerdialog");
    }
}
