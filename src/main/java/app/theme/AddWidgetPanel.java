/*
 * Builds the add-widget panel: a grid of ten widget previews in a RelativeLayout under the panel
 * title, each of which adds its widget to the theme being edited when tapped. The constructor
 * sizes every cell from the smaller screen side. It anchors the grid on a centred spacer view and
 * chains the other cells to it with relative rules that name view ids, so each cell's id must be
 * set before a later cell refers to it. addWidgetCell adds each preview and then lays an icon
 * badge over it, using the cell's explicit pixel size from its layout params.
 */
package app.theme;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.model4.WidgetConfig;
import app.util2.AppUtils;
import app.widget.AlarmIconView;
import app.widget.ArcGaugeWidget;
import app.widget.BaseIconView;
import app.widget.BatteryIconView;
import app.widget.CalendarIconView;
import app.widget.NextEventWidget;
import app.widget.PlaceholderWidget;
import app.widget.ProgressRingWidget;
import app.widget.SettingsIconView;
import app.widget.SpeedWidget;
import app.widget.SunWidget;

public final class AddWidgetPanel extends PanelBase {

    public AddWidgetPanel(ActivityEditTheme theme, WidgetConfig model, final RelativeLayout topLayout, final View bottomLayout) {
        super(theme, model, topLayout, bottomLayout, R.string.add_widget);
        int screenMinSize = AppUtils.getScreenMinSize(theme);
        RelativeLayout relativeLayout = new RelativeLayout(theme);
        relativeLayout.setId(969694);
        // The bottom padding of 16% of the smaller screen side adds space under the last row of
        // the grid.
        relativeLayout.setPadding(0, 0, 0, (screenMinSize * 16) / 100);
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 3 is BELOW, so the grid sits under the view whose id is titleRes.
        lp.addRule(3, titleRes);
        content.addView(relativeLayout, lp);

        // n is a square cell and n2 a wide cell, and n2 equals two cells plus one k gap: a smaller
        // side of 1080 px gives n = 205, k = 43 and n2 = 453 = 2 × 205 + 43, so a wide cell lines
        // up with two small ones.
        int n = (screenMinSize * 19) / 100;
        int n2 = (screenMinSize * 42) / 100;
        int k = screenMinSize / 25;
        // This empty k-by-k spacer is centred horizontally (rule 14). Left-hand cells use START_OF
        // (16) against it and right-hand cells use END_OF (17), so its width is the gap down the
        // middle.
        View base = new View(theme);
        base.setId(8888);
        lp = new RelativeLayout.LayoutParams(k, k);
        lp.addRule(14);
        relativeLayout.addView(base, lp);
        BatteryIconView battery = new BatteryIconView(theme);
        battery.setBackgroundResource(R.drawable.bg_widget);
        // Ids 20 to 29 go to the ten cells and act as anchors for later rules and for each badge,
        // so they must stay distinct within this layout.
        battery.setId(20);
        // Each listener reads the type back from the tapped view, so the cast needs every cell to
        // be a BaseIconView; a view of any other class would throw ClassCastException on tap.
        battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        lp.addRule(16, base.getId());
        // The top margin separates the first row from the title. The bottom margin k is the gap to
        // the second row, which is placed BELOW this cell, and the left margin k is the gap to
        // calendar, which sits at this cell's start.
        lp.setMargins(k, screenMinSize / 20, 0, k);
        addWidgetCell(relativeLayout, battery, lp, R.drawable.ic_widget_battery);
        CalendarIconView calendar = new CalendarIconView(theme);
        calendar.setBackgroundResource(R.drawable.bg_widget);
        calendar.setId(21);
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        // Rule 6 is ALIGN_TOP, which keeps this cell level with battery in the first row.
        lp.addRule(16, battery.getId());
        lp.addRule(6, battery.getId());
        addWidgetCell(relativeLayout, calendar, lp, R.drawable.ic_widget_calendar);
        SettingsIconView setting = new SettingsIconView(theme);
        setting.setBackgroundResource(R.drawable.bg_widget);
        setting.setId(22);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        // This wide cell to the right of the spacer spans the same width as the two small cells on
        // the left.
        lp = new RelativeLayout.LayoutParams(n2, n);
        lp.addRule(17, base.getId());
        lp.addRule(6, battery.getId());
        addWidgetCell(relativeLayout, setting, lp, R.drawable.ic_weather_widget);
        SunWidget sunWidget = new SunWidget(theme);
        sunWidget.setBackgroundResource(R.drawable.bg_widget);
        sunWidget.setId(23);
        sunWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        lp.addRule(16, base.getId());
        // Every second-row cell is BELOW battery, so battery's bottom margin sets the gap between
        // the rows.
        lp.addRule(3, battery.getId());
        addWidgetCell(relativeLayout, sunWidget, lp, R.drawable.ic_weather_widget);
        ArcGaugeWidget arcGaugeWidget = new ArcGaugeWidget(theme);
        arcGaugeWidget.setBackgroundResource(R.drawable.bg_widget);
        arcGaugeWidget.setId(24);
        arcGaugeWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        lp.addRule(16, battery.getId());
        lp.addRule(3, battery.getId());
        addWidgetCell(relativeLayout, arcGaugeWidget, lp, R.drawable.ic_weather_widget);
        PlaceholderWidget placeholderWidget = new PlaceholderWidget(theme);
        placeholderWidget.setBackgroundResource(R.drawable.bg_widget);
        placeholderWidget.setId(25);
        placeholderWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        lp.addRule(17, base.getId());
        lp.addRule(3, battery.getId());
        // The right margin k spaces this cell from speedWidget, which is placed END_OF it. The
        // bottom margin k is the gap to the third row, which is BELOW this cell.
        lp.setMargins(0, 0, k, k);
        addWidgetCell(relativeLayout, placeholderWidget, lp, R.drawable.ic_weather_widget);
        SpeedWidget speedWidget = new SpeedWidget(theme);
        speedWidget.setBackgroundResource(R.drawable.bg_widget);
        speedWidget.setId(26);
        speedWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        lp.addRule(17, placeholderWidget.getId());
        lp.addRule(3, battery.getId());
        addWidgetCell(relativeLayout, speedWidget, lp, R.drawable.ic_weather_widget);
        NextEventWidget nextEventWidget = new NextEventWidget(theme);
        nextEventWidget.setBackgroundResource(R.drawable.bg_widget);
        nextEventWidget.setId(27);
        nextEventWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        // This third-row wide cell on the left mirrors the wide cell on the right of the first
        // row.
        lp = new RelativeLayout.LayoutParams(n2, n);
        lp.addRule(16, base.getId());
        lp.addRule(3, placeholderWidget.getId());
        addWidgetCell(relativeLayout, nextEventWidget, lp, R.drawable.ic_widget_calendar);
        ProgressRingWidget progressRingWidget = new ProgressRingWidget(theme);
        progressRingWidget.setBackgroundResource(R.drawable.bg_widget);
        progressRingWidget.setId(28);
        progressRingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        lp.addRule(17, base.getId());
        lp.addRule(3, placeholderWidget.getId());
        addWidgetCell(relativeLayout, progressRingWidget, lp, R.drawable.ic_weather_widget);
        AlarmIconView clock = new AlarmIconView(theme);
        clock.setBackgroundResource(R.drawable.bg_widget);
        clock.setId(29);
        clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddWidgetPanel.this.theme.addWidget(((BaseIconView) v).getType());
            }
        });
        lp = new RelativeLayout.LayoutParams(n, n);
        // Rule 18 is ALIGN_START, so clock shares speedWidget's column rather than being placed
        // relative to progressRingWidget.
        lp.addRule(18, speedWidget.getId());
        lp.addRule(3, placeholderWidget.getId());
        addWidgetCell(relativeLayout, clock, lp, R.drawable.ic_widget_clock);
    }

    // Adds the widget preview and a small icon badge at its bottom-right corner
    public final void addWidgetCell(RelativeLayout relativeLayout, View component, RelativeLayout.LayoutParams lp, int icon) {
        // lp must carry explicit pixel width and height (not MATCH_PARENT or WRAP_CONTENT), and
        // component must already have an id, because the badge is positioned from both.
        int screenMinSize = AppUtils.getScreenMinSize(theme);
        relativeLayout.addView(component, lp);
        ImageView image = new ImageView(theme);
        image.setImageResource(icon);
        // The badge is a square of one twenty-second of the smaller side, aligned to the
        // component's top and start (rules 6 and 18).
        int k = screenMinSize / 22;
        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(k, k);
        iconLp.addRule(6, component.getId());
        iconLp.addRule(18, component.getId());
        k = screenMinSize / 25;
        // Offsetting by the cell size minus k puts the badge's top-left corner k inside the cell's
        // bottom-right corner. The badge is a little larger than k, so it overhangs: with a 1080
        // px side, a 205 px cell gets a 49 px badge that runs from 162 px to 211 px.
        iconLp.setMargins(lp.width - k, lp.height - k, 0, 0);
        relativeLayout.addView(image, iconLp);
    }

}
