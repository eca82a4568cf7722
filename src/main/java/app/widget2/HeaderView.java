/*
 * A vertical header with an explanatory paragraph above a section title; setTitle changes the
 * title and shows the paragraph only for the include title.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

public final class HeaderView extends LinearLayout {

    public final TextM contentTop, include;

    public HeaderView(Context context) {
        super(context);

        setOrientation(VERTICAL);

        int width = getResources().getDisplayMetrics().widthPixels;
        // The padding unit is a twenty-fifth of screen width, 43 px at 1080.
        int base = width / 25;

        contentTop = new TextM(context);
        contentTop.setTextColor(Color.BLACK);
        contentTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.1F / 100);
        contentTop.setGravity(Gravity.CENTER_HORIZONTAL);
        contentTop.setPadding(base, base, base, base);
        contentTop.setText(R.string.content_top);
        // -2 is WRAP_CONTENT for both width and height.
        addView(contentTop, -2, -2);

        include = new TextM(context);
        include.setText(R.string.include);
        include.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8F / 100);
        include.setPadding(base, base / 2, 0, base / 2);
        include.setTextColor(Color.BLACK);
        addView(include, -2, -2);
    }

    public void setTitle(int tid) {
        include.setText(tid);
        // Any other title hides the paragraph with GONE, so it takes no space; switching back to
        // include restores it.
        if (tid == R.string.include) {
            contentTop.setVisibility(View.VISIBLE);
        } else
            contentTop.setVisibility(View.GONE);
    }
}
