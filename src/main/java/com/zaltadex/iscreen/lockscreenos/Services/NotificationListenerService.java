/*
 * Bridges the system notification listener to in-app broadcasts. While bound, it registers a
 * receiver for three request actions. It answers notification posts, removals and
 * ACTION_GET_CURRENT_NOTIFICATION requests by broadcasting ACTION_SEND_CURRENT_NOTIFICATION, and
 * it clears all notifications on ACTION_CLEAR_NOTIFICATION_ALL. The receiver is registered in
 * onListenerConnected and unregistered in onListenerDisconnected, so those calls must stay paired.
 */
package com.zaltadex.iscreen.lockscreenos.Services;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.Arrays;

public class NotificationListenerService extends android.service.notification.NotificationListenerService {
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GET_CURRENT_NOTIFICATION");
        filter.addAction("ACTION_CLEAR_NOTIFICATION_ALL");
        filter.addAction("ACTION_CLEAR_NOTIFICATION");

        // From API 33, a receiver registered at runtime must declare whether it is exported; this
        // one is not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Only apps signed with this app's key hold this permission, so no other app reaches
            // the receiver.
            registerReceiver(notificationReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Unregistering a receiver that was never registered throws, so this depends on
        // onListenerConnected having run first.
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onNotificationChannelGroupModified(String pkg, UserHandle user, NotificationChannelGroup group, int modificationType) {
        super.onNotificationChannelGroupModified(pkg, user, group, modificationType);
    }

    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {
        super.onNotificationChannelModified(pkg, user, channel, modificationType);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        sendCurrentNotifications();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationRemoved(sbn, rankingMap);
    }

    /**
     * The framework's default three-argument and two-argument versions chain down to the
     * single-argument one, so every removal ends in the broadcast below, whichever overload the
     * system calls.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        super.onNotificationRemoved(sbn, rankingMap, reason);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        new ArrayList<>(Arrays.asList(getActiveNotifications()));
        Intent intent = new Intent("ACTION_SEND_CURRENT_NOTIFICATION");

        sendBroadcast(intent);
    }

    /**
     * Created with the service instance, so it already exists when onListenerConnected registers
     * it.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent.getAction()) {

                // Actions are matched with contains, and ACTION_CLEAR_NOTIFICATION_ALL also
                // contains ACTION_CLEAR_NOTIFICATION, so the ALL check must stay before the
                // single-clear check.
                if (intent.getAction().contains("ACTION_GET_CURRENT_NOTIFICATION")) {
                    sendCurrentNotifications();
                } else if (intent.getAction().contains("ACTION_CLEAR_NOTIFICATION_ALL")) {
                    cancelAllNotifications();
                } else if (intent.getAction().contains("ACTION_CLEAR_NOTIFICATION")) {
                    String key = intent.getStringExtra("tag");
                    String pkg = intent.getStringExtra("pkg");
                    int id = intent.getIntExtra("id", 0);
                }
            }
        }
    };

    /**
     * Any exception here, such as one from reading active notifications while unbound, is
     * swallowed, and then no broadcast is sent.
     */
    public void sendCurrentNotifications() {
        try {
            new ArrayList<>(Arrays.asList(getActiveNotifications()));
            Intent intent = new Intent("ACTION_SEND_CURRENT_NOTIFICATION");

            sendBroadcast(intent);
        } catch (Exception e) {
        }
    }
}
