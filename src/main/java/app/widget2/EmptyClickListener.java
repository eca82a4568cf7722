/*
 * Setting this listener makes a view consume taps without acting on them.
 */
package app.widget2;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // keep touch
    }
}
