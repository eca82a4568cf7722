/*
 * Runs on the main thread when SwatchLoader sends its completion message, and refreshes the
 * loader's adapter with notifyDataSetChanged unless the loader's activity is destroyed, finishing
 * or being recreated for a configuration change.
 */
package app.color;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

public final class SwatchLoadCallback implements Handler.Callback {
    public final SwatchLoader loader;

    public SwatchLoadCallback(SwatchLoader loader2) {
        loader = loader2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        SwatchLoader loader2 = loader;
        RecyclerView.Adapter adapter = loader2.adapter;
        Activity activity = loader2.activity;
        if (!activity.isDestroyed() && !activity.isFinishing() && !activity.isChangingConfigurations()) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
