/*
 * onCreate wires every row of the main list. Eight rows open activities through openOnTap, four
 * build their page once on first tap and pass it to showPage, and one shows the default launcher
 * dialog. showPage stacks the page in container and either hands it the kept app lists or starts a
 * single background load through loadApps, which moves hidden apps to their own list before
 * calling AppListCallback. Back closes the icon picker first, then the top page, then the
 * activity. Custom icons come back through onActivityResult as a picked and then cropped image,
 * and permission and location requests start at the end of onCreate.
 */
package com.zaltadex.iscreen.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.yalantis.ucrop.UCropActivity;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.ActivityPolicy;
import com.zaltadex.iscreen.ui.theme_setting.ActivitySettingWallpaper;
import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;
import com.zaltadex.iscreen.ui.lockscreen.ActivityLockScreen;
import com.zaltadex.iscreen.ui.assistivetouch.ActivityAssistiveTouch;
import com.zaltadex.iscreen.ui.dynamic_island.ActivityDynamicIsland;
import com.zaltadex.iscreen.ui.controlcenter.ActivityControlCenter;
import com.zaltadex.iscreen.ui.notification.ActivityNotification;
import com.zaltadex.iscreen.ui.layout.ActivityChangeLayout;

import java.io.File;
import java.util.ArrayList;

import ads.view.AdApplication;
import app.chooser.AppChooserDialog;
import app.data.AppItem;
import app.dialog.DialogActionListener;
import app.dialog.LoadingDialog;
import app.dialog.OptionDialog;
import app.hiddenapps.HiddenAppsView;
import app.iconchange.CustomIconTask;
import app.iconchange.IconChangePage;
import app.itemaction.ItemActionHandler;
import app.launcher2.AppListCallback;
import app.launcher2.HomeSettingsCallback;
import app.launcher2.LocationCallback;
import app.model2.ComponentInfo;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.AppsLoadCallback;
import app.util2.AppsLoadTask;

/**
 * The app's main screen, where the start-up screens end. Its pages open in {@link #container}; the
 * installed apps are loaded once, when the first page needs them, and kept in {@link #allApps}
 * (shown apps) and {@link #hiddenApps}.
 */
public class MainActivity2 extends AppCompatActivity implements IconChangePage.ChangeHost {
    /**
     * onActivityResult sends an image returned under this request code to the crop screen.
     */
    public static final int REQUEST_PICK_IMAGE = 3;
    public static final int REQUEST_CROP = 69;

