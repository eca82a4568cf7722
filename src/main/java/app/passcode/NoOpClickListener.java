/*
 * Does nothing on click, but registering it still makes a view consume taps.
 */
package app.passcode;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
