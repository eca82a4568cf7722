/*
 * Receives the result of a single permission request made for the weather panel. A grant refreshes
 * the panel's permission state, and the rationale step is skipped by continuing the request. A
 * denial is ignored while the system would still show a rationale for READ_CALENDAR. Otherwise a
 * dialog that cannot be cancelled offers to open the app's details page in system settings, where
 * the permission can be granted by hand.
 */
package com.zaltadex.iscreen.ui.dynamic_island;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.zaltadex.iscreen.R;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.safedk.android.utils.Logger;

import app.dialog.DialogActionListener;
import app.dialog.OptionDialog;
import app.util2.AppUtils;

    public final class SinglePermissionListener implements PermissionListener {
        public final ActivityApp.WeatherPanel host;

        public SinglePermissionListener(ActivityApp.WeatherPanel weatherPanel) {
            host = weatherPanel;
        }

        // Logs the call and starts the activity, skipping a null intent.
        private static void startActivitySafely(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }

        @Override
        public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
            // shouldShowRequestPermissionRationale is false after a permanent denial, so only that
            // case goes on to the dialog. The check always names READ_CALENDAR, not the permission
            // carried in the response.
            if (ActivityCompat.shouldShowRequestPermissionRationale(host.activity, "android.permission.READ_CALENDAR")) {
                return;
            }
            // Permission denied for good: offer to open the app's system settings.
            Dialog dialog = new OptionDialog(host.activity, host.outerActivity().getString(R.string.permission), host.outerActivity().getString(R.string.permission_all), host.outerActivity().getString(R.string.ok_pre), new DialogActionListener() {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onConfirm() {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI makes the settings screen open on this app's own details
                    // page.
                    intent.setData(Uri.fromParts("package", host.outerActivity().getPackageName(), null));
                    startActivitySafely(host.outerActivity(), intent);
                }
            });
            // Because the dialog cannot be cancelled, it closes only through its own buttons, and
            // the cancel button does nothing else.
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
            ActivityApp.WeatherPanel.refreshPermissionStatus(host);
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
            permissionToken.continuePermissionRequest();
        }
    }
