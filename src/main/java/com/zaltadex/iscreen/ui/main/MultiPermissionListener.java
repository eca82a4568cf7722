/*
 * Receives the Dexter result of a combined media-permission request and picks which dialog the
 * owning request's activity shows. When any permission is refused, a rationale still being allowed
 * for both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES leads to the denied dialog, and every other case
 * leads to the settings dialog.
 */
package com.zaltadex.iscreen.ui.main;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class MultiPermissionListener implements MultiplePermissionsListener {

    // == Dependencies ==
    public final MainActivity2.MediaPermissionRequest owner;

    // == Constructor ==
    public MultiPermissionListener(MainActivity2.MediaPermissionRequest owner) {

        this.owner = owner;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken permissionToken) {

        // Continues at once, so the system prompt appears with no in-app explanation first.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport permissionsReport) {

        if(!permissionsReport.areAllPermissionsGranted()) {

            // Both checks must be true; if either permission no longer allows a rationale, the
            // user is sent toward settings instead.
            if(ActivityCompat.shouldShowRequestPermissionRationale(owner.activity.host, Manifest.permission.READ_MEDIA_VIDEO) && ActivityCompat.shouldShowRequestPermissionRationale(owner.activity.host, Manifest.permission.READ_MEDIA_IMAGES)) {

                owner.activity.showPermissionDeniedDialog();
            } else {

                owner.activity.showPermissionSettingsDialog();
            }
        }
    }
}
