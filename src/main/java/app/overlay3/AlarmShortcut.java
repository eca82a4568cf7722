/*
 * Builds an alarm shortcut for an overlay row: an icon, a bare touch area and a badge button all
 * share one click handler that opens the system alarm list. Before launching, openAlarms checks
 * the SET_ALARM permission and, if it is missing, asks for it through Dexter. A grant re-enters
 * openAlarms, while a denial shows a dialog that leads to the app's system settings page. Every
 * activity start goes through startActivityLogged, which logs a line and then starts the
 * NEW_TASK-flagged intent from the container's context.
 */
package app.overlay3;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;



import com.zaltadex.iscreen.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.safedk.android.utils.Logger;

import app.util2.AppUtils;

import app.overlay.BadgeView;

import app.dialog.DialogActionListener;
import app.dialog.OptionDialog;

import androidx.core.content.ContextCompat;

public final class AlarmShortcut {
    public final ImageView icon;
    public final View touchArea;
    public final BadgeView button;
    public final Context context;
    public final LinearLayout container;
    /**
     * Icon edge length in pixels, 8.7 percent of the shorter screen side.
     */
    public final int iconSize;

    public boolean enabled;

    public AlarmShortcut(LinearLayout container) {
        this.container = container;
        context = container.getContext();
        // For a shorter screen side of 1080 px: 1080 * 8.7 / 100 = 93.96, truncated by the int
        // cast to 93.
        iconSize = (int) (((float) AppUtils.getScreenMinSize(context) * 8.7f) / 100f);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_alarm);
        // One fifth of the icon size on every side, so with iconSize 93 the padding is 18 px and
        // the drawable fills the middle 57 px.
        final int padding = iconSize / 5;
        icon.setPadding(padding, padding, padding, padding);
        touchArea = new View(context);
        button = new BadgeView(context);
        // One shared listener, so a tap on any of the three views behaves the same.
        final View.OnClickListener alarmListener = view -> openAlarms();
        icon.setOnClickListener(alarmListener);
        touchArea.setOnClickListener(alarmListener);
        button.setOnClickListener(alarmListener);
    }

    /**
     * Shows the system alarm list, first making sure SET_ALARM is granted; without it the method
     * only starts the asynchronous permission request and returns.
     */
    public final void openAlarms() {
        //noinspection ConstantConditions
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.SET_ALARM)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            // Dexter reports the outcome later through the listener below, so the alarm intent is
            // not sent from this path.
            Dexter.withContext(context)
                    .withPermission(Manifest.permission.SET_ALARM)
                    .withListener(new PermissionListener() {
                        @Override
                        public final void onPermissionGranted(PermissionGrantedResponse response) {
                            // Calling back in re-checks the permission, which now passes and falls
                            // through to the alarm intent.
                            openAlarms();
                        }

                        @Override
                        public final void onPermissionDenied(PermissionDeniedResponse response) {
                            try {
                                // Non-cancelable dialog: confirming opens the app details settings
                                // page, where the permission can be switched on.
                                OptionDialog optionDialog = new OptionDialog(context,
                                        context.getString(R.string.permission),
                                        context.getString(R.string.permission_all),
                                        context.getString(R.string.ok_pre), new DialogActionListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        // new Handler() binds to the calling thread's looper and
                                        // starts the settings screen 300 ms after the confirm tap.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                                // NEW_TASK is needed because the context comes from
                                                // a view and need not be an Activity.
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                i.setData(uri);
                                                startActivityLogged(context, i);
                                            }
                                        }, 300);
                                    }
                                });
                                optionDialog.setCancelable(false);
                                optionDialog.show();
                            } catch (Exception e) {
                                // If the dialog cannot be built or shown, the code goes straight
                                // to the same settings page after the same delay; any failure here
                                // is dropped.
                                try {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            i.setData(Uri.fromParts("package", context.getPackageName(), null));
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivityLogged(context, i);
                                        }
                                    }, 300);
                                } catch (Exception ignored) {
                                }

                            }
                        }

                        @Override
                        public final void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                                             PermissionToken token) {
                            // Continuing the request lets the system permission prompt appear
                            // without an explanation being shown first.
                            token.continuePermissionRequest();
                        }
                    })
                    .check();
            // Stops here so the alarm list is only opened once the permission is known to be
            // granted.
            return;
        }
        // With no app that handles ACTION_SHOW_ALARMS, the tap does nothing.
        try {
            Intent alarmIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            alarmIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityLogged(context, alarmIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    // Logs the call and starts the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        // Logs a fixed trace line before each start, including for a null intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
