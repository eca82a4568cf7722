/*
 * Keeps notificationCounts, one AppUsage per package, rebuilt from all active notifications when
 * the listener connects, cleared on disconnect and recomputed for a single package on each post or
 * removal while badges are enabled. saveCounts writes that list as JSON to the "ioslauncher"
 * preference "count_noti" and broadcasts action_data 1, while per-package updates broadcast
 * action_data 3 with the new count. Posted and removed notifications that are not media style are
 * relayed as "action_notification" broadcasts carrying the StatusBarNotification. onCreate must
 * run first because it creates the list and registers commandReceiver, which is unregistered in
 * onDestroy.
 */
package com.zaltadex.iscreen.service;

import com.google.gson.Gson;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util2.DeviceAppHelper;
import app.util2.AppSettings;

import java.util.ArrayList;

import app.model4.AppUsage;

/**
 * Listens to the system notification stream and relays posted and removed notifications and
 * per-package badge counts to in-process receivers through LocalBroadcastManager.
 */
public class MyServiceNotification extends NotificationListenerService {
    public final NotificationCommandReceiver commandReceiver = new NotificationCommandReceiver();

    /**
     * Created in onCreate and null before it; only updateCount and onListenerConnected add
     * entries.
     */
    public ArrayList<AppUsage> notificationCounts;

