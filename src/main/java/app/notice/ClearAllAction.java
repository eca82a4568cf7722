/*
 * Clears a whole notification group by sending the keys of all its notifications, as one JSON
 * string array, in a local broadcast, and then slides the group's cards back and collapses it. The
 * owning NotificationGroupView supplies three things: the notification list, the callback whose
 * context sends the broadcast, and the revealed and expanded flags that decide the follow-up
 * steps.
 */
package app.notice;

import app.overlay2.OverlayController;

import com.google.gson.Gson;

import android.content.Intent;
import android.service.notification.StatusBarNotification;

import app.passcode.NotificationCallback;

import java.util.ArrayList;
import java.util.Objects;

public final class ClearAllAction implements NotificationCallback {
    public final NotificationGroupView group;

    public final void clearAll() {
        OverlayController.ItemBinder actionCallback =
                (OverlayController.ItemBinder) this.group.callback;
        // Throws if the group has no callback, and the cast above requires an ItemBinder.
        Objects.requireNonNull(actionCallback);
        ArrayList<StatusBarNotification> notifications = this.group.notifications;
        // Keys keep the group's list order, oldest first. An empty group still sends an empty JSON
        // array.
        String[] array = new String[notifications.size()];
        for (int i = 0; i < notifications.size(); i++) {
            array[i] = notifications.get(i).getKey();
        }
        Gson parser = new Gson();

        Intent action = new Intent("com.zaltadex.iscreen.action_notification");
        action.putExtra("data_service", 30);
        action.putExtra("data_pkg", parser.toJson(array));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(actionCallback.context).sendBroadcast(action);
        if (this.group.revealed) {
            group.resetPosition();
        }
        if (this.group.expanded) {
            group.collapse();
        }
    }

    public ClearAllAction(NotificationGroupView view) {
        this.group = view;
    }
}
