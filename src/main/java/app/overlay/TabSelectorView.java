/*
 * Lays out text tabs in a row and highlights one of them. A click selects the tab and reports the
 * matching tabValues entry to the listener. onClick maps a view to its index as id minus one, so
 * tab view ids must be index + 1, and tabViews and tabValues must be filled before use.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltadex.iscreen.R;

public final class TabSelectorView extends LinearLayout implements View.OnClickListener {

    /**
     * -1 means no tab is highlighted yet.
     */
    public int selectedIndex = -1;
    public int[] tabValues;
    public TextView[] tabViews;
    public OnTabSelectedListener tabListener;

    public interface OnTabSelectedListener {
        void onTabSelected(int value);
    }

    public TabSelectorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public final void select(int index) {
        selectedIndex = index;

        for (int i = 0; i < tabViews.length; i++) {
            int white = getResources().getColor(R.color.c_gray);
            int bgColor = 0;

            if (index == i) {
                bgColor = R.drawable.bg_tv_sel;
                white = Color.WHITE;
            }
            // Resource 0 removes the background from unselected tabs.
            tabViews[i].setBackgroundResource(bgColor);
            tabViews[i].setTextColor(white);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected tab does nothing; a tab with id 3 selects index 2.
        if (selectedIndex != v.getId() - 1) {
            select(v.getId() - 1);
            if (tabListener != null) {
                tabListener.onTabSelected(tabValues[selectedIndex]);
            }
        }
    }
}
