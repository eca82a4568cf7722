/*
 * Handles the Dexter result of a single READ_EXTERNAL_STORAGE request for the owning request's
 * activity. The rationale step only continues the request and a grant needs no action, while on
 * denial whether Android would still show a rationale picks between the denied dialog and the
 * settings dialog.
 */
package com.zaltadex.iscreen.ui.main;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class StoragePermissionListener implements PermissionListener {

    // == Dependencies ==
    public final MainActivity2.StoragePermissionRequest owner;

    // == Constructor ==
    public StoragePermissionListener(MainActivity2.StoragePermissionRequest owner) {

        this.owner = owner;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {

        permissionToken.continuePermissionRequest();
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {

    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {

        // A false answer after a denial usually means the system will not prompt again, so only
        // the settings screen can grant the permission.
        if(!ActivityCompat.shouldShowRequestPermissionRationale(owner.activity.host, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            owner.activity.showPermissionSettingsDialog();
        } else {

            owner.activity.showPermissionDeniedDialog();
        }
    }
}
