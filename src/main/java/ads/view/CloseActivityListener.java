/*
 * Click handler that finishes AdManager.context and the activities below it sharing its affinity.
 * The context must be an Activity or the cast throws.
 */
package ads.view;

import android.app.Activity;
import android.view.View;

import com.pesonal.adsdk.AdManager;

public final class CloseActivityListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ((Activity) AdManager.context).finish();
        ((Activity) AdManager.context).finishAffinity();
    }
}
