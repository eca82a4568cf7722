/*
 * Decides where the app goes once the splash screen's ad step completes. onComplete reads the
 * privacy and premium flags from the "app_privacy" preferences together with remote switches held
 * as static strings on AdManager. It picks one target in priority order: the upgrade screen, then
 * intro screen 1, then the first enabled of screens 2 to 6, else MainActivity2. The chosen intent
 * is started through logAndStartActivity.
 */
package app.flow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zaltadex.iscreen.ararar_Activity_Upgrade;
import com.zaltadex.iscreen.iiiii_MainActivity1;
import com.zaltadex.iscreen.iiiii_MainActivity2;
import com.zaltadex.iscreen.iiiii_MainActivity3;
import com.zaltadex.iscreen.iiiii_MainActivity4;
import com.zaltadex.iscreen.iiiii_MainActivity5;
import com.zaltadex.iscreen.iiiii_MainActivity6;
import com.zaltadex.iscreen.iiiii_SplashActivity;
import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.pesonal.adsdk.AdManager;
import com.safedk.android.utils.Logger;

public final class SplashNavigator implements AdManager.AdCallback {

    public final iiiii_SplashActivity splashActivity;

    public SplashNavigator(final iiiii_SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public final void onComplete() {
        final SharedPreferences preferences =
                this.splashActivity.getSharedPreferences("app_privacy", 0);
        final boolean accepted = preferences.getBoolean("appprivacy", false);
        final boolean premium = preferences.getBoolean("apppremium", false);

        Intent nextIntent;
        // The upgrade screen wins only for a user not marked purchased, when both upgrade switches
        // are "on" and either the premium-upgrade switch is "on" or the stored premium flag is
        // false.
        if (!iiiii_SplashActivity.purchased && AdManager.flagSplashUpgrade.equals("on")
                && AdManager.flagUpgradeOn.equals("on")
                && (AdManager.flagPremiumUpgrade.equals("on") || !premium)) {
            nextIntent = new Intent(iiiii_SplashActivity.instance, ararar_Activity_Upgrade.class);
            nextIntent.putExtra("issplash", true); // Indicate that the user came from the splash screen
        } else if (AdManager.screen1Status.equals("on") && !accepted) {
            nextIntent = new Intent(iiiii_SplashActivity.instance, iiiii_MainActivity1.class);
        } else {
            // This writes the shared static, so any later check of screen1Status in the app sees
            // screen 1 as disabled.
            AdManager.screen1Status = "off";
            if (AdManager.screen2Status.equals("on")) {
                nextIntent = new Intent(iiiii_SplashActivity.instance, iiiii_MainActivity2.class);
            } else if (AdManager.screen3Status.equals("on")) {
                nextIntent = new Intent(iiiii_SplashActivity.instance, iiiii_MainActivity3.class);
            } else if (AdManager.screen4Status.equals("on")) {
                nextIntent = new Intent(iiiii_SplashActivity.instance, iiiii_MainActivity4.class);
            } else if (AdManager.screen5Status.equals("on")) {
                nextIntent = new Intent(iiiii_SplashActivity.instance, iiiii_MainActivity5.class);
            } else if (AdManager.screen6Status.equals("on")) {
                nextIntent = new Intent(iiiii_SplashActivity.instance, iiiii_MainActivity6.class);
            }
            else {
                nextIntent = new Intent(iiiii_SplashActivity.instance, MainActivity2.class);
            }
        }
        logAndStartActivity((Context)this.splashActivity, nextIntent);
    }


    /**
     * The log line is written before the null check, so a null intent is still logged but starts
     * nothing.
     */
    public static void logAndStartActivity(Context context , Intent intent ){

        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);


    }
}
