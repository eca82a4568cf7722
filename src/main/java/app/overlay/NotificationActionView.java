package app.overlay;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;

import app.util2.AppUtils;

import com.zaltadex.iscreen.custom.TextB;

/**
 * A text button for one notification action. A click first tells the optional listener, then sends
 * the action's PendingIntent. The action field must be set before any click.
 */
public final class NotificationActionView extends TextB {
    public Notification.Action action;
    public OnActionListener listener;

    public interface OnActionListener {
        void onActionTriggered();
    }

    public NotificationActionView(Context context) {
        super(context);

        int screenw = AppUtils.getScreenMinSize(context);
        // Horizontal padding is one thirtieth of the screen's smaller side and vertical padding is
        // half of that: 36 and 18 px for 1080.
        int pad = screenw / 30;
        int verPad = pad / 2;
        setPadding(pad, verPad, pad, verPad);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // An action with no intent ignores the click entirely. A cancelled intent is only
                // printed, after the listener has already been told.
                if (action.actionIntent != null) {
                    if (listener != null) {
                        listener.onActionTriggered();
                    }

                    try {
                        action.actionIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
