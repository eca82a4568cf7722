/*
 * Shows a list of AppItem entries as AppIconView tiles in a RecyclerView. A tap hands the tile's
 * layout position, not the item itself, to the TypeChooserListener. The list is kept by reference,
 * so whoever changes it must also call the adapter's notify methods.
 */
package app.picker3;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.AppItem;
import app.dock.AppIconView;

public final class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<AppItem> items;

    public final TypeChooserListener listener;

    public AppAdapter(ArrayList<AppItem> apps, TypeChooserListener listener) {
        this.items = apps;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A fresh AppIconView is built in code for each holder, and its click listener is attached
        // once in the holder constructor; binding later only swaps the app it shows.
        return new AppHolder(new AppIconView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AppHolder) holder).view.setApp(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class AppHolder extends RecyclerView.ViewHolder {

        public AppIconView view;

        public AppHolder(AppIconView view) {
            super(view);
            this.view = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position can differ from the adapter position while updates are
                    // pending, so the listener gets the index as it is currently drawn.
                    AppHolder.this.getOuter().listener.onTypeSelected(getLayoutPosition());
                }
            });
        }

        final AppAdapter getOuter() {
            return AppAdapter.this;
        }
    }
}
