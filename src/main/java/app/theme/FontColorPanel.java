/*
 * Builds the font and colour panel: eight font samples in two rows of four, a row of preset
 * colours, and a colour slider, all writing into the shared WidgetConfig and asking the editing
 * activity to redraw its widgets. fontFiles and fontViews are parallel arrays, so index i of one
 * names the asset loaded into the other; the font click handler and selectFont both rely on that
 * pairing. Picking a preset also moves the slider, while a slider change updates only the model
 * and widgets.
 */
package app.theme;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.model4.WidgetConfig;
import app.color.ColorAdapter;
import app.picker2.ColorSliderView;
import app.util2.AppUtils;

public final class FontColorPanel extends PanelBase implements View.OnClickListener {

    /**
     * These are asset names under fonts/. model.font holds one of these exact strings, which
     * selectFont compares with equals.
     */
    public final String[] fontFiles = {"font4.otf", "font5.otf", "font6.ttf", "font7.ttf", "font8.ttf",
            "font9.otf", "font10.otf", "IOS_2.ttf"};
    /**
     * The two constructor loops fill this array, and it must hold all eight views before
     * selectFont runs, since selectFont touches every entry.
     */
    public final TextView[] fontViews = new TextView[8];
    public final ColorSliderView colorPicker;

    public FontColorPanel(ActivityEditTheme theme, WidgetConfig model, final RelativeLayout topLayout, final View bottomLayout) {
        super(theme, model, topLayout, bottomLayout, R.string.font_color);
        int screenMinSize = AppUtils.getScreenMinSize(theme);
        // n is a cell width and k one fifth of the width left after four cells: a 1080 px side
        // gives n = 183 and k = 69.
        int n = (screenMinSize * 17) / 100;
        int k = (screenMinSize - (n * 4)) / 5;
        RelativeLayout relativeLayout = new RelativeLayout(theme);
        relativeLayout.setId(969694);
        relativeLayout.setPadding(0, 0, 0, (screenMinSize * 16) / 100);
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(3, titleRes);
        content.addView(relativeLayout, lp);

        LinearLayout layout = new LinearLayout(theme);
        layout.setId(54654);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        relativeLayout.addView(layout, -1, n);
        for (int i = 0; i < 4; i++) {
            TextView textView = new TextView(theme);
            // Size unit 0 is pixels.
            textView.setTextSize(0, screenMinSize * 9.9F / 100.0F);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText("12");
            textView.setTypeface(Typeface.createFromAsset(theme.getAssets(), "fonts/" + fontFiles[i]));
            textView.setOnClickListener(this);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(n, -1);
            // These margins put k between cells 0 and 1 and between 2 and 3, and k/2 + k/2 between
            // 1 and 2, giving three equal gaps. Centre gravity splits the remaining width between
            // the two edges: for 1080 px, 4 × 183 + 3 × 69 = 939, leaving 141.
            if (i == 1) {
                lp2.setMargins(k, 0, k / 2, 0);
            } else if (i == 2) {
                lp2.setMargins(k / 2, 0, k, 0);
            }
            layout.addView(textView, lp2);
            fontViews[i] = textView;
        }

        LinearLayout layout2 = new LinearLayout(theme);
        layout2.setId(54655);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setGravity(Gravity.CENTER_HORIZONTAL);
        lp = new RelativeLayout.LayoutParams(-1, n);
        lp.addRule(3, layout.getId());
        lp.setMargins(0, screenMinSize / 50, 0, 0);
        relativeLayout.addView(layout2, lp);
        for (int i = 4; i < 8; i++) {
            TextView textView = new TextView(theme);
            textView.setTextSize(0, screenMinSize * 9.9F / 100.0F);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText("12");
            textView.setTypeface(Typeface.createFromAsset(theme.getAssets(), "fonts/" + fontFiles[i]));
            textView.setOnClickListener(this);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(n, -1);
            if (i == 5) {
                lp2.setMargins(k, 0, k / 2, 0);
            } else if (i == 6) {
                lp2.setMargins(k / 2, 0, k, 0);
            }
            layout2.addView(textView, lp2);
            fontViews[i] = textView;
        }
        // This call runs only after both rows exist, because it clears every entry of fontViews.
        selectFont(model.font);

        View line1 = new View(theme);
        // This is a one-pixel divider. Both it and the colour list sit BELOW the second row, and
        // the list's larger top margin leaves the divider in the gap above it.
        line1.setBackgroundColor(Color.parseColor("#30121212"));
        lp = new RelativeLayout.LayoutParams(-1, 1);
        lp.addRule(3, layout2.getId());
        lp.setMargins(0, screenMinSize / 70, 0, 0);
        relativeLayout.addView(line1, lp);

        // colorPicker is assigned further down, but this callback reads it only when a preset is
        // tapped, which is after the constructor has finished.
        ColorAdapter colorAdapter = new ColorAdapter(theme, color -> {
            model.color = color;
            FontColorPanel.this.theme.refreshWidgetColors();
            FontColorPanel.this.colorPicker.setColor(color);
        });
        RecyclerView recyclerView = new RecyclerView(theme);
        recyclerView.setId(998);
        recyclerView.setAdapter(colorAdapter);
        // Orientation 0 is horizontal.
        recyclerView.setLayoutManager(new LinearLayoutManager(theme, 0, false));
        lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(3, layout2.getId());
        lp.setMargins(0, screenMinSize / 25, 0, 0);
        relativeLayout.addView(recyclerView, lp);

        colorPicker = new ColorSliderView(theme);
        // A slider change updates the model and redraws the widgets but leaves the preset list
        // untouched.
        colorPicker.setColorResult(color -> {
            model.color = color;
            FontColorPanel.this.theme.refreshWidgetColors();
        });
        colorPicker.setColor(model.color);
        lp = new RelativeLayout.LayoutParams(-1, (screenMinSize / 10));
        lp.addRule(3, recyclerView.getId());
        lp.setMargins(0, screenMinSize / 100, 0, 0);
        relativeLayout.addView(colorPicker, lp);
    }

    /**
     * Clears every highlight, then marks the first matching name; a name not in fontFiles, or
     * null, leaves no font highlighted.
     */
    public final void selectFont(String font) {
        for (TextView textView : fontViews) {
            textView.setBackgroundColor(0);
        }

        for (int i = 0; i < fontFiles.length; i++) {
            if (fontFiles[i].equals(font)) {
                fontViews[i].setBackgroundResource(R.drawable.bg_font_choose);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped view's index to get its asset name. The widgets are refreshed even when
        // v matches no font view.
        for (int j = 0; j < fontViews.length; j++) {
            if (v == fontViews[j]) {
                model.font = fontFiles[j];
                selectFont(fontFiles[j]);
                break;
            }
        }
        theme.refreshWidgetColors();
    }
}
