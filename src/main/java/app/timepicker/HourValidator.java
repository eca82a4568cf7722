package app.timepicker;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.f_2;
import com.wdullaer.materialdatetimepicker.time.g_2;

// Accepts a value for the third time field unless it puts the time out of range.
public final class HourValidator implements com.wdullaer.materialdatetimepicker.time.d_2.b_2 {

	public final RadialPickerLayout picker;

	public HourValidator(final RadialPickerLayout picker) {
		this.picker = picker;
	}

	@Override
	public final boolean a(final int hour) {
		final g_2 selectedTime = this.picker.m;
		return !((f_2) this.picker.j).K0(new g_2(selectedTime.g, selectedTime.h, hour), 2);
	}
}
