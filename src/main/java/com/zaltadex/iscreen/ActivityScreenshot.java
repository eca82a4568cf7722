/*
 * Asks the user for screen-capture consent through MediaProjectionManager a moment after the
 * screen is created. It then hands the outcome to ServiceScreen.start2 and closes itself: a clone
 * of the result intent on success, or null on cancel.
 */
package com.zaltadex.iscreen;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zaltadex.iscreen.service.ServiceScreen;

public class ActivityScreenshot extends Activity {

    public MediaProjectionManager mediaProjectionManager;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 100) {
                // A copy of the result intent is passed on, and returning here skips the
                // not-granted toast.
                ServiceScreen.start2(this, (Intent) (data.clone()));
                ActivityScreenshot.this.finish();
                return;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            ServiceScreen.start2(this, null);
        }

        Toast.makeText(this, R.string.not_granted, Toast.LENGTH_SHORT).show();
        ActivityScreenshot.this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mediaProjectionManager = ((MediaProjectionManager) (getSystemService(MEDIA_PROJECTION_SERVICE)));

        // The consent request is posted 100 ms later on a handler bound to the thread that ran
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 100);
            }
        }, 100);
    }

}
