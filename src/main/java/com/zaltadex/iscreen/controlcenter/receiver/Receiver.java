/*
 * Restarts the foreground-check service on any broadcast while the "key pause" preference is set.
 * It also handles media-button key events by showing a toast for key down or key up and aborting
 * further delivery. The two static helpers query the activity manager and return false.
 */
package com.zaltadex.iscreen.controlcenter.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zaltadex.iscreen.controlcenter.services.ServiceCheckSonyPhone;

public class Receiver extends BroadcastReceiver {

    /**
     * Both are reassigned on every onReceive, so they hold only the latest broadcast's context and
     * preferences.
     */
    public SharedPreferences prefs;
    public Context context;



    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
        }
        return false;
    }



    public static boolean hasRunningServices(Context context) {
        ActivityManager manager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Mode 0 is Context.MODE_PRIVATE, and "MyPref" is the same file ServiceCheckSonyPhone
        // reads and clears.
        this.prefs = context.getSharedPreferences("MyPref", 0);
        this.context = context;

        hasRunningServices(context);
        Log.e("checkSony","onReceive: false");

        hasRunningServices(context);
        // ServiceCheckSonyPhone clears this flag whenever a package other than the camera one is
        // in front, so a restart happens only while that flag is still true.
        if(prefs.getBoolean("key pause", false)){
            Log.e("checkSony", "onReceive: reStart myservice Check Sony");
            context.startService(new Intent(context, ServiceCheckSonyPhone.class));
        }
         if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A media-button intent carrying no KeyEvent is ignored before any toast or abort.
            if (event == null) {
                return;
            }
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN) {
                Toast.makeText(context, "ACTION_DOWN!", Toast.LENGTH_SHORT).show();
            } else if (action == KeyEvent.ACTION_UP) {
                Toast.makeText(context, "ACTION_UP!", Toast.LENGTH_SHORT).show();
            }
            // For an ordered broadcast this stops lower-priority receivers from also getting the
            // media key.
            abortBroadcast();
        }
    }
}
