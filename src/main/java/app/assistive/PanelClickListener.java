/*
 * Sends every click on a panel row to openSelectedSetting, first storing the clicked view as the
 * panel's selectedRow. Clicks are ignored while the panel's allGranted is false.
 */
package app.assistive;

import android.view.View;

import com.zaltadex.iscreen.R;

import app.widget2.SwitchRow;

public final class PanelClickListener implements View.OnClickListener {
    public final AssistiveTouchPanel panel;

    public PanelClickListener(AssistiveTouchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Rows only react once all required permissions are granted
        if (panel.allGranted) {
            // The cast requires every view this listener is attached to to be a SwitchRow, or it
            // throws ClassCastException.
            panel.selectedRow = (SwitchRow) v;
            if (v.getId() == R.string.single_tap || v.getId() == R.string.double_tap || v.getId() == R.string.long_press
                    || v.getId() == R.string.icon) {
                panel.openSelectedSetting();
            } else {
                panel.openSelectedSetting();
            }
        }
    }
}
