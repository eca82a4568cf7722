/*
 * Connectivity poll for the splash screen, reached through its SplashAdLoader owner. When offline,
 * it shows the dialog, disables retry and asks the user to connect. When online, it enables retry
 * and shows the retry text.
 */
package ads.view;

import com.zaltadex.iscreen.R;

public final class SplashCountdownRunner implements Runnable {

    public final SplashAdLoader owner;

    public SplashCountdownRunner(SplashAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.splashActivity.isOnline()) {
            this.owner.splashActivity.dialog.show();
            this.owner.splashActivity.retryEnabled = false;
            this.owner.statusText.setText(this.owner.activity.getString(R.string.connect_internet));
        } else {
            this.owner.splashActivity.retryEnabled = true;
            this.owner.statusText.setText(this.owner.activity.getString(R.string.retry));
        }
        // Re-posts itself on the splash activity's handler, so once started it runs every 1000 ms.
        this.owner.splashActivity.handler.postDelayed(this, 1000L);
    }
}