    /**
     * Points to this activity so that anonymous listeners, where this is the listener, can pass
     * the activity on.
     */
    public MainActivity2 host;
    public RelativeLayout container;
    public ActivityResultLauncher<Intent> launcher;
    public int requestCode;
    public ArrayList<AppItem> allApps;
    public ArrayList<AppItem> hiddenApps;
    public HiddenAppsView hiddenView;
    public AppChooserDialog chooserView;
    public IconChangePage iconPage;
    public ItemActionHandler itemHandler;
    /**
     * Set when the crop screen is started and read when it returns with REQUEST_CROP.
     */
    public String cropPath;
    /**
     * True while loadApps runs, so repeated showPage calls do not start a second load.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        host = this;
        container = findViewById(R.id.container);
        // Any result from an activity started through launcher sets AdApplication.enabled,
        // whatever its result code.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                AdApplication.enabled = true;
            }
        });
        findViewById(R.id.item_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, ActivityPolicy.class));
            }
        });
        findViewById(R.id.item_hidden_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each page is built once and reused, so its state persists across visits.
                if (hiddenView == null) hiddenView = new HiddenAppsView(host);
                showPage(hiddenView);
            }
        });
        findViewById(R.id.item_change_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooserView == null) chooserView = new AppChooserDialog(host);
                showPage(chooserView);
            }
        });
        findViewById(R.id.item_change_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconPage == null) iconPage = new IconChangePage(host);
                showPage(iconPage);
            }
        });
        findViewById(R.id.item_app_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemHandler == null) itemHandler = new ItemActionHandler(host);
                showPage(itemHandler);
            }
        });
        findViewById(R.id.item_default_launcher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OptionDialog(host, R.string.set_default_launcher, R.string.content_default_launcher, R.string.ok, new HomeSettingsCallback(host)).show();
            }
        });
        openOnTap(R.id.item_theme, ActivitySettingWallpaper.class);
        openOnTap(R.id.item_wallpaper, ActivityWallpaper.class);
        openOnTap(R.id.item_lock_screen, ActivityLockScreen.class);
        openOnTap(R.id.item_change_layout, ActivityChangeLayout.class);
        openOnTap(R.id.item_assistive_touch, ActivityAssistiveTouch.class);
        openOnTap(R.id.item_dynamic_island, ActivityDynamicIsland.class);
        openOnTap(R.id.item_control_center, ActivityControlCenter.class);
        openOnTap(R.id.item_notification, ActivityNotification.class);

        // The theme previews and the service's windows divide by the window size that the home
        // screen stores on its first start (HomePageLoader.onAppsLoaded); a user who comes here from
        // the start-up screens has not run it yet, so it is measured here the same way once laid out.
        container.post(new Runnable() {
            @Override
            public void run() {
                // A non-zero third value from getSmallSize means the sizes are already stored, so
                // nothing is measured again.
                if (AppSettings.getSmallSize(host)[2] != 0) return;
                View window = getWindow().getDecorView();
                Rect r = new Rect();
                window.getWindowVisibleDisplayFrame(r);
                // Gap between the top of the visible frame and the top of the content: with the
                // content at 0 and a frame starting at 63 px, this stores 63.
                int top = Math.abs(findViewById(android.R.id.content).getTop() - r.top);
                SharedPreferences.Editor settings = getSharedPreferences("ioslauncher", 0).edit();
                // Zero values are not written, which leaves those keys unset.
                if (window.getWidth() != 0) settings.putInt("width_s", window.getWidth());
                if (window.getHeight() != 0) settings.putInt("height_s", window.getHeight());
                if (top != 0) settings.putInt("noti_s", top);
                settings.apply();
            }
        });

        // API 33 replaced the storage read permission with per-media permissions, so the request
        // depends on the version.
        if (Build.VERSION.SDK_INT >= 33) {
            new MediaPermissionRequest(this).run();
        } else {
            new StoragePermissionRequest(this).run();
        }
        AppUtils.requestLocation(this, new LocationCallback(this));
    }

    /**
     * A row that opens a settings screen of its own.
     */
    public void openOnTap(int rowId, final Class<?> screen) {
        findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(host, screen));
            }
        });
    }

    /**
     * Puts a page over the list. The apps are loaded the first time; after that the page gets the
     * kept lists at once.
     */
    public void showPage(View page) {
        // Adding with width and height -1 (MATCH_PARENT) at index -1 puts the page on top; a page
        // that is still attached stays where it is.
        if (container.indexOfChild(page) == -1) {
            container.addView(page, -1, -1);
        }
        // The dialog is shown only when a load starts; while a load is already running, this call
        // only adds the page.
        LoadingDialog dialog = new LoadingDialog(this);
        // Once allApps holds a list, the page receives it and hiddenApps at once, with no loading.
        if (allApps != null) {
            new AppListCallback(this, dialog).onAppsLoaded(allApps, hiddenApps);
        } else if (!loading) {
            loading = true;
            dialog.show();
            loadApps(dialog);
        }
    }

    /**
     * Loads the installed apps off the main thread, then splits off those stored as hidden.
     */
    public void loadApps(final LoadingDialog dialog) {
        final ArrayList<AppItem> items = new ArrayList<>();
        new Thread(new AppsLoadTask(this, items, container, new AppsLoadCallback() {
            @Override
            public void onAppsLoaded(ArrayList<AppItem> apps, ArrayList<AppItem> excludedApps) {
                loading = false;
                // Apps are matched on both package and class name. For example, apps A, B and C
                // with B stored give apps A and C and hidden B; with nothing stored, every app
                // stays shown.
                ArrayList<AppItem> hidden = new ArrayList<>();
                ArrayList<ComponentInfo> stored = AppSettings.getHiddenApps(host);
                if (stored != null) {
                    // Loops over a copy because apps is edited inside the loop; break stops at the
                    // first match.
                    for (AppItem app : new ArrayList<>(apps)) {
                        for (ComponentInfo info : stored) {
                            if (app.packageName.equals(info.packageName) && app.className.equals(info.className)) {
                                apps.remove(app);
                                hidden.add(app);
                                break;
                            }
                        }
                    }
                }
                new AppListCallback(host, dialog).onAppsLoaded(apps, hidden);
            }
        })).start();
    }

    @Override
    public void onBackPressed() {
        // The icon picker sits above the icon page, so it is closed first.
        if (iconPage != null && iconPage.pickerView != null && container.indexOfChild(iconPage.pickerView) != -1) {
            iconPage.hidePicker();
            return;
        }
        int count = container.getChildCount();
        View top = container.getChildAt(count - 1);
        // Only the four pages built by the list rows are removed, and only while more than one
        // child remains; anything else falls back to the default back behaviour.
        if (count > 1 && (top == hiddenView || top == chooserView || top == iconPage || top == itemHandler)) {
            container.removeView(top);
            return;
        }
        super.onBackPressed();
    }

    /**
     * A picked image (request 3) goes to the crop screen as a square; the cropped file (request 69)
     * becomes the chosen app's icon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and crops are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            cropPath = AppUtils.getIconDir(this) + "/crop" + System.currentTimeMillis() + ".png";
            // The square crop edge is 30% of the screen width. Multiplying before dividing keeps
            // integer precision: a 1080 px wide screen gives 324.
            int size = getResources().getDisplayMetrics().widthPixels * 15 / 50;
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.yalantis.ucrop.InputUri", data.getData());
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(new File(cropPath)));
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", size);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", size);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, UCropActivity.class);
            startActivityForResult(intent, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && cropPath != null && iconPage != null && iconPage.selectedIcon != null) {
            // The flag is set before the task starts, so it is already true when CustomIconTask
            // runs.
            iconPage.refreshPending = true;
            new Thread(new CustomIconTask(iconPage, cropPath)).start();
        }
    }

    public void showPermissionSettingsDialog() {
        new OptionDialog(this, R.string.permission, R.string.content_permission_settings, R.string.settings, new DialogActionListener() {
            @Override
            public void onConfirm() {
                // Opens this app's page in system settings, where the user can grant a permission
                // that can no longer be asked for.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    public void showPermissionDeniedDialog() {
        // A null listener leaves the dialog with just an OK button that does nothing.
        new OptionDialog(this, R.string.permission, R.string.content_permission_denied, R.string.ok, null).show();
    }

    /**
     * Asks for the storage permission (before Android 13).
     */
    public static final class StoragePermissionRequest implements Runnable {
        public final MainActivity2 activity;

        public StoragePermissionRequest(MainActivity2 activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Dexter checks the permission and asks for it if needed; StoragePermissionListener
            // handles the answer.
            Dexter.withContext(activity).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new StoragePermissionListener(this)).check();
        }
    }

    /**
     * Asks for the image and video permissions (Android 13 and later).
     */
    public static final class MediaPermissionRequest implements Runnable {
        public final MainActivity2 activity;

        public MediaPermissionRequest(MainActivity2 activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Both media permissions go in one request, and MultiPermissionListener receives the
            // combined answer.
            Dexter.withContext(activity).withPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES).withListener(new MultiPermissionListener(this)).check();
        }
    }
}
