/*
 * Settings view that only sets the lock screen title on a PermissionSettingsView built from the
 * activity.
 */
package app.lockscreen;

import android.app.Activity;

import app.widget2.PermissionSettingsView;

import com.zaltadex.iscreen.R;

public final class LockScreenTitleView extends PermissionSettingsView {
    public LockScreenTitleView(Activity activity) {
        super(activity);
        setTitle(R.string.lock_screen);
    }
}
