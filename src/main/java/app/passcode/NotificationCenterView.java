/*
 * Header row for a notification list, with a white title on the start side and a ClearAllView
 * button pinned to the end, both vertically centred. All sizes are fractions of the screen's
 * shorter side. When the button's label is clicked, it sends a local broadcast through the panel's
 * item binder and then collapses. setClearAllClick supplies the listener and only has to be set
 * before that click.
 */
package app.passcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RelativeLayout;

import notification.panel.NotificationPanel;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import java.util.Objects;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.overlay.ClearAllView;
import app.overlay2.OverlayController;
import app.util2.AppUtils;

public final class NotificationCenterView extends RelativeLayout {
    public ClearAllClickListener clearAllListener;

    public final ClearAllView clearButton;
    public TextM titleView;

    public interface ClearAllClickListener {
    }

    public NotificationCenterView(Context context) {
        super(context);
        setLayoutTransition(AppUtils.createAccelerateTransition());
        int screenWidth = AppUtils.getScreenMinSize(context);
        this.titleView = new TextM(context);
        this.titleView.setText(R.string.notification_center);
        this.titleView.setTextColor(Color.WHITE);
        // Size is in pixels (unit 0) at 6% of the shorter side, for example 64.8 px at 1080.
        this.titleView.setTextSize(0, (float) ((screenWidth * 6) / 100.0f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(15);
        // The start margin is 5% and the end margin 2%, using integer division: 54 and 21 px at
        // 1080.
        titleParams.setMargins(screenWidth / 20, 0, screenWidth / 50, 0);
        addView(this.titleView, titleParams);
        ClearAllView clearView = new ClearAllView(context);
        this.clearButton = clearView;
        clearView.showClearAll();
        this.clearButton.setLayoutClearResult(new ClearAllView.ClearResultListener() {
            @Override
            public void onLabelShown() {
            }

            @Override
            public void onLabelClicked() {
                // The broadcast is sent from onLabelClicked, not onLabelShown. With no listener
                // set, the button only collapses.
                ClearAllClickListener onClearAllClickListener = NotificationCenterView.this.clearAllListener;
                if (onClearAllClickListener != null) {
                    // The listener must be a NotificationPanel.ClearAllListenerImpl. Its owner's
                    // groupResult supplies the context for LocalBroadcastManager, and
                    // requireNonNull stops before any broadcast if that is null.
                    OverlayController.ItemBinder groupResult = (OverlayController.ItemBinder) ((NotificationPanel.ClearAllListenerImpl) onClearAllClickListener).owner.groupResult;
                    Objects.requireNonNull(groupResult);
                    Intent intent = new Intent("com.zaltadex.iscreen.action_notification");
                    intent.putExtra("data_service", 50);
                    LocalBroadcastManager.getInstance(groupResult.context).sendBroadcast(intent);
                }
                NotificationCenterView.this.clearButton.collapse();
            }
        });
        // The height is 9.1% of the shorter side and the end margin 2.7%, giving 98 and 29 px at
        // 1080.
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(-2, (int) ((screenWidth * 9.1f) / 100.0f));
        clearParams.addRule(15);
        clearParams.addRule(21);
        clearParams.setMargins(0, 0, (int) ((screenWidth * 2.7f) / 100.0f), 0);
        addView(this.clearButton, clearParams);
    }

    public void setClearAllClick(ClearAllClickListener clearAllListener) {
        this.clearAllListener = clearAllListener;
    }
}
