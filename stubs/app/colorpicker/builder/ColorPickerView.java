// Stand-in for the colour wheel view of the QuadFlask colour-picker library. Instead of a wheel it
// shows a row of "density" colour swatches around the hue circle; a tap selects one.
package app.colorpicker.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.colorpicker.renderer.ColorRenderer;

public class ColorPickerView extends LinearLayout {
    public ColorRenderer renderer;
    public Integer[] colors = new Integer[0];
    public int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setRenderer(ColorRenderer renderer) {
        this.renderer = renderer;
    }

    public void setDensity(int density) {
        removeAllViews();
        colors = new Integer[density];
        for (int i = 0; i < density; i++) {
            int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            colors[i] = color;
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> selectedColor = color);
            addView(swatch, new LayoutParams(0, 120, 1f));
        }
        if (density > 0) {
            selectedColor = colors[0];
        }
    }
}
