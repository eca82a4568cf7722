/*
 * Shows gradient swatches as rounded cards, with a leading null entry that shows a picker icon and
 * opens a color dialog when tapped. The swatches start as ClockThemeRenderer's gradient palettes,
 * and SwatchLoader then appends one single-color TripleValue per entry of color.json on the main
 * thread. A tap on any other swatch passes its TripleValue to the listener, which the click
 * handler treats as a BackgroundPanel. The first and last cells get doubled outer margins.
 */
package app.color;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import app.model4.TripleValue;
import app.theme.BackgroundPanel;
import app.theme.ModeSelectListener;
import app.util2.AppUtils;

import app.colorpicker.builder.ColorDialogBuilder;
import app.colorpicker.factory.ColorPalette;
import app.colorpicker.renderer.ColorRenderer;
import clockwidget.ClockThemeRenderer;

import java.util.ArrayList;

public final class SwatchAdapter extends RecyclerView.Adapter {
    public final ColorSelectListener listener;
    /**
     * After construction index 0 holds null and stands for the custom picker entry; binding and
     * clicking test for null rather than for position 0.
     */
    public final ArrayList<TripleValue> swatches;

    /**
     * Declares no methods; the click handler casts the listener to BackgroundPanel, so any other
     * implementation throws ClassCastException on tap.
     */
    public interface ColorSelectListener {
    }

    public SwatchAdapter(Activity activity, ColorSelectListener listener2) {
        swatches = ClockThemeRenderer.getGradientPalettes();
        // The first entry opens the custom color picker
        swatches.add(0, (TripleValue) null);
        listener = listener2;
        new Thread(new SwatchLoader(this, activity)).start();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 0) {
            return new LeftMarginSwatchHolder(new LinearLayout(parent.getContext()));
        } else {
            return type == 2 ? new RightMarginSwatchHolder(new LinearLayout(parent.getContext())) : new SwatchItemHolder(new LinearLayout(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SwatchItemHolder holder = (SwatchItemHolder) viewHolder;
        // The null entry gets the picker icon and returns early, skipping the gradient build.
        if (swatches.get(position) == null) {
            holder.image.setImageResource(R.drawable.ic_color_picker);
            return;
        }
        // Boxes the TripleValue's colors into a list, the form createGradientDrawable takes here.
        ArrayList<Integer> gradients = new ArrayList<>();
        for (int color : swatches.get(position).toArray()) {
            gradients.add(color);
        }
        holder.image.setImageDrawable(AppUtils.createGradientDrawable(gradients, 1));
    }

    @Override
    public int getItemCount() {
        return swatches.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Same mapping as the other adapters: 0 for the first position, 2 for the last, 1 in
        // between.
        if (position == 0) {
            return 0;
        } else {
            return position == swatches.size() - 1 ? 2 : 1;
        }
    }

    public final class LeftMarginSwatchHolder extends SwatchItemHolder {
        public LeftMarginSwatchHolder(LinearLayout layout) {
            super(layout);
            // The left margin is doubled, so with padding 21 the margins become 42, 21, 21, 21.
            ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) card.getLayoutParams();
            int i = padding;
            params.setMargins(i * 2, i, i, i);
            card.setLayoutParams(params);
        }
    }

    public final class RightMarginSwatchHolder extends SwatchItemHolder {
        public RightMarginSwatchHolder(LinearLayout layout) {
            super(layout);
            ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) card.getLayoutParams();
            int i = padding;
            params.setMargins(i, i, i * 2, i);
            card.setLayoutParams(params);
        }
    }

    public class SwatchItemHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final ImageView image;
        public int padding;

        public SwatchItemHolder(LinearLayout layout) {
            super(layout);
            image = new ImageView(layout.getContext());
            // Padding is 1/50 of the screen min size and also the card's corner radius, the card
            // is 12/100 of it and its elevation 1/100; e.g. 1080 gives padding and radius 21, a
            // 129 px card and elevation 10.8.
            int minSize = AppUtils.getScreenMinSize(layout.getContext());
            padding = minSize / 50;
            int size = (minSize * 12) / 100;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            int i = padding;
            params.setMargins(i, i, i, i);
            card = new CardView(layout.getContext(), null);
            card.setRadius((float) padding);
            card.setCardElevation(((float) minSize) / 100.0f);
            layout.addView(card, params);
            // -1 is MATCH_PARENT for both sides, so the image fills the card and takes every tap
            // on it.
            card.addView(image, -1, -1);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwatchAdapter adapter = SwatchAdapter.this;
                    ColorSelectListener selectListener = adapter.listener;
                    TripleValue value = adapter.swatches.get(getLayoutPosition());
                    BackgroundPanel panel = (BackgroundPanel) selectListener;
                    // A null entry opens a dialog on the panel's activity with a density-12
                    // palette renderer, a positive button routed to ModeSelectListener for the
                    // panel, and empty handlers for completion and cancel; any other entry is
                    // applied straight to the panel.
                    if (value == null) {
                        ActivityEditTheme activity = panel.theme;
                        ColorDialogBuilder builder = new ColorDialogBuilder(activity);
                        builder.setTitle(panel.theme.getString(R.string.choose_color));
                        ColorRenderer renderer = ColorPalette.createRenderer(1);
                        builder.pickerView.setRenderer(renderer);
                        builder.pickerView.setDensity(12);
                        builder.setCompletionCallback(new app.callback.EmptyCallback());
                        builder.setPositiveButton(panel.theme.getString(R.string.ok_pre), new ModeSelectListener(panel));
                        builder.setNegativeButton(panel.theme.getString(R.string.cancel), new app.callback.EmptyDialogClickListener());
                        builder.build().show();
                    } else {
                        panel.applyColors(value);
                    }
                }
            });
        }
    }
}
