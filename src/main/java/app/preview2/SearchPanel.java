/*
 * Builds the header of a search sheet on a light background: a small handle bar centred at the
 * top, a SearchBarLayout below it recoloured with dark icons and text, and a one-pixel separator
 * along the bottom edge. Every size is a percentage of screen width. setSearchResult only forwards
 * the listener to the inner search view.
 */
package app.preview2;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;

import app.overlay.SearchBarLayout;
import app.util2.AppUtils;

public final class SearchPanel extends RelativeLayout {

    public final SearchBarLayout searchView;

    public SearchPanel(Context context) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        View topClose = new View(context);
        topClose.setBackgroundResource(R.drawable.bg_view_close);

        // The handle is 9.6% by 1.3% of screen width, so about 103 x 14 px on a 1080 px screen,
        // with a 25 px top margin.
        LayoutParams closeParams = new LayoutParams((int) ((dm.widthPixels * 9.6f) / 100), (int) ((dm.widthPixels * 1.3f) / 100));
        closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int topCloseMargin = (int) ((dm.widthPixels * 2.4f) / 100);
        closeParams.setMargins(0, topCloseMargin, 0, 0);
        addView(topClose, closeParams);

        this.searchView = new SearchBarLayout(context);

        int cancelColor = getResources().getColor(R.color.tv_cancel);
        int boxColor = Color.parseColor("#e1e1de");
        int searchIconColor = Color.parseColor("#7e7e81");
        int clearIconColor = Color.parseColor("#7e7e81");
        int hintColor = Color.parseColor("#7e7e81");
        this.searchView.cancelButton.setTextColor(cancelColor);
        // The input box radius is 17% of screen width (183 px at 1080), large enough to give the
        // box fully rounded ends at its height.
        this.searchView.inputContainer.setBackground(AppUtils.createScaledRoundedDrawable(boxColor,
                (int) (this.searchView.getResources().getDisplayMetrics().widthPixels * 17.0f / 100.0f)));
        this.searchView.searchIcon.setColorFilter(searchIconColor);
        this.searchView.clearButton.setColorFilter(clearIconColor);
        this.searchView.searchEdit.setHintTextColor(hintColor);
        this.searchView.searchEdit.setTextColor(Color.BLACK);

        LayoutParams smdParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A top margin of 6% of width (64 px at 1080) puts the search view below the handle. No
        // BELOW rule is used.
        int smdMargin = (dm.widthPixels * 3) / 50;
        smdParams.setMargins(0, smdMargin, 0, 0);
        addView(this.searchView, smdParams);

        View lineSeparate = new View(context);
        lineSeparate.setBackgroundColor(Color.parseColor("#e0adadad"));
        // The separator is exactly 1 px high, pinned to the panel's bottom edge.
        LayoutParams sepParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        sepParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(lineSeparate, sepParams);
    }

    public void setSearchResult(SearchBarLayout.SearchListener searchListener) {
        this.searchView.setSearchResult(searchListener);
    }
}
