/*
 * Receives the result of a multi-permission request made for the weather panel. The rationale step
 * is skipped by continuing the request at once. Only when every permission is granted does it
 * refresh the panel's permission state and then load the weather; a partial or full denial does
 * nothing.
 */
package com.zaltadex.iscreen.ui.dynamic_island;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

    public final class MultiplePermissionsListener2 implements MultiplePermissionsListener {
        public final ActivityApp.WeatherPanel host;

        public MultiplePermissionsListener2(ActivityApp.WeatherPanel weatherPanel) {
            host = weatherPanel;
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            permissionToken.continuePermissionRequest();
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            if (multiplePermissionsReport.areAllPermissionsGranted()) {
                ActivityApp.WeatherPanel.refreshPermissionStatus(host);
                ActivityApp.WeatherPanel.loadWeather(host);
            }
        }
    }
