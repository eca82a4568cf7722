/*
 * Builds the widget-style chooser panel: a fixed-height scroll view under the title holding a
 * calendar category with style options 0–6 and a weather category with options 7–12. Each option
 * is a WidgetOptionView whose title comes from AppUtils.formatDate for its type and whose subtitle
 * names what the style shows. Tapping an option stores its type in the WidgetConfig's styleDate
 * and refreshes the theme preview. Thin dividers separate the options within each group.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.model4.WidgetConfig;
import app.picker2.CategoryItemView;
import app.util2.AppUtils;

public final class WidgetPanel extends PanelBase {
    public WidgetPanel(ActivityEditTheme editTheme, WidgetConfig widgetMode, RelativeLayout parent, View overlay) {
        super(editTheme, widgetMode, parent, overlay, R.string.choose_widget);
        int screenMinSize = AppUtils.getScreenMinSize(theme);

        // scrollable widget list
        ScrollView settings = new ScrollView(editTheme);
        // Id 969694 lets PanelBase's blur background stretch down to the bottom of this list.
        settings.setId(969694);
        settings.setVerticalScrollBarEnabled (false);
        // The scroll area's height equals the smaller screen side, for example 1000 px, and
        // anything taller scrolls.
        int subtitleHeight = screenMinSize;
        RelativeLayout.LayoutParams lpMatch = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, subtitleHeight);
        lpMatch.addRule(RelativeLayout.BELOW, titleRes);
        content.addView(settings, lpMatch);

        RelativeLayout setting = new RelativeLayout(editTheme);
        // Adds 16% of the smaller side as empty space below the last option, 160 px at a 1000 px
        // side.
        setting.setPadding(0, 0, 0, (screenMinSize * 16) / 100);
        settings.addView(setting, -1, -1);


        // calendar category
        CategoryItemView calendarCat = new CategoryItemView(editTheme);
        calendarCat.setId(660);
        calendarCat.iconView.setImageResource(R.drawable.im_calendar_widget);
        calendarCat.labelView.setText(R.string.calendar);

        // At a 1000 px side, category rows are 100 px high and the calendar row sits 25 px below
        // the title row.
        int catheight = screenMinSize / 10;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, catheight);
        int padding = screenMinSize / 40;
        lp.setMargins(0, padding, 0, 0);
        setting.addView(calendarCat, lp);

        // widget options
        LinearLayout calendarWidget = new LinearLayout(editTheme);
        calendarWidget.setId(661);
        calendarWidget.setOrientation(LinearLayout.VERTICAL);
        calendarWidget.setBackgroundResource(R.drawable.bg_calendar);
        RelativeLayout.LayoutParams lpFull = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpFull.addRule(RelativeLayout.BELOW, calendarCat.getId());
        // At a 1000 px side, option groups are inset 50 px on each side and sit 12 px below their
        // header.
        int hpadding = screenMinSize / 20;
        int vpadding = screenMinSize / 80;
        lpFull.setMargins(hpadding, vpadding, hpadding, 0);
        setting.addView(calendarWidget, lpFull);

        // The options are added in order, so calendar styles 0–6 list top to bottom. Style 6 ends
        // the group and gets no divider.
        addWidgetOption(calendarWidget ,0);
        addWidgetOption(calendarWidget ,1);
        addWidgetOption(calendarWidget ,2);
        addWidgetOption(calendarWidget ,3);
        addWidgetOption(calendarWidget ,4);
        addWidgetOption(calendarWidget ,5);
        addWidgetOption(calendarWidget ,6);

        // weather
        CategoryItemView weatherCat = new CategoryItemView(editTheme);
        weatherCat.setId(662);
        weatherCat.iconView.setImageResource(R.drawable.im_weather);
        weatherCat.labelView.setText(R.string.weather);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, catheight);
        // The weather header is spaced by hpadding, 50 px at a 1000 px side, twice the calendar
        // header's gap.
        lp.setMargins(0, hpadding, 0, 0);
        lp.addRule(RelativeLayout.BELOW, calendarWidget.getId());
        setting.addView(weatherCat, lp);

        LinearLayout weatherWidget = new LinearLayout(editTheme);
        weatherWidget.setOrientation(LinearLayout.VERTICAL);
        weatherWidget.setBackgroundResource(R.drawable.bg_calendar);
        lpFull = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpFull.addRule(RelativeLayout.BELOW, weatherCat.getId());
        lpFull.setMargins(hpadding, vpadding, hpadding, 0);
        setting.addView(weatherWidget, lpFull);

        // The weather styles are listed in the order 7, 9, 8, 10, 11, 12, not by number. Style 12
        // comes last and gets no divider.
        addWidgetOption(weatherWidget ,7);
        addWidgetOption(weatherWidget ,9);
        addWidgetOption(weatherWidget ,8);
        addWidgetOption(weatherWidget ,10);
        addWidgetOption(weatherWidget ,11);
        addWidgetOption(weatherWidget ,12);
    }

    /**
     * Appends one option row. Unless the type ends its group (6 or 12), it also adds a 1 px
     * divider below, inset from the left by a twentieth of the smaller screen side.
     */
    public void addWidgetOption(LinearLayout widgetLayout, int type) {
        WidgetOptionView calendarWidget = new WidgetOptionView (widgetLayout.getContext());
        // Reads the view's type at click time, so it follows later setType calls, then writes it
        // to styleDate and redraws the preview.
        calendarWidget.setOnClickListener(v -> {
            model.styleDate = calendarWidget.type;
            theme.themeLayout.refreshColorPreview();
        });
        calendarWidget.setType(type);
        widgetLayout.addView(calendarWidget, -1, -2);

        if (type != 6 && type != 12) {
            View divideView = new View(widgetLayout.getContext());
            divideView.setBackgroundColor(Color.parseColor("#40000000"));
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(-1, 1);
            int dvpadding = AppUtils.getScreenMinSize(widgetLayout.getContext()) / 20;
            dlp.setMargins(dvpadding, 0, 0, 0);
            widgetLayout.addView (divideView, dlp);
        }
    }
    /**
     * An inner class, so it can be created only with a WidgetPanel instance, as addWidgetOption
     * does.
     */
    public final class WidgetOptionView extends LinearLayout {
        public final TextB titleView;
        public final TextM subtitleView;

        public int type;

        public WidgetOptionView (Context context) {
            super(context);
            int screenMinSize = AppUtils.getScreenMinSize(context);

            int hpadding = screenMinSize / 20;
            // Vertical padding is three quarters of the horizontal: 50 and 37 px at a 1000 px
            // side.
            int vpadding = (hpadding * 3) / 4;
            setPadding(hpadding, vpadding, hpadding, vpadding);
            setOrientation(LinearLayout.VERTICAL);

            titleView = new TextB(context);
            // The title is 4% and the subtitle 3% of the smaller side, for example 40 and 30 px.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * screenMinSize / 100);
            titleView.setTextColor(Color.WHITE);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleView, -1, -2);

            subtitleView = new TextM(context);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3f * screenMinSize / 100);
            subtitleView.setTextColor(Color.WHITE);
            addView(subtitleView, -1, -2);
        }

        public void setType(int type) {
            this.type = type;
            titleView.setText(AppUtils.formatDate(getContext(), type));

            // Any type below 6, including negatives, gets the date subtitle; types above 12 leave
            // the subtitle unchanged.
            if (type < 6) {
                subtitleView.setText(R.string.date);
            } else if (type == 6) {
                subtitleView.setText(R.string.next_event);
            } else if (type == 7) {
                subtitleView.setText(R.string.location);
            } else if (type == 8) {
                subtitleView.setText(R.string.uv_index);
            } else if (type == 9) {
                subtitleView.setText(R.string.weather);
            } else if (type == 10) {
                subtitleView.setText(R.string.sun_event);
            } else if (type == 11) {
                subtitleView.setText(R.string.humidity);
            } else if (type == 12) {
                subtitleView.setText(R.string.wind);
            }
        }

        public int getType() {
            return type;
        }
    }
}
