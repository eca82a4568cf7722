package app.flow;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.zaltadex.iscreen.ararar_Activity_Upgrade;
import com.zaltadex.iscreen.iiiii_SplashActivity;

/**
 * Runs once a subscription of the upgrade screen is acknowledged: records the purchase and starts
 * the app again from the splash, which then sees the user as paid.
 */
public final class PurchaseCompleteTask implements Runnable {
    public final ararar_Activity_Upgrade activity;

    public PurchaseCompleteTask(ararar_Activity_Upgrade activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("Purchased", true).apply();
        iiiii_SplashActivity.purchased = true;
        activity.startActivity(new Intent(activity, iiiii_SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
