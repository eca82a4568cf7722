/*
 * Builds a horizontal row of a message that fills the spare width and a grant button after it,
 * both sized from the screen's smaller side. Callers set the message text, the button's click
 * listener and whether the button is dimmed.
 */
package ui.permission;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import app.util2.AppUtils;

public final class GrantPermissionView extends LinearLayout {
    public final TextM messageView;
    public final TextM grantButton;

    public GrantPermissionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        final int minSize = AppUtils.getScreenMinSize(context);
        // Padding and text scale with the smaller screen side; 1080 gives p 43, p2 21, p4 10 and
        // text of 48.6 px.
        final int p = minSize / 25;
        final int p2 = p / 2;
        setPadding(p, p2, p, p2);

        messageView = new TextM(context);
        final float s = minSize * 4.5f / 100f;
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
        messageView.setTextColor(Color.parseColor("#333333"));
        // Width 0 with weight 1 makes the message take whatever width the button leaves.
        addView(messageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        grantButton = new TextM(context);
        final int p4 = p / 4;
        grantButton.setPadding(p, p4, p, p4);
        grantButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
        grantButton.setTextColor(Color.WHITE);
        grantButton.setBackgroundResource(R.drawable.sel_tv_action);
        grantButton.setText(R.string.grant);
        addView(grantButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Dims the grant button when the permission is already granted. */
    public void setStatus(boolean granted) {
        // Only the alpha changes; the button keeps its click listener when granted.
        if (granted) {
            grantButton.setAlpha(0.4f);
        } else {
            grantButton.setAlpha(1f);
        }
    }

    /** Set the click listener for the grant button. */
    public void setOnGrantClick(OnClickListener listener) {
        grantButton.setOnClickListener(listener);
    }

    /** Set the message to explain what permission is needed. */
    public void setTextContent(int stringRes) {
        messageView.setText(stringRes);
    }
}
