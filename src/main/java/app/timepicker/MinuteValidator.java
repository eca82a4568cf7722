package app.timepicker;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.f_2;
import com.wdullaer.materialdatetimepicker.time.g_2;

// Accepts a value for the second time field unless it puts the time out of range.
public final class MinuteValidator implements com.wdullaer.materialdatetimepicker.time.d_2.b_2 {

	public final RadialPickerLayout picker;

	public MinuteValidator(final RadialPickerLayout picker) {
		this.picker = picker;
	}

	@Override
	public final boolean a(final int minute) {
		final g_2 selectedTime = this.picker.m;
		return !((f_2) this.picker.j).K0(new g_2(selectedTime.g, minute, selectedTime.i), 1);
	}
}
