/*
 * Shows AppItem rows as PasscodeTopBar views and opens a category picker when one is tapped. Each
 * bind picks the icon by iconStyle, uses the custom label unless it is null or empty, and writes
 * the matching NamedCategory name onto the cancel button. A tap passes the ItemActionHandler's
 * activity and options, the item's category and an ItemCallback to a SelectionDialog.
 */
package app.adapter2;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppItem;
import app.dialog.SelectionDialog;
import app.model4.NamedCategory;
import app.util2.AppUtils;
import app.widget2.LayoutClickListener;
import app.widget2.PasscodeTopBar;

import app.icon.ClockBitmaps;

import java.util.ArrayList;
import java.util.Objects;

import app.itemaction.ItemActionHandler;
import app.itemaction.ItemCallback;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Cast to ItemActionHandler on every tap, so any other ActionHandler type throws
     * ClassCastException and a null one throws NullPointerException.
     */
    public final ActionHandler actions;
    /**
     * Searched in order on each bind, and the first entry with a matching category number wins.
     */
    public final ArrayList<NamedCategory> categories;
    public final ArrayList<AppItem> items;

    // Marker for the owner that handles clicks on an item.
    public interface ActionHandler {
    }

    public final class ItemHolder extends RecyclerView.ViewHolder {
        public PasscodeTopBar itemView;

        public ItemHolder(PasscodeTopBar view) {
            super(view);
            this.itemView = view;
            // The listener is set once per holder and reads the position only at tap time, so it
            // follows whatever item the recycled holder is bound to.
            view.setLayoutClick(new LayoutClickListener() {
                @Override
                public final void onLayoutClick() {
                    ItemHolder holder = ItemHolder.this;
                    ActionHandler handler = ItemAdapter.this.actions;
                    AppItem item = ItemAdapter.this.items.get(holder.getLayoutPosition());

                    ItemActionHandler actionHandler = (ItemActionHandler) handler;
                    Objects.requireNonNull(actionHandler);

                    SelectionDialog dialog = new SelectionDialog(
                            actionHandler.activity,
                            actionHandler.options,
                            item.category,
                            new ItemCallback(actionHandler, item)
                    );
                    dialog.show();
                }
            });
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PasscodeTopBar topBar = ((ItemHolder) holder).itemView;

        AppItem item = this.items.get(position);
        ArrayList<NamedCategory> categories = this.categories;

        // Ten percent of the screen width using integer math: 1080 pixels gives 108, and
        // multiplying before dividing keeps 1079 at 107 rather than 100.
        int iconSize = (topBar.getResources().getDisplayMetrics().widthPixels * 10) / 100;
        int iconStyle = item.iconStyle;

        Bitmap iconBitmap;

        if (iconStyle == 1) {
            // The third argument scales with the icon: for a size of 108 it is 108 * 42 / 180 =
            // 25.2.
            iconBitmap = ClockBitmaps.createClockIcon(
                    topBar.getContext(),
                    iconSize,
                    (iconSize * 42.0f) / 180.0f
            );

            topBar.icon.setImageBitmap(iconBitmap);
        } else if (iconStyle == 2) {
            iconBitmap = AppUtils.createDayIcon(topBar.getContext(), iconSize);

            topBar.icon.setImageBitmap(iconBitmap);
        } else {
            AppUtils.loadIconInto(topBar.icon, item, iconSize);
        }

        String customLabel = item.customLabel;
        if (customLabel == null || customLabel.isEmpty()) {
            topBar.titleText.setText(item.label);
        } else {
            topBar.titleText.setText(item.customLabel);
        }

        // If no category matches, the button text is left as it was, which on a recycled row is
        // the previous item's category name.
        for (NamedCategory category : categories) {
            if (category.category == item.category) {
                topBar.cancelButton.setText(category.name);
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(new PasscodeTopBar(parent.getContext()));
    }

    public ItemAdapter(ArrayList<AppItem> items, ArrayList<NamedCategory> categories, ActionHandler actions) {
        this.items = items;
        this.actions = actions;
        this.categories = categories;
    }
}
