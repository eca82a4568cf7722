/*
 * Horizontally centred row of passcode dots. setSize builds the dot views and must run before
 * setNumber, which reads the array. setNumber gives the first n dots the ok background and the
 * rest the not background. The dark flag picks the drawable pair and is read by both methods, so
 * setDark should come before setSize for the initial dots to match.
 */
package app.passcode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

public final class PassDotsView extends LinearLayout {
    public boolean dark;
    public View[] dots;

    public PassDotsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(1);
    }

    /**
     * For example, with 4 dots setNumber(2) marks dots 0 and 1 as ok. A value of 0 or less marks
     * none, and 4 or more marks all.
     */
    public void setNumber(int i) {
        for (int i2 = 0; i2 < this.dots.length; i2++) {
            if (this.dark) {
                if (i2 < i) {
                    this.dots[i2].setBackgroundResource(R.drawable.bg_pass_dark_ok);
                } else {
                    this.dots[i2].setBackgroundResource(R.drawable.bg_pass_dark_not);
                }
            } else if (i2 < i) {
                this.dots[i2].setBackgroundResource(R.drawable.bg_pass_ok);
            } else {
                this.dots[i2].setBackgroundResource(R.drawable.bg_pass_not);
            }
        }
    }

    /**
     * Replaces any existing dots; at 1080 each dot is 34 px with 32 px margins on both sides.
     */
    public void setSize(int i) {
        removeAllViews();
        int screenMinSize = AppUtils.getScreenMinSize(getContext());
        int circle = (int) ((screenMinSize * 3.2f) / 100.0f);
        int margin = (int) ((screenMinSize * 3.0f) / 100.0f);
        this.dots = new View[i];
        for (int i1 = 0; i1 < i; i1++) {
            View view = new View(getContext());
            if (this.dark) {
                view.setBackgroundResource(R.drawable.bg_pass_dark_not);
            } else {
                view.setBackgroundResource(R.drawable.bg_pass_not);
            }
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(circle, circle);
            params.setMargins(margin, 0, margin, 0);
            addView(view, params);
            this.dots[i1] = view;
        }
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

}
