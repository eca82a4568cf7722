package com.zaltadex.iscreen.ui.dynamic_island;

import android.content.Intent;
import android.net.Uri;

import app.dialog.DialogActionListener;

/**
 * Answer of the dialog shown when location may no longer be asked for: confirm opens this app's
 * page in the system settings.
 */
public final class SettingsDialogListener implements DialogActionListener {
    public final ActivityApp.WeatherPanel host;

    public SettingsDialogListener(ActivityApp.WeatherPanel host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", host.outerActivity().getPackageName(), null));
        host.outerActivity().startActivity(intent);
    }

    @Override
    public void onCancel() {
    }
}
