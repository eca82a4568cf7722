/*
 * Supplies the color grid for widget settings. The first cell opens a free color picker dialog,
 * followed by optional gradient presets and the solid colors from the colorNumberList resource.
 * Three lists are built side by side: fullColorList and swatchList carry extra leading nulls,
 * while visibleColorList alone drives the grid. A tap on a preset sends its position and style to
 * the host's onItemResult, and a color confirmed in the dialog arrives through
 * ColorConfirmListener as position 0.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;

import app.colorpicker.factory.ColorPalette;
import clockwidget.ClockThemeRenderer;
import app.colorpicker.builder.ColorDialogBuilder;
import app.colorpicker.renderer.ColorRenderer;
import app.model4.LabeledStyle;
import app.model4.TripleValue;
import app.passcode.ViewUtils;
import app.widget5.WidgetSettingsView;

import java.util.ArrayList;

public final class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Holds two leading nulls, then gradients unless plainOnly, then the solid colors.
     */
    public final ArrayList<LabeledStyle> fullColorList;
    /**
     * Holds one leading null, then only the solid colors, never gradients.
     */
    public final ArrayList<LabeledStyle> swatchList;
    /**
     * Backs getItemCount and binding; when plainOnly is false it starts with a null for the picker
     * cell at position 0.
     */
    public final ArrayList<LabeledStyle> visibleColorList;
    /**
     * Must be a WidgetSettingsView.ColorListener, because clicks cast to it.
     */
    public final ColorSelectListener colorSelectListener;

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView colorImage;

        public ColorViewHolder(View view) {
            super(view);
            int margin = (int) view.getResources().getDimension(R.dimen.pa_rv);
            // Five per row: each cell is a fifth of the screen width minus the margins on both
            // sides.
            int width = (view.getResources().getDisplayMetrics().widthPixels / 5) - (2 * margin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, width);
            lp.setMargins(margin, margin, margin, margin);
            view.findViewById(R.id.cv).setLayoutParams(lp);

            this.colorImage = view.findViewById(R.id.v_color);
            this.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = ColorViewHolder.this.getLayoutPosition();
                    if (pos == 0) {
                        ColorDialogBuilder builder = new ColorDialogBuilder(ColorViewHolder.this.colorImage.getContext());
                        builder.setTitle(ColorViewHolder.this.colorImage.getContext().getString(R.string.choose_color));
                        ColorRenderer renderer = ColorPalette.createRenderer(1);
                        builder.pickerView.setRenderer(renderer);
                        builder.pickerView.setDensity(12);
                        builder.setCompletionCallback(new app.callback.EmptyCallback());
                        // Only the positive button is wired to ColorConfirmListener, which
                        // forwards the picked color to the host.
                        builder.setPositiveButton(view.getContext().getString(R.string.ok_pre), new ColorConfirmListener(ColorViewHolder.this));
                        builder.setNegativeButton(view.getContext().getString(R.string.cancel), new app.callback.EmptyDialogClickListener());
                        builder.build().show();
                    } else {
                        ColorSelectListener listener = colorSelectListener;
                        // The reported index is the visibleColorList position, so it counts the
                        // leading picker cell; when plainOnly is false, the first gradient is
                        // index 1.
                        LabeledStyle item = visibleColorList.get(pos);
                        ((WidgetSettingsView.ColorListener) listener).host.onItemResult(pos, item);
                    }
                }
            });
        }

        final ColorAdapter getAdapter() {
            return ColorAdapter.this;
        }
    }

    public ColorAdapter(Context context, boolean plainOnly, ColorSelectListener listener) {
        this.colorSelectListener = listener;

        this.fullColorList = new ArrayList<>();
        this.swatchList = new ArrayList<>();
        this.visibleColorList = new ArrayList<>();

        // fullColorList gets two leading nulls and swatchList one; visibleColorList gets its null
        // below only when gradients are shown.
        this.fullColorList.add(null);
        this.fullColorList.add(null);
        this.swatchList.add(null);

        if (!plainOnly) {
            this.visibleColorList.add(null);
            for (TripleValue style : ClockThemeRenderer.getGradientPalettes()) {
                // Each gradient is wrapped with a null label, so binding draws it as a gradient
                // instead of loading an image.
                LabeledStyle item = new LabeledStyle(style, null);
                this.fullColorList.add(item);
                this.visibleColorList.add(item);
            }
        }

        for (int colorCode : context.getResources()
                .getIntArray(R.array.colorNumberList)) {
            // Each color gets a separate LabeledStyle and TripleValue in each list, so changing
            // one list's entry leaves the others untouched.
            this.fullColorList.add(new LabeledStyle(new TripleValue(colorCode), null));
            this.swatchList.add(new LabeledStyle(new TripleValue(colorCode), null));
            this.visibleColorList.add(new LabeledStyle(new TripleValue(colorCode), null));
        }
    }

    @Override
    public int getItemCount() {
        return this.visibleColorList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(ViewUtils.inflate2(parent, R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;
        if (position == 0) {
            // Position 0 is always the picker button, whatever visibleColorList holds there.
            colorHolder.colorImage.setBackgroundColor(Color.TRANSPARENT);
            colorHolder.colorImage.setImageResource(R.drawable.ic_color);
        } else if (position == 1 && this.visibleColorList.get(position) == null) {
            colorHolder.colorImage.setBackgroundColor(Color.TRANSPARENT);
            colorHolder.colorImage.setImageResource(R.drawable.ic_add_avatar);
        } else {
            LabeledStyle item = this.visibleColorList.get(position);
            // A non-null label is loaded as an image through Glide; entries built in this
            // constructor always have a null label.
            if (item.label != null) {
                colorHolder.colorImage.setBackgroundColor(Color.TRANSPARENT);
                Glide.with(colorHolder.colorImage.getContext())
                        .load(item.label)
                        .into(colorHolder.colorImage);
            } else if (item.style.centerValue == -1 && item.style.endValue == -1) {
                colorHolder.colorImage.setImageResource(0);
                colorHolder.colorImage.setBackgroundColor(item.style.startValue);
            } else {
                colorHolder.colorImage.setBackgroundColor(Color.TRANSPARENT);
                // The transparent background is reset first, so a recycled holder's solid color
                // does not show behind the gradient. The gradient runs top-left to bottom-right,
                // with two stops (start, end) when centerValue is -1 and three (start, center,
                // end) otherwise.
                colorHolder.colorImage.setImageDrawable((item.style.centerValue == -1) ? new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{item.style.startValue, item.style.endValue}) : new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{item.style.startValue, item.style.centerValue, item.style.endValue}));
            }
        }
    }

    public interface ColorSelectListener {
    }
}
