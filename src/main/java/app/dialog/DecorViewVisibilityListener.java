/*
 * Whenever the system reports the fullscreen flag cleared, for example after the status bar is
 * revealed, this listener restores the decor view's layout-fullscreen and layout-hide-navigation
 * flags.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public final class DecorViewVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    private final View view;

    /**
     * @param view the decor view whose system UI flags are restored.
     */
    public DecorViewVisibilityListener(@NonNull final View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(final int flags) {
        // Reported flags that still include SYSTEM_UI_FLAG_FULLSCREEN are left untouched.
        if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            );
        }
    }
}
