/*
 * Backs the app search list: a spacer row at position 0, followed by the apps that match the
 * current query. filter rebuilds filteredItems from allItems and refreshes the whole list, and
 * every app row's position is shifted by one for the spacer. A tap on an app row launches it
 * through the workspace, reached via the list layout that acts as the select listener.
 */
package app.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.dock2.WorkspaceLayout;
import app.folder.AppListLayout;
import app.data.AppItem;
import app.overlay.AppItemView;
import app.passcode.ViewUtils;

import java.text.Normalizer;
import java.util.ArrayList;

public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<AppItem> allItems;
    public final ArrayList<AppItem> filteredItems;
    public final ItemSelectListener itemSelectListener;
    /**
     * Read when the top holder is created, so changes after that do not resize an existing spacer.
     */
    public int topHeight;

    public SearchAdapter(ArrayList<AppItem> allItems, ItemSelectListener itemSelectListener) {
        // The caller's list is kept by reference, so later changes to it are seen on the next
        // filter call; filteredItems starts as a copy.
        this.allItems = allItems;
        this.filteredItems = new ArrayList<>(allItems);
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * text must be non-null; an empty string restores all items.
     */
    public final void filter(String text) {
        this.filteredItems.clear();
        if (text.isEmpty()) {
            this.filteredItems.addAll(this.allItems);
        } else {
            for (AppItem item : this.allItems) {
                // Accents are stripped by NFD decomposition and removal of combining marks, so the
                // query "cafe" matches the label "Café". The query itself is not stripped, so
                // "café" matches only the raw label.
                String normalizeLabel = Normalizer.normalize(item.label, Normalizer.Form.NFD)
                        .replaceAll("\\p{M}", "");

                String normalizeCustomLabel = null;
                if (item.customLabel != null) {
                    normalizeCustomLabel = Normalizer.normalize(item.customLabel, Normalizer.Form.NFD)
                            .replaceAll("\\p{M}", "");
                }

                // Four tests, each lower-cased with the default locale: raw label, raw custom
                // label, stripped label and stripped custom label. item.label must be non-null.
                if (item.label.toLowerCase().contains(text.toLowerCase())
                        || (item.customLabel != null && item.customLabel.toLowerCase().contains(text.toLowerCase()))
                        || normalizeLabel.toLowerCase().contains(text.toLowerCase())
                        || (normalizeCustomLabel != null) && normalizeCustomLabel.toLowerCase().contains(text.toLowerCase())) {
                    this.filteredItems.add(item);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // One extra for the spacer row.
        return this.filteredItems.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TopViewHolder(ViewUtils.inflate2(parent, R.layout.item_top, parent, false));
        }
        return new ItemViewHolder(new AppItemView(parent.getContext()));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The spacer has nothing to bind; app rows index filteredItems with pos - 1.
        if (holder.getItemViewType() == 1) {
            ((ItemViewHolder) holder).itemWidget.setApp(this.filteredItems.get(pos - 1));

        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final AppItemView itemWidget;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemWidget = (AppItemView) itemView;
            itemWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchAdapter adapter = SearchAdapter.this;
                    ItemSelectListener listener = adapter.itemSelectListener;
                    AppItem item = adapter.filteredItems.get(getLayoutPosition() - 1);
                    // The select listener must be an AppListLayout whose pageListener is a
                    // WorkspaceLayout.AppListCallback, or these casts throw.
                    AppListLayout appListLayout = (AppListLayout) listener;
                    int[] location = new int[2];
                    appListLayout.getLocationInWindow(location);
                    // Ignore clicks unless the list lies within 30px of the window's left edge
                    if (Math.abs(location[0]) <= 30) {
                        WorkspaceLayout workspace =
                                ((WorkspaceLayout.AppListCallback) appListLayout.pageListener).workspace;
                        // pendingAction is set before launchApp runs.
                        workspace.pendingAction = 1;
                        workspace.launchApp(item);
                    }
                }
            });
        }
    }

    public final class TopViewHolder extends RecyclerView.ViewHolder {
        public View topView;

        public TopViewHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.v_Top);
            // Full width (-1 is MATCH_PARENT) and topHeight tall.
            topView.setLayoutParams(new LinearLayout.LayoutParams(-1, SearchAdapter.this.topHeight));
        }
    }

    public interface ItemSelectListener {
    }
}
