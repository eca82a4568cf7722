/*
 * Static helpers that carry out the panel's actions. They start system screens and other apps with
 * intents, launch apps and shortcuts through LauncherApps, set system-UI visibility flags, switch
 * the brightness mode and vibrate. Most intents add FLAG_ACTIVITY_NEW_TASK because the Context may
 * not be an Activity. Some helpers catch launch failures and show a toast, while others let the
 * exception reach the caller.
 */
package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.data.AppItem;
import com.zaltadex.iscreen.R;

import java.util.List;

public final class IntentLauncher{

    /**
     * Showing sets VISIBLE before the 200 ms scale-up so that the animation can be seen. Hiding
     * sets GONE only in the end action, after the scale-down to 0 finishes.
     */
    public static void animateVisibility(final View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.animate().scaleX(1f).scaleY(1f)
                    .setDuration(200).start();
        } else {
            view.animate().scaleX(0f).scaleY(0f)
                    .setDuration(200)
                    .withEndAction(() -> view.setVisibility(View.GONE))
                    .start();
        }
    }

    /**
     * Resets the system UI flags before hiding the soft keyboard, and only when the context is an
     * Activity. The window token comes from the given view, so that view must be attached.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context instanceof Activity) {
            hideSystemUi((Activity) context);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * When the navigation-bar setting is on, this applies the layout-only flags of
     * applyImmersiveMode and returns early, so the listener below is installed only on the
     * hide-navigation path.
     */
    public static void hideSystemUi(Activity activity) {
        if (AppSettings.isShowNavigationBar(activity)) {
            applyImmersiveMode(activity);
            return;
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            // None of the flags set here include SYSTEM_UI_FLAG_FULLSCREEN, so any visibility
            // change that does not set that bit puts the hidden-navigation flags back.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                decorView.setSystemUiVisibility(
                          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        });
    }

    /**
     * With a user on API 26 and above, the activity list of that user's package is searched for
     * the item's component. Each entry whose component string matches is started. Otherwise an
     * explicit launcher intent is sent. Only ActivityNotFoundException is turned into a toast.
     */
    public static void launchApp(Context context, AppItem app) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && app.user != null) {
                LauncherApps launcherApps = (LauncherApps) context.getSystemService(android.content.Context.LAUNCHER_APPS_SERVICE);
                List<LauncherActivityInfo> activities = launcherApps.getActivityList(app.packageName, app.user);
                for (int i = 0; i < activities.size(); i++) {
                    // Compares ComponentName.toString() output, so package and class must both
                    // match exactly.
                    if ((new ComponentName(app.packageName, app.className))
                            .toString().equals(activities.get(i).getComponentName().toString())) {
                        launcherApps.startMainActivity(activities.get(i).getComponentName(), app.user, null, null);
                    }
                }
            } else {
                Intent launch = new Intent(Intent.ACTION_MAIN);
                launch.addCategory(Intent.CATEGORY_LAUNCHER);
                launch.setComponent(new ComponentName(app.packageName, app.className));
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launch);
    }
            } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.not_app, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openBatterySaver(Context context) {
        // Below API 22 this does nothing, and nothing is shown to the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.cancel_not_open, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openCamera(Context context) {
        try {
            android.content.Intent i = new android.content.Intent(android.provider.MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, R.string.cancel_not_open, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openContact(Context context, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void openDataUsage(Context context) {
        Intent intent;
        // API 29 and above opens the connectivity panel, 28 opens the data-usage settings, and
        // older versions open the settings activity by explicit class name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
        else if (Build.VERSION.SDK_INT >= 28)
            intent = new Intent(Settings.ACTION_DATA_USAGE_SETTINGS);
        else {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSms(Context context, String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The id is appended to the sms: scheme without encoding. For example, "123" gives the URI
        // sms:123.
        Uri uri = Uri.parse("sms:" + id);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Targets the settings tether screen by explicit class name, so it depends on that activity
     * existing on the device. Failures are not caught.
     */
    public static void openTetherSettings(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openWirelessSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.cancel_not_open, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * API 29 and above opens the Wi-Fi panel, and older versions open the general wireless
     * settings. Failures are not caught.
     */
    public static void openWifiSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = new Intent(Settings.Panel.ACTION_WIFI);
        }else {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Applies the layout-only flags before requesting the soft keyboard, whereas hideKeyboard goes
     * through hideSystemUi. SHOW_IMPLICIT lets the system decline to show it.
     */
    public static void showKeyboard(Context context, View view) {
        if (context instanceof Activity) {
            applyImmersiveMode((Activity) context);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The id is passed as the package argument of LauncherApps.startShortcut, and shortcutInfo
     * supplies the shortcut id. Below API 25, or with a null handle, nothing happens.
     */
    public static void startShortcut2(Context context, String id, ShortcutInfo shortcutInfo, UserHandle handle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && handle !=null ) {
            LauncherApps launcherapps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            launcherapps.startShortcut(id, shortcutInfo.getId(), null, null, handle);
        }
    }

    public static void toggleAutoBrightness(Context context) {
        // Starts at 1, which is SCREEN_BRIGHTNESS_MODE_AUTOMATIC, so a failed read is treated as
        // automatic and the toggle writes manual.
        int mode = 1;
        try {
            mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception ignored) {}
        // Manual becomes automatic, and any other value becomes manual.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }

    /**
     * Sets only the two layout flags, so content is laid out behind the bars while both bars stay
     * visible. The listener re-applies the same flags whenever a change leaves the FULLSCREEN bit
     * clear.
     */
    public static void applyImmersiveMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(flags);
        View contentView = activity.getWindow().getDecorView();
        contentView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                contentView.setSystemUiVisibility(flags);
            }
        });
    }

    /**
     * Vibrates once for 100 ms. It uses a one-shot effect at default amplitude on API 26 and above
     * and the plain duration call below that. If the service is missing, it returns without
     * effect.
     */
    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(100);
        }
    }

    /**
     * Tells the running ServiceControl that the screen recording ended (code 16 resets the control panel).
     */
    public static void onRecordStopped(Context context) {
        // Targets the service by its class name as a string, so renaming that class would not be
        // caught at compile time.
        Intent intent = new Intent().setClassName(context, "com.zaltadex.iscreen.service.ServiceControl");
        intent.putExtra("data_id_notification", 16);
        context.startService(intent);
    }
}
