/*
 * Keeps a view laid out behind the system bars: whenever the reported visibility lacks
 * View.SYSTEM_UI_FLAG_FULLSCREEN (4), it reapplies LAYOUT_HIDE_NAVIGATION (0x200) and
 * LAYOUT_FULLSCREEN (0x400).
 */
package app.dialog;

import android.view.View;

public final class AppFullscreenGuard implements View.OnSystemUiVisibilityChangeListener {

    public final View view;

    public AppFullscreenGuard(View view) {
        this.view = view;
    }


    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(0x00000200 | 0x00000400);
        }
    }
}
