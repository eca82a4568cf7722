/*
 * A click listener whose handler has no effect when a view is clicked.
 */
package app.widget2;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // do nothing
    }
}
