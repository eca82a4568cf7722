package app.dialog;

import android.view.View;

/**
 * Attached by RenameDialog's app-rename constructor. It keeps that decor view laid out behind the
 * system bars.
 */
public final class DefaultFullscreenGuard implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public DefaultFullscreenGuard(View view) {
        this.view = view;
    }

    // Restores the layout flags once the fullscreen flag has been cleared.
    @Override
    public final void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(0x00000200 | 0x00000400);
        }
    }
}