    /**
     * The JSON is only written for a non-null list, but the change broadcast is sent either way;
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public final void saveCounts(ArrayList<AppUsage> list) {
        final Intent intent = new Intent("com.zaltadex.iscreen.change_notification");
        intent.putExtra("action_data", 1);
        if (list != null) {
            getApplicationContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).edit()
                    .putString("count_noti", new Gson().toJson(list)).apply();
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationCounts = new ArrayList<>();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(commandReceiver, new IntentFilter("com.zaltadex.iscreen.action_notification"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        final String pkg = sbn.getPackageName();
        if (pkg != null) {
            boolean isValid = true;
            final String template = sbn.getNotification().extras.getString(Notification.EXTRA_TEMPLATE);
            // Templates are matched case-insensitively on "mediastyle", so media notifications are
            // not relayed but still counted below.
            if (template != null && template.toLowerCase().contains("mediastyle")) {
                isValid = false;
            }
            if (isValid) {
                final Intent intent = new Intent("action_notification");
                intent.putExtra("data_value", true);
                // StatusBarNotification is Parcelable, so the whole object travels in the extra.
                intent.putExtra("data_bundle", sbn);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            if (AppSettings.isNotificationBadges(this)) {
                updateCount(pkg);
            }
        }
    }

    /**
     * Recounts one package from all active notifications and keeps notificationCounts in step. A
     * notification with number 0 adds one and a non-zero number raises the total to at least that
     * number, so the result depends on order: numbers 0, 0, 5 give 1, 2, 5, while 5, 0, 0 give 5,
     * 6, 7. Any exception ends the update silently with no broadcast.
     */
    public final void updateCount(String pkg) {
        try {
            int count = 0;
            final StatusBarNotification[] activeNotifications = getActiveNotifications();
            for (final StatusBarNotification activeNotification : activeNotifications) {
                final String pkgSource = activeNotification.getPackageName();
                final Notification notification = activeNotification.getNotification();
                // Notifications posted by this app are never counted.
                if (pkgSource != null && notification != null && !pkgSource.equals(getPackageName()) && pkgSource.equals(pkg)) {
                    int number = notification.number;
                    if (number == 0) {
                        ++count;
                    } else {
                        count = Math.max(count, number);
                    }
                }
            }
            boolean found = false;
            for (final AppUsage app_notification : notificationCounts) {
                if (app_notification.packageName.equals(pkg)) {
                    found = true;
                    if (app_notification.count != count) {
                        app_notification.count = count;
                    }
                    // The entry is removed inside the loop, and the break right after keeps the
                    // for-each from touching the list again and throwing
                    // ConcurrentModificationException.
                    if (app_notification.count == 0) {
                        notificationCounts.remove(app_notification);
                    }
                    break;
                }
            }
            // A package with no entry gets one only if its count is non-zero.
            if (!found && count != 0) {
                notificationCounts.add(new AppUsage(pkg, count));
            }
            // Broadcast even when the count is 0, so receivers can clear a badge.
            final Intent intent = new Intent("com.zaltadex.iscreen.change_notification");
            intent.putExtra("action_data", 3);
            intent.putExtra("data_id_notification", count);
            intent.putExtra("data_pkg", pkg);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        final String pkg = sbn.getPackageName();
        if (pkg != null) {
            final String template = sbn.getNotification().extras.getString(Notification.EXTRA_TEMPLATE);
            // Same media-style filter as onNotificationPosted, written as the opposite condition.
            if (template == null || !template.toLowerCase().contains("mediastyle")) {
                final Intent intent = new Intent("action_notification");
                intent.putExtra("data_value", false);
                intent.putExtra("data_bundle", sbn);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            if (AppSettings.isNotificationBadges(this)) {
                updateCount(pkg);
            }
        }
    }

    /**
     * A start intent whose "data_id_notification" extra is 6 persists and announces the current
     * counts; a null intent goes straight to the base class.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        if (intent == null) {
            return super.onStartCommand(null, i, i2);
        }
        if (intent.getIntExtra("data_id_notification", -1) == 6) {
            saveCounts(notificationCounts);
        }
        return super.onStartCommand(intent, i, i2);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Rebuilds every package's count from scratch with the same rule as updateCount: the first
        // 0-number notification starts the entry at 1, further ones add one, and a larger number
        // replaces the total.
        notificationCounts.clear();
        try {
            for (final StatusBarNotification activeNotification : getActiveNotifications()) {
                final String pkg = activeNotification.getPackageName();
                final Notification notification = activeNotification.getNotification();
                if (pkg != null && notification != null && !pkg.equals(getPackageName())) {
                    final int count = notification.number;
                    boolean found = false;
                    // Each package has one entry at most, so the loop without break still updates
                    // only one entry.
                    for (final AppUsage app_notification : notificationCounts) {
                        if (app_notification.packageName.equals(pkg)) {
                            found = true;
                            if (count == 0) {
                                ++app_notification.count;
                            }
                            if (app_notification.count < count) {
                                app_notification.count = count;
                            }
                        }
                    }
                    if (!found) {
                        notificationCounts.add(new AppUsage(pkg, (count == 0) ? 1 : count));
                    }
                }
            }
            // With badges off the counts are rebuilt in memory but neither persisted nor
            // broadcast.
            if (AppSettings.isNotificationBadges(this)) {
                saveCounts(notificationCounts);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        notificationCounts.clear();
        // Writes an empty JSON array, so stored badges are cleared as well.
        saveCounts(notificationCounts);
    }

    /**
     * Handles commands sent on "com.zaltadex.iscreen.action_notification". The command code is read
     * from "data_service", and unknown codes are ignored.
     */
    private final class NotificationCommandReceiver extends BroadcastReceiver {
        /**
         * Only the enclosing service creates this receiver.
         */
        private NotificationCommandReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // arrayIsEmpty stays true unless notification access is missing or both the
            // notification and lockscreen settings are off; only while it is true is the full list
            // sent.
            boolean arrayIsEmpty = true;
            if (intent != null) {
                final String action = intent.getAction();
                if (action != null && action.equals("com.zaltadex.iscreen.action_notification")) {
                    int data_id = intent.getIntExtra("data_service", -1);
                    // Code 3 always persists and announces counts, then may send the whole active
                    // set in one broadcast.
                    if (data_id == 3) {
                        saveCounts(notificationCounts);
                        if (!DeviceAppHelper.hasNotificationAccess(MyServiceNotification.this) || (!AppSettings.isNotification(MyServiceNotification.this) && !AppSettings.isLockscreen(MyServiceNotification.this))) {
                            arrayIsEmpty = false;
                        }
                        if (arrayIsEmpty) {
                            final StatusBarNotification[] notifications = getActiveNotifications();
                            // Nothing is sent when there are no active notifications.
                            if (notifications != null && notifications.length != 0) {
                                final Intent intent2 = new Intent("action_notification");
                                intent2.putExtra("data_notification_all", true);
                                intent2.putExtra("data_list_bundle", notifications);
                                LocalBroadcastManager.getInstance(MyServiceNotification.this).sendBroadcast(intent2);
                            }
                        }
                    } else if (data_id == 30) {
                        final String str = intent.getStringExtra("data_pkg");
                        if (str != null && !str.isEmpty()) {
                            // data_pkg holds a JSON string array parsed through
                            // StringArrayTypeToken; the strings go to cancelNotifications, which
                            // takes notification keys.
                            final String[] pkgs = (String[]) (new Gson()).fromJson(str, (new StringArrayTypeToken()).getType());
                            if (pkgs != null) {
                                cancelNotifications(pkgs);
                            }
                        }
                    } else if (data_id == 40) {
                        final String pkg = intent.getStringExtra("data_pkg");
                        if (pkg != null) {
                            // The one-argument cancelNotification takes a notification key, so the
                            // value is used as a key.
                            cancelNotification(pkg);
                        }
                    } else if (data_id == 50) {
                        // Code 50 collects the key of every active notification and cancels them
                        // all in one call; keys that fail to read are skipped.
                        final ArrayList<String> keys = new ArrayList();
                        final StatusBarNotification[] activeNotifications = MyServiceNotification.this.getActiveNotifications();
                        for (final StatusBarNotification activeNotification : activeNotifications) {
                            if (activeNotification != null) {
                                try {
                                    keys.add(activeNotification.getKey());
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        cancelNotifications(keys.toArray(new String[keys.size()]));
                    } else if (data_id == 60) {
                        final String pkg = intent.getStringExtra("data_pkg");
                        if (pkg != null) {
                            // getActiveNotifications with a String array looks notifications up by
                            // key, so this returns those matching the given key.
                            final StatusBarNotification[] notifications = MyServiceNotification.this.getActiveNotifications(new String[]{pkg});
                            for (StatusBarNotification notification : notifications) {
                                if (notification != null) {
                                    try {
                                        final PendingIntent pendingIntent = notification.getNotification().contentIntent;
                                        if (pendingIntent != null) {
                                            // Each content intent is sent before the notification
                                            // is cancelled, and a failed send only skips that
                                            // notification.
                                            pendingIntent.send();
                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            }
                            MyServiceNotification.this.cancelNotification(pkg);
                        }
                    }
                }
            }
        }
    }
}
