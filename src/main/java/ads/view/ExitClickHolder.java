/*
 * Mutable holder for the context that ExitClickListener finishes on click.
 */
package ads.view;

import android.content.Context;

public final class ExitClickHolder {
    public Context context;

    public ExitClickHolder(Context context) {
        this.context = context;
    }
}
