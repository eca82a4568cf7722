/*
 * Shows each AppItem of a caller-owned list as an AppEditItemView, setting its app on bind. The
 * list is kept by reference, so changes to it appear once the adapter is told to refresh. Every
 * holder registers a HolderClickListener that keeps that holder and this adapter.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppItem;
import app.widget2.AppEditItemView;

import java.util.ArrayList;

public final class PageAdapter extends RecyclerView.Adapter {
    /**
     * The same list object the caller passed in; getItemCount and binding read it live.
     */
    public final ArrayList<AppItem> pages;
    public final PageClickListener listener;

    public interface PageClickListener {
    }

    public PageAdapter(ArrayList<AppItem> pages, PageClickListener listener) {
        this.pages = pages;
        this.listener = listener;
    }

    public final class PageViewHolder extends RecyclerView.ViewHolder {
        public AppEditItemView card;

        public PageViewHolder(AppEditItemView itemView) {
            super(itemView);
            this.card = itemView;
            itemView.setLayoutClick(new HolderClickListener(this));
        }
    }

    public final class HolderClickListener implements AppEditItemView.ItemClickListener {
        public final PageViewHolder holder;
        /**
         * The enclosing adapter, stored next to the holder this listener was made for.
         */
        public final PageAdapter adapter = PageAdapter.this;

        public HolderClickListener(PageViewHolder holder) {
            this.holder = holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PageViewHolder) holder).card.setApp(pages.get(position));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(new AppEditItemView(parent.getContext()));
    }
}
