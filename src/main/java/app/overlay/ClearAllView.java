package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util2.AppSettings;
import app.util2.AppUtils;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

/**
 * A bar with an icon and a label that asks its listener to clear. Until showClearAll runs, the
 * label is not in the layout. showClearAll sets the icon and text and adds the label hidden. After
 * that, tapping the icon swaps it for the label, tapping the label reports a click, and collapse
 * brings the icon back. The listener must be set before any click or expand, since both call it.
 */
public final class ClearAllView extends RelativeLayout implements View.OnClickListener {
    public final ImageView iconView;
    public final TextM labelView;
    public boolean clearAllShown;
    public ClearResultListener listener;

    public interface ClearResultListener {
        void onLabelClicked();
        void onLabelShown();
    }

    public ClearAllView(Context s) {
        super(s);
        // The layout transition animates the icon and label as they appear and disappear.
        setLayoutTransition(AppUtils.createAccelerateTransition());
        float mi = AppUtils.getScreenMinSize(s);

        iconView = new ImageView(s);
        iconView.setId(660);
        iconView.setOnClickListener(this);
        // The icon is 9.1% of the screen's smaller side wide (about 98 px for 1080) and as tall as
        // the bar.
        addView(iconView, new RelativeLayout.LayoutParams((int) (mi * 9.1F / 100), ViewGroup.LayoutParams.MATCH_PARENT));

        labelView = new TextM(s);
        labelView.setOnClickListener(this);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        // Unit 0 means pixels: 3.5% of the smaller side, 37.8 px for 1080.
        labelView.setTextSize(0, mi * 3.5F / 100);

        applyTheme(AppSettings.isThemeLauncher(s));
    }

    public final void applyTheme(boolean w) {
        // true gives the light background with the icon's own colors. false gives the dark
        // background and greys both the icon and the text with one color.
        if (w) {
            setBackgroundResource(R.drawable.sel_layout_show_notification);
            iconView.clearColorFilter();
            labelView.setTextColor(Color.parseColor("#555555"));
        } else {
            setBackgroundResource(R.drawable.sel_layout_show_notification_dark);
            iconView.setColorFilter(Color.parseColor("#aaaaaa"));
            labelView.setTextColor(Color.parseColor("#aaaaaa"));
        }
    }

    /**
     * The icon is restored only in clear-all mode, the only mode in which expand hides it.
     */
    public final void collapse() {
        if (clearAllShown) {
            iconView.setVisibility(View.VISIBLE);
        }
        labelView.setVisibility(View.GONE);
    }

    public final void showClearAll() {
        clearAllShown = true;
        iconView.setImageResource(R.drawable.ic_clear_all_notification);
        labelView.setText(R.string.clear);
        labelView.setVisibility(View.GONE);
        // Horizontal padding is 2.7% of the smaller side on each edge, about 29 px for 1080.
        int pad = (int) (AppUtils.getScreenMinSize(getContext()) * 2.7F / 100);
        labelView.setPadding(pad, 0, pad, 0);
        // The label joins the layout only here, at wrap-content width and full height.
        addView(labelView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public final void expand() {
        if (clearAllShown) {
            iconView.setVisibility(View.GONE);
        }
        labelView.setVisibility(View.VISIBLE);
        // The listener is told each time the label is revealed, whether by the icon or by a click.
        listener.onLabelShown();
    }

    @Override
    public void onClick(View v) {
        // In clear-all mode the icon expands and the label reports its click. Otherwise a click
        // toggles on the label's visibility.
        if (clearAllShown) {
            if (v == iconView) {
                expand();
            } else {
                listener.onLabelClicked();
            }
        } else {
            if (labelView.getVisibility() == View.VISIBLE) {
                listener.onLabelClicked();
            } else {
                expand();
            }
        }
    }

    public void setLayoutClearResult(ClearResultListener listener) {
        this.listener = listener;
    }
}
