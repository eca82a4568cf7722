/*
 * Header row for one group of notifications: a title plus two ClearAllView buttons, with clear-all
 * at the end and show-less just before it. The buttons take turns, so while one shows its label
 * the other is collapsed. Both label clicks go through clearAppListener. Clear-all reaches the
 * owner's clearAction.clearAll() and show-less reaches the owner's collapse(), so
 * setClearAppResult must be called before either is clicked. setName retitles the row and expands
 * show-less.
 */
package app.passcode;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.overlay.ClearAllView;
import app.util2.AppUtils;

public final class NotificationGroupView extends RelativeLayout {
    public ClearAppListener clearAppListener;

    public final ClearAllView clearAllButton;

    public final ClearAllView showLessButton;
    public final TextM titleView;

    public NotificationGroupView(Context context) {
        super(context);
        // Unlike the label padding below, these sizes use the full screen width rather than the
        // shorter side; at 1080 the title text is 54 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.titleView = new TextM(context);
        this.titleView.setText(R.string.notification_center);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(0, (float) ((screenWidth * 5) / 100.0f));
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, -2);
        nameParams.setMargins(screenWidth / 20, 0, screenWidth / 50, 0);
        nameParams.addRule(15);
        addView(this.titleView, nameParams);
        // At 1080 px wide the button height is 98 px and the side margin 29 px.
        int clearHeight = (int) ((screenWidth * 9.1f) / 100.0f);
        int clearRight = (int) ((screenWidth * 2.7f) / 100.0f);
        ClearAllView clearView = new ClearAllView(context);
        this.clearAllButton = clearView;
        // The id lets the show-less button's START_OF rule (16) refer to this button; without it
        // that rule has no target.
        clearView.setId(1212);
        this.clearAllButton.showClearAll();
        this.clearAllButton.setLayoutClearResult(new ClearAllView.ClearResultListener() {
            @Override
            public void onLabelShown() {
                // Each button's onLabelShown collapses the other button.
                NotificationGroupView.this.showLessButton.collapse();
            }

            @Override
            public void onLabelClicked() {
                // clearAppListener must be set and be a notice NotificationGroupView.GroupClearListener. A null
                // value throws NullPointerException on .owner.
                ClearAppListener clearAppListener = NotificationGroupView.this.clearAppListener;
                ((app.notice.NotificationGroupView.GroupClearListener) clearAppListener).owner.clearAction.clearAll();
            }
        });
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(-2, clearHeight);
        clearParams.addRule(15);
        clearParams.addRule(21);
        clearParams.setMargins(clearRight, 0, clearRight, 0);
        addView(this.clearAllButton, clearParams);

        this.showLessButton = new ClearAllView(context);
        // This button is built by hand instead of through showClearAll(), with its own icon and
        // label text, and its label is added directly under an END_OF rule beside the icon.
        this.showLessButton.clearAllShown = false;
        this.showLessButton.iconView.setImageResource(R.drawable.ic_show_all_notification);
        this.showLessButton.labelView.setText(R.string.show_less_notification);
        TextM labelView = this.showLessButton.labelView;
        int screenWidth2 = AppUtils.getScreenMinSize(this.showLessButton.getContext());
        // End padding is 2.7% of the shorter side, for example 29 px at 1080.
        labelView.setPadding(0, 0, (int) ((screenWidth2 * 2.7f) / 100.0f), 0);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-2, -1);
        labelParams.addRule(17, this.showLessButton.iconView.getId());
        this.showLessButton.addView(this.showLessButton.labelView, labelParams);
        this.showLessButton.setLayoutClearResult(new ClearAllView.ClearResultListener() {
            @Override
            public void onLabelShown() {
                NotificationGroupView.this.clearAllButton.collapse();
            }

            @Override
            public void onLabelClicked() {
                // This has the same requirement as clear-all: the listener must be a
                // GroupClearListener, here used to collapse its owner group.
                ClearAppListener clearAppListener = NotificationGroupView.this.clearAppListener;
                ((app.notice.NotificationGroupView.GroupClearListener) clearAppListener).owner.collapse();
            }
        });
        RelativeLayout.LayoutParams showLessParams = new RelativeLayout.LayoutParams(-2, clearHeight);
        showLessParams.addRule(15);
        // Places show-less just before clear-all, with a start margin only.
        showLessParams.addRule(16, this.clearAllButton.getId());
        showLessParams.setMargins(clearRight, 0, 0, 0);
        addView(this.showLessButton, showLessParams);
    }

    public void setName(String str) {
        this.titleView.setText(str);
        this.showLessButton.expand();
    }

    public void setClearAppResult(ClearAppListener clearAppListener) {
        this.clearAppListener = clearAppListener;
    }
}
