/*
 * Forwards any click to the control's controlListener, which is read at click time, so a listener
 * set after construction is used.
 */
package app.widget2;

import android.view.View;

import controlpanel.CustomPanelView;

public final class CustomControlClickListener implements View.OnClickListener {

    public final CustomPanelView control;

    public CustomControlClickListener(CustomPanelView control) {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        control.controlListener.onControlClick();
    }
}
