/*
 * Builds the palette for a color picker grid and reports the entry that is tapped. The constructor
 * takes the gradient palettes from ClockThemeRenderer, puts one fixed single color in front of
 * them and appends every color from the colorList resource. Binding paints single-color entries as
 * a flat background and multi-color ones as a diagonal gradient. Cell size and margins come from
 * the screen width.
 */
package app.picker3;

import app.passcode.ViewUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.util2.AppUtils;

import java.util.ArrayList;

import app.model4.TripleValue;
import clockwidget.ClockThemeRenderer;

public final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<TripleValue> colors;
    public final ColorSelectionListener listener;

    public ColorAdapter(Context context, ColorSelectionListener listener) {
        this.listener = listener;
        ArrayList<TripleValue> defaultPalettes = ClockThemeRenderer.getGradientPalettes();
        // The returned list itself is kept and changed in place below; no copy of it is made.
        colors = defaultPalettes;
        // Inserting at index 0 shifts each gradient palette one place down, so the fixed color is
        // always the first cell.
        colors.add(0, new TripleValue(Color.parseColor("#fe222222")));
        for (int a : context.getResources().getIntArray(R.array.colorList)) {
            colors.add(new TripleValue(a));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View pickerView = ViewUtils.inflate2(parent, R.layout.item_color, parent, false);
        return new ColorHolder(pickerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] arr = colors.get(position).toArray();
        // An entry with one color is drawn solid; two or more become a diagonal gradient over all
        // of them.
        if (arr.length == 1)
            ((ColorHolder) holder).swatch.setBackgroundColor(arr[0]);
        else
            ((ColorHolder) holder).swatch.setBackground(AppUtils.createDiagonalGradientDrawable(arr));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public final class ColorHolder extends RecyclerView.ViewHolder {

        public final ImageView swatch;

        public ColorHolder(View pickerView) {
            super(pickerView);
            int photo = pickerView.getResources().getDisplayMetrics().widthPixels;
            // On a 1080-pixel-wide screen the cell is 19*1080/100 = 205 pixels square and each
            // margin is 1080/50 = 21 pixels. Multiplying before dividing keeps 19/100 from
            // truncating to zero in integer math.
            int shear = 19 * photo / 100;
            int gain = photo / 50;
            LinearLayout.LayoutParams preferences = new LinearLayout.LayoutParams(shear, shear);
            preferences.setMargins(gain, gain, gain, gain);
            pickerView.findViewById(R.id.cv).setLayoutParams(preferences);
            swatch = pickerView.findViewById(R.id.v_color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the TripleValue at the tapped position, not its index.
                    getOuter().listener.onColorSelected(getOuter().colors.get(getLayoutPosition()));
                }
            });
        }

        final ColorAdapter getOuter() {
            return ColorAdapter.this;
        }
    }
}
