/*
 * Builds the background editing panel: a horizontal colour-swatch list with either a colour slider
 * or an angle selector beneath it. Both write into the WidgetConfig's background colours and
 * refresh the edit screen. A single background colour shows the slider and several colours show
 * the angle selector; updatePickerVisibility keeps this in step after the constructor and after
 * each applyColors call. The body sits under the PanelBase title row.
 */
package app.theme;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.color.SwatchAdapter;
import app.model4.TripleValue;
import app.model4.WidgetConfig;
import app.picker2.AngleSelectorView;
import app.picker2.ColorSliderView;
import app.util2.AppUtils;

public final class BackgroundPanel extends PanelBase implements SwatchAdapter.ColorSelectListener, AngleSelectorView.OnAngleSelectedListener {
    public final ColorSliderView colorPicker;
    public final AngleSelectorView modePicker;

    public BackgroundPanel(ActivityEditTheme editTheme, WidgetConfig widgetModel, RelativeLayout parent, View overlay) {
        super(editTheme, widgetModel, parent, overlay, R.string.bg);

        int screenWidth = AppUtils.getScreenMinSize(editTheme);
        int rvPadding = screenWidth / 30;

        RelativeLayout backgroundPanel = new RelativeLayout(editTheme);
        // Id 969694 is the id that PanelBase's blur view aligns its bottom to, so the blur covers
        // this whole body.
        backgroundPanel.setId(969694);
        // The bottom padding is 16% of the smaller screen side, for example 160 px at 1000 px.
        backgroundPanel.setPadding(0, 0, 0, (screenWidth * 16) / 100);

        RelativeLayout.LayoutParams lpMatch = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpMatch.addRule(RelativeLayout.BELOW, titleRes);
        content.addView(backgroundPanel, lpMatch);

        // add layout animate
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setDuration(550);
        backgroundPanel.setLayoutTransition(layoutTransition);

        // add color swatch recyclerview
        RecyclerView rv = new RecyclerView(editTheme);
        rv.setId(98999);
        rv.setAdapter(new SwatchAdapter(editTheme, this));
        rv.setLayoutManager(new LinearLayoutManager(editTheme, LinearLayoutManager.HORIZONTAL, false));
        backgroundPanel.addView(rv, -1, ViewGroup.LayoutParams.WRAP_CONTENT);

        // add color picker
        colorPicker = new ColorSliderView (editTheme);
        // The slider reports only when the finger lifts, so the model and preview refresh once per
        // drag.
        colorPicker.setResultWhenTouchUp(true);
        colorPicker.setColorResult(c -> {
            model.background.setColors(c);
            theme.refreshBackground();
        });
        // The slider starts at the single background colour if there is exactly one, otherwise at
        // the widget's own color.
        if (widgetModel.background.colorList.size() == 1) {
            colorPicker.setColor(widgetModel.background.colorList.get(0));
        } else {
            colorPicker.setColor(widgetModel.color);
        }

        // At a 1000 px side, the slider and the selector are 100 px high and sit 10 px below the
        // swatches.
        int sliderHeight = screenWidth / 10;
        RelativeLayout.LayoutParams lpColor = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sliderHeight);
        lpColor.addRule(RelativeLayout.BELOW, rv.getId());
        int slicePadding = screenWidth / 100;
        lpColor.setMargins(0, slicePadding, 0, 0);
        backgroundPanel.addView(colorPicker, lpColor);

        // modePicker
        modePicker = new AngleSelectorView (editTheme);
        modePicker.setOrientationResult(this);
        RelativeLayout.LayoutParams lpMode = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, sliderHeight);
        // The selector takes the same position as the colour slider. updatePickerVisibility makes
        // one of them VISIBLE and the other GONE.
        lpMode.addRule(RelativeLayout.BELOW, rv.getId());
        lpMode.setMargins(0, slicePadding, 0, 0);
        backgroundPanel.addView(modePicker, lpMode);

        updatePickerVisibility();
    }

    /**
     * Replaces the background colours with the option's array, refreshes the preview and switches
     * pickers. For a single-colour option it also moves the slider to that colour, so the next
     * drag starts from it.
     */
    public void applyColors(TripleValue option) {
        model.background.setColors (option.toArray());
        theme.refreshBackground();

        updatePickerVisibility();

        if (option.toArray().length == 1) {
            colorPicker.setColor(option.toArray()[0]);
        }
    }

    public void updatePickerVisibility() {
        if (model.background.colorList.size() == 1) {
            colorPicker.setVisibility(View.VISIBLE);
            modePicker.setVisibility(View.GONE);
        } else {
            colorPicker.setVisibility(View.GONE);
            modePicker.setVisibility(View.VISIBLE);
        }
    }
}
