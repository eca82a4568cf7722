/*
 * Listens for system UI visibility changes and, when the fullscreen bit (4) is clear, resets the
 * view's flags to exactly 0x200 | 0x400.
 */
package app.dialog;

import android.view.View;

public final class EditFullscreenGuard implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public EditFullscreenGuard(View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(0x00000200 | 0x00000400);
        }
    }
}
