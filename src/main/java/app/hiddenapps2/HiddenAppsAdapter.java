/*
 * A RecyclerView adapter over two lists: hidden apps and apps still shown, each under a header
 * row. Tapping an app row moves the app to the other list through the listener, which must be a
 * HiddenAppsView. That view's adapter gets insert and remove notifications, and the change is
 * persisted and broadcast. A 210 ms isAnimating window drops taps made while a move is still
 * running.
 */
package app.hiddenapps2;

import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import app.data.AppItem;
import app.hiddenapps.AppLabelComparator;
import app.hiddenapps.HiddenAppsView;
import app.widget2.AppItemView;
import app.widget2.LayoutClickListener;
import app.widget2.TitleView;

import java.util.ArrayList;
import java.util.Collections;

// Rows: header, hidden apps, header, shown apps.
public final class HiddenAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<AppItem> hiddenApps;

    public final ArrayList<AppItem> shownApps;

    public final ItemActionListener listener;

    /**
     * Set on each accepted tap and cleared by resetAnimatingTask 210 ms later.
     */
    public boolean isAnimating;

    public final Handler handler;
    public final Runnable resetAnimatingTask = new Runnable() {
        @Override
        public final void run() {
            HiddenAppsAdapter.this.isAnimating = false;
        }
    };

    public HiddenAppsAdapter(ArrayList<AppItem> apps, ArrayList<AppItem> visibleApps, ItemActionListener listener) {
        this.hiddenApps = apps;
        this.shownApps = visibleApps;
        this.listener = listener;
        this.handler = new Handler();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View type 0 is a header. Position 0 is titled hidden_apps, and the other header is
        // titled show_apps.
        if (holder.getItemViewType() == 0) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            if (position == 0) {
                headerHolder.headerView.setTitle(R.string.hidden_apps);
            } else {
                headerHolder.headerView.setTitle(R.string.show_apps);
            }
        } else {
            AppViewHolder appHolder = (AppViewHolder) holder;
            // With 3 hidden apps, positions 1–3 map to hiddenApps[0..2] and show without the
            // action flag. Position 4 is the second header, and position 6 maps to shownApps[6 −
            // 5] = shownApps[1].
            if (position < this.hiddenApps.size() + 1) {
                appHolder.appView.setImAction(false);
                appHolder.appView.setApp(this.hiddenApps.get(position - 1));
                return;
            }
            appHolder.appView.setImAction(true);
            appHolder.appView.setApp(this.shownApps.get(position - (this.hiddenApps.size() + 2)));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderViewHolder(new TitleView(parent.getContext()));
        }
        return new AppViewHolder(new AppItemView(parent.getContext()));
    }

    @Override
    public final int getItemCount() {
        // The two lists plus two header rows; with both lists empty there are just the two
        // headers.
        return this.hiddenApps.size() + this.shownApps.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // The second header sits right after the last hidden app, at hiddenApps.size() + 1.
        return (position == 0 || position == this.hiddenApps.size() + 1) ? 0 : 1;
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemView appView;

        public AppViewHolder(AppItemView itemView) {
            super(itemView);
            appView = itemView;
            appView.setLayoutClick(new LayoutClickListener() {
                @Override
                public final void onLayoutClick() {
                    HiddenAppsAdapter adapter = getAdapter();
                    // Ignore clicks while the previous move is still animating.
                    if (!adapter.isAnimating) {
                        adapter.isAnimating = true;
                        adapter.handler.postDelayed(adapter.resetAnimatingTask, 210L);
                        int position = getLayoutPosition();
                        // The row range decides the direction: a hidden row becomes shown, and a
                        // shown row becomes hidden.
                        if (position < adapter.hiddenApps.size() + 1) {
                            ItemActionListener listener = adapter.listener;
                            AppItem app = adapter.hiddenApps.get(position - 1);
                            // The listener is cast to HiddenAppsView, so any other
                            // ItemActionListener would fail here.
                            HiddenAppsView hiddenAppsView = (HiddenAppsView) listener;
                            hiddenAppsView.visibleItems.add(app);
                            // Shown apps are kept sorted by AppLabelComparator, so the new app
                            // goes to its sorted slot.
                            Collections.sort(hiddenAppsView.visibleItems, new AppLabelComparator());
                            RecyclerView.Adapter adapter2 = hiddenAppsView.adapter;
                            // The insert row is the app's sorted index plus hiddenItems.size() +
                            // 2, computed before the app is removed from hiddenItems. With 3
                            // hidden apps and sorted index 1 that is row 6; after the removal
                            // below, it becomes row 5.
                            adapter2.notifyItemInserted(hiddenAppsView.visibleItems.indexOf(app) + hiddenAppsView.hiddenItems.size() + 2);
                            hiddenAppsView.hiddenItems.remove(app);
                            hiddenAppsView.adapter.notifyItemRemoved(position);
                            hiddenAppsView.persistHiddenApps();
                            hiddenAppsView.broadcastSettingChange(true, app.packageName, app.className);
                        } else {
                            ItemActionListener listener = adapter.listener;
                            // A shown row maps back by subtracting the hidden count and both
                            // headers.
                            AppItem app = adapter.shownApps.get(position - (adapter.hiddenApps.size() + 2));
                            HiddenAppsView hiddenAppsView = (HiddenAppsView) listener;
                            hiddenAppsView.visibleItems.remove(app);
                            hiddenAppsView.adapter.notifyItemRemoved(position);
                            hiddenAppsView.hiddenItems.add(app);
                            // The app is appended, not sorted. After the add, hiddenItems.size()
                            // is exactly the row of the last hidden app; with 2 hidden before,
                            // that is row 3.
                            hiddenAppsView.adapter.notifyItemInserted(hiddenAppsView.hiddenItems.size());
                            // The boolean passed on is true when the app becomes shown and false
                            // when it becomes hidden.
                            hiddenAppsView.persistHiddenApps();
                            hiddenAppsView.broadcastSettingChange(false, app.packageName, app.className);
                        }
                    }
                }
            });
        }

        private HiddenAppsAdapter getAdapter() {
            return HiddenAppsAdapter.this;
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TitleView headerView;

        public HeaderViewHolder(TitleView itemView) {
            super(itemView);
            headerView = itemView;
        }
    }

    public interface ItemActionListener {

    }

}
