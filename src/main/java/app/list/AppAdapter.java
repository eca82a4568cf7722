/*
 * Shows a list of apps in a RecyclerView, one reused AppItemView per row, bound to the app at that
 * position. Tapping a row opens a rename dialog for that app. The dialog starts with the app's
 * display name, and its result goes to an AppVisibilityToggle built from the chooser and the app.
 * The adapter keeps the caller's list by reference, and the item count, binding and click handler
 * all read that one list.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.chooser.AppChooserDialog;
import app.chooser.AppVisibilityToggle;
import app.data.AppItem;
import app.dialog.RenameDialog;
import app.widget2.AppItemView;

import java.util.ArrayList;

public final class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {

    /**
     * Stored as given and not copied, so any change the caller makes to this list is what the
     * adapter later counts, binds and clicks.
     */
    public final ArrayList<AppItem> apps;
    public final AppActionListener listener;

    public interface AppActionListener {

    }

    public AppAdapter(ArrayList<AppItem> apps, AppActionListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(new AppItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        holder.view.setApp(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public final class AppHolder extends RecyclerView.ViewHolder {

        public AppItemView view;

        public AppHolder(AppItemView appItemView) {
            super(appItemView);
            view = appItemView;
            view.setLayoutClick(() -> {
                // The position is read when the tap happens, so the app is the one the row shows
                // at that moment, not the one it held when the holder was created.
                AppItem app = apps.get(getLayoutPosition());
                // The listener must be an AppChooserDialog, or this cast throws on every tap; the
                // empty AppActionListener interface does not enforce that.
                AppChooserDialog chooser = (AppChooserDialog) listener;
                // A non-empty custom label takes precedence over the app's own label
                String customLabel = app.customLabel;
                String name = customLabel == null || customLabel.isEmpty() ? app.label : customLabel;
                new RenameDialog(chooser.getContext(), name, R.string.content_rename_app,
                        new AppVisibilityToggle(chooser, app)).show();
            });
        }
    }
}
