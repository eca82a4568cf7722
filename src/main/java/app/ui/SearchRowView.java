/*
 * Builds a horizontal row with an icon, a single line of text and a trailing chevron. The
 * constructor only creates and styles the text view. setData adds all three children in order, so
 * it is called exactly once before the row is shown. setTextSearch only changes the text.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

/**
 * Generic row used by the search screen — a leading icon, a line of text
 * and a trailing chevron.
 */
public final class SearchRowView extends LinearLayout {

    public final TextM text;

    public SearchRowView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);

        text = new TextM(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels * 3.5F / 100.0F);
        text.setSingleLine();
        // Ellipsizing at the start keeps the end of a long text visible.
        text.setEllipsize(TextUtils.TruncateAt.START);
    }

    public void setData(int icon) {
        int width = getResources().getDisplayMetrics().widthPixels;

        ImageView iconView = new ImageView(getContext());
        // At 1080 px width the icon is 75 px square with 30 px margins on every side.
        int iconSize = width * 7 / 100;
        int padding = (int) (2.8F * width / 100.0F);
        iconView.setImageResource(icon);
        LayoutParams iconLp = new LayoutParams(iconSize, iconSize);
        iconLp.setMargins(padding, padding, padding, padding);
        addView(iconView, iconLp);

        // Adding the same text view a second time throws IllegalStateException because it already
        // has a parent, which is why setData runs once. Zero width with weight 1 lets it fill the
        // space between the icon and the chevron.
        addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        int chevronPadding = (int) (4.5F * width / 100.0F);
        ImageView chevron = new ImageView(getContext());
        chevron.setPadding(chevronPadding, 0, chevronPadding, 0);
        chevron.setImageResource(R.drawable.ic_next);
        // The chevron takes 10.9% by 6% of width, 117 by 64 px at 1080, with 48 px side padding.
        addView(chevron, new LinearLayout.LayoutParams((int) (width * 10.9F / 100.0F), width * 6 / 100));
    }

    public void setTextSearch(String value) {
        text.setText(value);
    }
}
