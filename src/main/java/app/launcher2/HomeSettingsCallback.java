/*
 * Confirming the dialog sets request code 10 on the activity, clears the AdApplication.enabled
 * flag and opens the system home-app settings through the host's launcher; cancelling does
 * nothing.
 */
package app.launcher2;

import android.content.Intent;
import android.provider.Settings;

import com.zaltadex.iscreen.ui.main.MainActivity2;

import ads.view.AdApplication;

import app.dialog.DialogActionListener;

public final class HomeSettingsCallback implements DialogActionListener {

    public final MainActivity2 activity;

    public HomeSettingsCallback(MainActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public void onConfirm() {

        MainActivity2 mainActivity2 = this.activity;

        // Set before the launch, so the code is already in place whenever the launched screen
        // returns.
        mainActivity2.requestCode = 10;

        AdApplication.enabled = false;

        mainActivity2.host.launcher.launch(new Intent(Settings.ACTION_HOME_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCancel() {
    }
}
