/*
 * Shows WidgetConfig items as ThemeItemView cells and reports a tapped item to an
 * ItemActionListener through onItemSelected. The type passed in only decides whether position 0
 * gets the first-cell holder, which adds left padding. Binding and clicks are the same for every
 * position.
 */
package app.color;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model4.WidgetConfig;
import app.picker2.ThemeItemView;
import app.util2.AppUtils;

import java.util.ArrayList;

public final class SettingItemAdapter extends RecyclerView.Adapter {

    /**
     * When -1, position 0 uses the padded first holder only if there are at least three items; any
     * other value pads position 0 for every item count.
     */
    public final int type;
    public final ArrayList<WidgetConfig> items;
    public final ItemActionListener listener;

    public SettingItemAdapter(int i2, ArrayList<WidgetConfig> arrayList, ItemActionListener listener) {
        this.type = i2;
        this.items = arrayList;
        this.listener = listener;
    }

    @Override
    public final int getItemViewType(int i) {
        Log.e("i2=====1", String.valueOf(i));
        // Type -1 with two items gives position 0 view type 1, so there is no leading inset. Type
        // -1 with three items, or type 2 with any count, gives type 0.
        if (i == 0) {
            if (this.type != -1) {
                return 0;
            }
            if (items.size() >= 3) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        ((SettingViewHolder) holder).itemView.setItemSetting(items.get(i2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        if (i2 == 0) {
            return new FirstSettingViewHolder(new ThemeItemView(viewGroup.getContext()));
        }
        return new SettingViewHolder(new ThemeItemView(viewGroup.getContext()));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public ThemeItemView itemView;

        public SettingViewHolder(ThemeItemView themeItemView) {
            super(themeItemView);
            this.itemView = themeItemView;
            themeItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    SettingItemAdapter adapter = getAdapter();
                    // Looks up the item by layout position at tap time, so the config reported is
                    // whatever currently sits in that slot of items.
                    adapter.listener.onItemSelected(adapter.items.get(getLayoutPosition()));
                }
            });
        }

        final SettingItemAdapter getAdapter() {
            return SettingItemAdapter.this;
        }
    }

    public final class FirstSettingViewHolder extends SettingViewHolder {
        public FirstSettingViewHolder(ThemeItemView themeItemView) {
            super(themeItemView);
            // Left inset of 3% of the shorter screen side, 32 px at 1080.
            themeItemView.setPadding((AppUtils.getScreenMinSize(themeItemView.getContext()) * 3) / 100, 0, 0, 0);
        }
    }
}
