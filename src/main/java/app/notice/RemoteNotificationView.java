/*
 * Shows a notification by inflating its own RemoteViews content layout beneath a relative
 * post-time label, in a vertical column aligned to the end. The constructor only configures the
 * label, so the view stays empty until setNotification first rebuilds its children.
 */
package app.notice;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import app.overlay.FontTextView;

import app.util2.AppUtils;

public final class RemoteNotificationView extends LinearLayout {
    public final FontTextView timeView;

    public RemoteNotificationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        final int screenMin = AppUtils.getScreenMinSize(context);
        this.timeView = new FontTextView(context);
        this.timeView.setId(121);
        this.timeView.setGravity(Gravity.CENTER_VERTICAL);
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMin * 3.3f / 100);
        this.timeView.setTextColor(Color.parseColor("#7e000000"));
        this.timeView.setPadding(0, 0, 0, screenMin / 50);
    }

    public void setNotification(StatusBarNotification sbn) {
        // Clearing first stops repeated binds from stacking inflated layouts, and re-adding the
        // label keeps it on top.
        removeAllViews();
        addView(timeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeView.setText(AppUtils.formatRelativeTime(getContext(), sbn.getPostTime()));
        final Notification notification = sbn.getNotification();
        final RemoteViews contentView = notification.contentView;
        if (contentView != null) {
            // When a content view exists it is inflated into a layout with this view as parent, at
            // a fixed height of 15% of the smaller side. Without one, only the time is shown.
            View view = contentView.apply(getContext(), this);
            addView(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                AppUtils.getScreenMinSize(getContext()) * 15 / 100
            );
        }
    }
}
