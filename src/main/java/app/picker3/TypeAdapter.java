/*
 * Lists ViewIds entries as AppItemView tiles, each set to its entry's id. A choice is reported by
 * a long press rather than a click, and the listener receives the id of the pressed entry. Each
 * view is themed and configured once when its holder is made, so binding only changes the type.
 */
package app.picker3;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.fav.ViewIds;
import app.launcher.AppItemView;
import app.launcher.OnLongPressListener;
import app.zallero.BaseTileLayout;

public final class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final TypeChooserListener listener;
    public final ArrayList<ViewIds> types;

    public TypeAdapter(ArrayList<ViewIds> types, TypeChooserListener listener) {
        this.listener = listener;
        this.types = types;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TypeHolder(new AppItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TypeHolder) holder).view.setType(types.get(position).id);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public final class TypeHolder extends RecyclerView.ViewHolder {

        public AppItemView view;

        public TypeHolder(AppItemView view) {
            super(view);
            view.applyTheme();
            view.showEmpty = true;
            this.view = view;
            view.listener = new OnLongPressListener() {
                @Override
                public void onLongPress(BaseTileLayout view, AppItemView itemView) {
                    // The entry is looked up by layout position at press time, so the id matches
                    // the tile as it is drawn.
                    TypeHolder.this.getOuter().listener.onTypeSelected(getOuter().types.get(getLayoutPosition()).id);
                }
            };
            view.panel = null;
        }

        final TypeAdapter getOuter() {
            return TypeAdapter.this;
        }
    }
}
