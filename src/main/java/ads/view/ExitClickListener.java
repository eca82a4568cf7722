/*
 * Click handler that finishes the holder's context and the activities beneath it with the same
 * affinity. The context is read at click time and must be an Activity.
 */
package ads.view;

import android.app.Activity;
import android.view.View;

public final class ExitClickListener implements View.OnClickListener {

    public final ExitClickHolder holder;

    public ExitClickListener(ExitClickHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((Activity) holder.context).finish();
        ((Activity) holder.context).finishAffinity();
    }
}
