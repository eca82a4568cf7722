/*
 * Builds a half-transparent black full-screen layer with a centred column, 90% of screen width,
 * holding a title and an AppGroupList. Clicks that reach the layer itself call close. Close only
 * forwards to the callback's onHide, so the owner does the actual hiding.
 */
package app.group;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Opens over the App Library when a category's last tile is tapped: the category's name and all
 * its apps. A tap outside the list closes it.
 */
public final class AppGroupOverlay extends RelativeLayout {
    public final TextView titleView;
    public final AppGroupList appList;
    public OverlayCallback callback;

    public AppGroupOverlay(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        setBackgroundColor(Color.parseColor("#80000000"));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 6f / 100);
        column.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        appList = new AppGroupList(context);
        column.addView(appList, new LinearLayout.LayoutParams(-1, -2));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w * 9 / 10, -2);
        // Height is wrap-content, so the column sits centred and any tap outside it lands on the
        // layer's own click listener.
        lp.addRule(CENTER_IN_PARENT);
        addView(column, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public void setOnShowLibraryResult(OverlayCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback must be set through setOnShowLibraryResult before the layer is clicked; close
     * calls it without a check.
     */
    public void close() {
        callback.onHide();
    }
}
