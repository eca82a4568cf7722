/*
 * Shows a centred horizontal row of small dot views, where one dot uses the selected drawable.
 * Either populate method clears the row and the dots list and rebuilds both. setPageShow and
 * setPageShowFolder then restyle the existing dots without adding or removing any.
 */
package app.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;

import java.util.ArrayList;

final public class DotIndicator extends LinearLayout {


    public int selectedDrawable = R.drawable.dot_choose;
    public int defaultDrawable = R.drawable.dot_default;

    /**
     * Holds the row's dot children in order, so the page setters can index into it.
     */
    public final ArrayList<View> dots = new ArrayList<>();

    public DotIndicator(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

    }

    // adds dots for every position except the first and the last
    public final void populateInnerDots(int position, int count_show) {

        removeAllViews();
        dots.clear();

        float density = getResources().getDisplayMetrics().widthPixels;

        // The margin and dot size scale with the screen width in pixels. At 1080 px the margin is
        // 15 px and each dot is 20 px square.
        int margin = (int) (1.4f * density / 100);


        // With count_show 5 this builds three dots, for i 1 to 3, so list index k stands for
        // position k+1. A count_show of 2 or less leaves the row empty.
        for (int i = 1; i < count_show - 1; i++) {

            View dot = new View(getContext());

            if (i == position) dot.setBackgroundResource(selectedDrawable);
            else dot.setBackgroundResource(defaultDrawable);

            int sz = (int) (1.9f * density / 100);
            LayoutParams params = new LayoutParams(sz, sz);
            params.setMargins(margin, 0, margin, 0);

            addView(dot, params);

            dots.add(dot);
        }
    }

    public final void populateDots(int position, int count_show) {

        removeAllViews();
        dots.clear();

        float density = getResources().getDisplayMetrics().widthPixels;

        int margin = (int) (1.4f * density / 100);


        for (int i = 0; i < count_show; i++) {

            View dot = new View(getContext());

            if (i == position) dot.setBackgroundResource(selectedDrawable);
            else dot.setBackgroundResource(defaultDrawable);

            int sz = (int) (1.9f * density / 100);
            LayoutParams params = new LayoutParams(sz, sz);
            params.setMargins(margin, 0, margin, 0);

            addView(dot, params);

            dots.add(dot);
        }
    }


    public void setPageShow(int page) {
        // The page is one-based, so page 2 selects list index 1, which after populateInnerDots is
        // position 2. A page out of range leaves the styling unchanged.
        page -= 1;

        if (page < 0 || page >= dots.size()) return;

        for (int k = 0; k < dots.size(); k++) {

            if (k == page) dots.get(k).setBackgroundResource(selectedDrawable);
            else dots.get(k).setBackgroundResource(defaultDrawable);
        }


    }

    public void setPageShowFolder(int i) {


        // Takes a zero-based index. An index outside the list leaves every dot on the default
        // drawable.
        for (int k = 0; k < dots.size(); k++) {

            if (k == i) dots.get(k).setBackgroundResource(selectedDrawable);
            else dots.get(k).setBackgroundResource(defaultDrawable);
        }


    }
}
