/*
 * Sets up a grid of placeholder swatch cells, six per row, whose taps call the listener's
 * onAction. The constructor starts with an empty placeholderItems list and runs a
 * PlaceholderLoader on a new background thread with the given context and a callback. getItemCount
 * reports the list size, so the grid has as many cells as the list holds.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.util2.ResourceArrays;
import app.passcode.ViewUtils;
import items.PlaceholderItem;
import loader.PlaceholderLoadCallback;
import loader.PlaceholderLoader;

import java.nio.BufferOverflowException;
import java.util.ArrayList;
import java.util.Objects;

public final class PlaceholderAdapter extends RecyclerView.Adapter {
    public final PlaceholderListener placeholderListener;
    public final ArrayList<PlaceholderItem> placeholderItems;

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public ImageView swatchImage;

        public PlaceholderViewHolder(View view) {
            super(view);
            int margin = (int) view.getResources().getDimension(R.dimen.pa_rv_icon);
            // Six per row: with a 1080px screen and a 4px margin, width is 180 − 8 = 172.
            int width = (view.getResources().getDisplayMetrics().widthPixels / 6) - (2 * margin);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    width, width);
            lp.setMargins(margin, margin, margin, margin);
            CardView cardView = view.findViewById(R.id.cv);
            cardView.setLayoutParams(lp);
            // Every cell gets the same grey card background, with the image inset by twice the
            // margin on each side.
            cardView.setCardBackgroundColor(Color.parseColor("#757575"));

            this.swatchImage = view.findViewById(R.id.v_color);
            this.swatchImage.setPadding(2 * margin, 2 * margin, 2 * margin, 2 * margin);
            this.swatchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaceholderListener listener = placeholderListener;
                    // The item at the tapped position must be non-null, or requireNonNull throws
                    // before onAction runs; the item itself is not passed to the listener.
                    Objects.requireNonNull(placeholderItems.get(getLayoutPosition()));
                    listener.onAction();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaceholderViewHolder(ViewUtils.inflate2(parent, R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaceholderViewHolder holder2 = (PlaceholderViewHolder) holder;
        try {
            Context context = holder2.swatchImage.getContext();
            PlaceholderItem item = placeholderItems.get(position);
            int[] drawableIds = ResourceArrays.ids;
            new ArrayList<>();
            Objects.requireNonNull(item);
            throw null;
        } catch (BufferOverflowException e) {
        }
    }

    @Override
    public int getItemCount() {
        // Tracks placeholderItems directly, which is empty right after construction.
        return placeholderItems.size();
    }

    public interface PlaceholderListener {
        void onAction();
    }

    public PlaceholderAdapter(Context context, PlaceholderListener placeholderListener) {
        this.placeholderItems = new ArrayList<>();
        this.placeholderListener = placeholderListener;
        PlaceholderLoadCallback loadCallback = new PlaceholderLoadCallback() {};
        // The loader runs on its own thread, so the constructor returns before loading finishes.
        new Thread(new PlaceholderLoader(context, loadCallback)).start();
    }
}
