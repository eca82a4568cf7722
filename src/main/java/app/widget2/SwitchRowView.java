/*
 * A horizontal row pairing a title with a ViewSwitch at the end; the setters pass title text,
 * switch state and a state listener straight to the two children.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util2.AppSettings;
import com.zaltadex.iscreen.custom.TextM;
import com.zaltadex.iscreen.custom.ViewSwitch;

public final class SwitchRowView extends LinearLayout {

    public final TextM title;
    public final ViewSwitch status;

    public SwitchRowView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;

        title = new TextM(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3F * width / 100);
        int base = width / 25;
        title.setPadding(base, width / 80, base, 0);
        // Weight 1 lets the title take all the width the switch leaves, pushing the switch to the
        // end.
        LayoutParams p2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        addView(title, p2);

        // The switch is s tall and s * 13.6 / 8.3 wide; at 1080 px, s is 68 and the width is 111.
        int s = (int) (6.3F * width / 100);
        status = new ViewSwitch(context);
        LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams((int) (s * 13.6F / 8.3F), s);
        p3.setMargins(0, 0, base, 0);
        addView(status, p3);

        if (!AppSettings.isThemeLauncher(context))
            title.setTextColor(Color.WHITE);
        else
            title.setTextColor(Color.BLACK);
    }

    /**
     * Sets title and state in one call; setStatus changes only the state.
     */
    public final void setTitleStatus(int tid, boolean sta) {
        title.setText(tid);
        status.setStatus(sta);
    }

    public void setStatus(boolean sta) {
        status.setStatus(sta);
    }

    public void setStatusResult(ViewSwitch.StatusListener listener) {
        status.setStatusResult(listener);
    }
}
