package app.widget5;

import android.graphics.Color;

import com.zaltadex.iscreen.HomeActivity;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Runnable to launch the TimePickerDialog for setting the countdown time.
 * <p>
 * Responsibilities:
 * - Instantiates the TimePickerDialog.
 * - Associates the dialog with a TimeSetListener to handle the selected time.
 * - Executed after a short delay from CountdownDateListener.
 * </p>
 */
public final class CountdownTimeOpener implements Runnable {
    public final CountdownWidgetConfig owner;

    /**
     * Constructs a runnable linked to the specific config instance.
     *
     * @param owner The CountdownWidgetConfig instance that manages the dialog flow.
     */
    public CountdownTimeOpener(CountdownWidgetConfig owner) {
        this.owner = owner;
    }

    /**
     * Launches the TimePickerDialog with an accent color and the configured listener.
     */
    @Override
    public final void run() {
        // Create TimePickerDialog with the time listener
        TimePickerDialog timePicker = TimePickerDialog.newInstance(new TimeSetListener(owner), true);
        
        // Customize theme colors
        int accentColor = Color.parseColor("#FF5722");
        // These use the same accent value as the date picker, so both steps match.
        timePicker.setAccentColor(accentColor);
        timePicker.setOkColor(accentColor);
        timePicker.setCancelColor(accentColor);
        
        // Display the dialog
        timePicker.show(((HomeActivity) owner.getContext()).getSupportFragmentManager(), "Timepickerdialog");
    }
}
