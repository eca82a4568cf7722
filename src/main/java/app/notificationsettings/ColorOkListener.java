/*
 * Handles the OK button of the notification color dialog by showing an interstitial ad and then,
 * inside the ad's completion callback, storing the picked color and sending the notification
 * service an intent built with code 10 so the change takes effect.
 */
package app.notificationsettings;

import android.app.Activity;
import android.content.DialogInterface;

import com.pesonal.adsdk.AdManager;

import app.util2.AppSettings;

import app.colorpicker.builder.ColorDialogListener;

public final class ColorOkListener implements ColorDialogListener {
    public final NotificationSettingsView settingsView;
    public final Activity activity;

    public ColorOkListener(NotificationSettingsView settingsView, Activity activity) {
        this.settingsView = settingsView;
        this.activity = activity;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int color, Integer[] allColors) {
        // The chosen color is saved only inside the ad's onComplete callback, after the ad is
        // dismissed.
        AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                // A color value of 0 is ignored here, so it is neither stored nor sent to the
                // service.
                if (color != 0) {
                    AppSettings.setColorNotification(settingsView.getContext(), color);
                    settingsView.notificationActivity.startService(settingsView.createServiceIntent(10));
                }
            }
        }, AdManager.clickAdSetting);
    }
}
