/*
 * Click listener that calls P0 on the held picker with index 1 and three flags, then U0, in that
 * order.
 */
package app.timepicker;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.f_2;

public final class MinuteTabClickListener implements android.view.View.OnClickListener {

	public final f_2 picker;

	public MinuteTabClickListener(final f_2 picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(final View v) {
		this.picker.P0(1, true, false, true);
		this.picker.U0();
	}
}
