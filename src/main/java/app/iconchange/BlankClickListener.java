/*
 * Does nothing on click; attaching it makes a view consume taps.
 */
package app.iconchange;

import android.view.View;

public final class BlankClickListener implements View.OnClickListener {
    public BlankClickListener() {
    }

    @Override
    public void onClick(View view) {
    }
}
