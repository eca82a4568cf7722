package flow;

import android.content.Intent;

import com.pesonal.adsdk.AdManager;
import com.zaltadex.iscreen.iiiii_MainActivity5;
import com.zaltadex.iscreen.iiiii_MainActivity6;
import com.zaltadex.iscreen.ui.main.MainActivity2;

/**
 * After the ad of a launcher choice on screen 5: screen 6 when it is on, else the main screen.
 */
public final class LauncherCallback implements AdManager.AdCallback {
    public final iiiii_MainActivity5 screen;

    public LauncherCallback(iiiii_MainActivity5 screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete() {
        if (AdManager.screen6Status.equals("on"))
            screen.startActivity(new Intent(screen.activity, iiiii_MainActivity6.class));
        else
            screen.startActivity(new Intent(screen.activity, MainActivity2.class));
    }
}
