/*
 * Click listener that calls P0 on the held picker with index 0 and three flags, then U0, in that
 * order.
 */
package app.timepicker;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.f_2;

public final class HourTabClickListener implements View.OnClickListener {

	public final f_2 picker;

	public HourTabClickListener(final f_2 picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(final View v) {
		this.picker.P0(0, true, false, true);
		this.picker.U0();
	}
}
