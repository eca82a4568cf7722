/*
 * A plain View with no added behaviour, built from a Context.
 */
package app.tabindicator;

import android.content.Context;
import android.view.View;

public final class IndicatorSpacerView extends View {

    public IndicatorSpacerView(Context context) {
        super(context);
    }
}
