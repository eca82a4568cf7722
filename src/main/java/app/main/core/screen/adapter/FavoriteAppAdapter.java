/*
 * RecyclerView adapter that shows each AppInfo as one padded TextView row with its label. setItems
 * replaces the whole list, and a tapped row passes that row's AppInfo to listener.
 */
package app.main.core.screen.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.core.screen.data.AppInfo;
import app.main.core.screen.data.OnAppClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of app names; a tapped row goes to listener.
 */
public class FavoriteAppAdapter extends RecyclerView.Adapter<FavoriteAppAdapter.AppHolder> {
    public final Context context;
    public final ArrayList<AppInfo> items = new ArrayList<>();
    public OnAppClickListener listener;

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public AppHolder(TextView view) {
            super(view);
            nameView = view;
        }
    }

    public FavoriteAppAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<AppInfo> apps) {
        // The apps are copied into the adapter's own items, so later changes to the passed list do
        // not show. notifyDataSetChanged then rebinds every row.
        items.clear();
        items.addAll(apps);
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16dp converted to pixels, so a density of 2 gives 32px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        AppInfo info = items.get(position);
        holder.nameView.setText(info.name);
        // listener is read at tap time, so a listener set after binding still gets the click. With
        // none set, the tap does nothing.
        holder.nameView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
