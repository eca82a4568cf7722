/*
 * Keeps a view in sticky immersive mode. Each time the system reports the fullscreen flag cleared,
 * it reapplies the hide-navigation, stable-layout, layout-hide-navigation and sticky-immersive
 * flags.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public final class SystemUiLockListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public SystemUiLockListener(@NonNull final View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int flags) {
        // When SYSTEM_UI_FLAG_FULLSCREEN is set in the reported flags, nothing is reapplied.
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }
}
