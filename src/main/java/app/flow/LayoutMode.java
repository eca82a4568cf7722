package app.flow;

import android.content.Intent;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.iiiii_MainActivity6;
import com.zaltadex.iscreen.ui.main.MainActivity2;

/**
 * After the ad of screen 6's start button: the main screen.
 */
public final class LayoutMode implements AdManager.AdCallback {
    public final iiiii_MainActivity6 screen;

    public LayoutMode(iiiii_MainActivity6 screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete() {
        screen.startActivity(new Intent(screen.activity, MainActivity2.class));
    }
}
