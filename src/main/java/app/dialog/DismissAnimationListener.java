/*
 * Waits for the end of the backdrop fade-out in BaseOptionDialog and hides the backdrop. After a
 * 50 ms delay it cancels the dialog and passes the stored clicked id to onOptionSelected.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

public final class DismissAnimationListener implements Animation.AnimationListener {
    public final BaseOptionDialog dialog;
    public final int itemId;

    public DismissAnimationListener(
            @NonNull final BaseOptionDialog dialog,
            final int itemId) {

        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        // nothing to do here
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        dialog.backdropView.setVisibility(View.GONE);

        // The Handler binds to the looper of the thread running the animation callback, so the
        // delayed run happens on that same UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                final int itemId = DismissAnimationListener.this.itemId;
                // Cancel comes first, so onOptionSelected runs with the dialog already closed.
                dialog.cancel();
                dialog.onOptionSelected(itemId);
            }
        }, 50);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
        // nothing to do here
    }
}
