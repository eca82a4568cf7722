/*
 * A click listener that ignores the click; PanelBase uses it so that its panel content takes taps.
 */
package app.theme;

import android.view.View;

public record NoOpClickListener() implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
