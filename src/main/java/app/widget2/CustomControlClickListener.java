package app.widget2;

import android.view.View;

import com.zaltadex.iscreen.ui.custom.LayoutCustomControl;

/**
 * Forwards every click to control.controlListener, read at click time, so the listener can be
 * replaced after this object is created.
 */
public final class CustomControlClickListener implements View.OnClickListener {

    public final LayoutCustomControl control;

    public CustomControlClickListener(LayoutCustomControl control) {
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        control.controlListener.onControlClick();
    }
}
