package app.dock2;

import android.view.View;

/**
 * Hides the widget page once it has faded out behind the search overlay.
 */
public final class FirstPageFadeEndAction implements Runnable {
    public final HomeCallbackImpl host;

    public FirstPageFadeEndAction(HomeCallbackImpl host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.workspace.firstPage.setVisibility(View.GONE);
    }
}
