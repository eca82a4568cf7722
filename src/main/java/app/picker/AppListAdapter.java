/*
 * Feeds a RecyclerView list of widget groups, where a null entry becomes a theme preview row and
 * each non-null entry an app row. visibleApps is a copy of apps, and it is what getItemViewType,
 * getItemCount and binding read; refresh rebuilds it from apps and redraws every row. Tapping an
 * app row either previews that group's single widget provider or opens a chooser dialog when it
 * has several, both through the PickerCallback that clickListener must be. darkTheme is only read
 * at bind time, so a change shows after refresh or another notify call.
 */
package app.picker;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;

import java.util.ArrayList;

import app.data.AppItem;
import app.overlay.AppItemView;
import app.passcode.ViewUtils;
import app.preview2.WidgetPreviewList;
import app.widget8.AppClickListener;
import app.widget8.WidgetGroup;
import ui.widgetpicker.ChooseWidgetDialog;
import widget.picker.PreviewCallback;
import widget.picker.WidgetPickerView;
import widget.picker.PickerCallback;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Caller-owned source list; edits to it reach the screen only after refresh copies it into
    * visibleApps again.
    */
   public final ArrayList<WidgetGroup> apps;
   public final ArrayList<WidgetGroup> visibleApps;
   public final AppClickListener clickListener;
   public boolean darkTheme;

   public AppListAdapter(ArrayList<WidgetGroup> apps, AppClickListener clickListener) {
      this.apps = apps;
      // A shallow copy, so later edits to apps don't shift positions the RecyclerView already
      // holds until refresh runs.
      this.visibleApps = new ArrayList<>(apps);
      this.clickListener = clickListener;
   }

   public void refresh() {
      this.visibleApps.clear();
      this.visibleApps.addAll(this.apps);
      // Looks for the widget app entry; the result is not used.
      for (WidgetGroup pkg : this.apps) {
         if (pkg == null) {
            continue;
         }
         AppItem app = pkg.component;
         if (app != null && "com.remi.widget".equals(app.packageName)) {
            break;
         }
      }

      this.notifyDataSetChanged();
   }

   public int getItemViewType(int position) {
      // Type 0 marks a null entry (theme preview), 1 an app group, 2 a position at or past the end
      // of visibleApps.
      return position >= this.visibleApps.size() ? 2 : (this.visibleApps.get(position) == null ? 0 : 1);
   }

   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0) {
         return new AppListAdapter.ThemeHolder(new WidgetPreviewList(parent.getContext()));
      } else {
         // Type 2 inflates the bottom layout; every other type reaching this branch builds an
         // AppItemView.
         return viewType == 2 ? new AppListAdapter.BottomHolder(ViewUtils.inflate2(parent, R.layout.item_bot, parent, false)) : new AppListAdapter.AppHolder(new AppItemView(parent.getContext()));
      }
   }

   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof AppListAdapter.AppHolder) {
         ((AppListAdapter.AppHolder) holder).appView.setApp(this.visibleApps.get(position).component);
         // The color pair is chosen again on every bind, replacing the pair set when the holder
         // was created, so recycled rows follow the current darkTheme.
         if (this.darkTheme) {
            ((AppListAdapter.AppHolder) holder).appView.setColors(-16777216, Color.parseColor("#40333333"));
         } else {
            ((AppListAdapter.AppHolder) holder).appView.setColors(-1, Color.parseColor("#40999999"));
         }
      } else if (holder instanceof AppListAdapter.ThemeHolder) {
         ((AppListAdapter.ThemeHolder) holder).themeView.setTheme(this.darkTheme);
      }

   }

   public int getItemCount() {
      return this.visibleApps.size();
   }

   public final class BottomHolder extends RecyclerView.ViewHolder {
      public BottomHolder(View view) {
         super(view);
      }
   }

   public final class ThemeHolder extends RecyclerView.ViewHolder {
      public final WidgetPreviewList themeView;

      public ThemeHolder(View itemView) {
         super(itemView);
         this.themeView = (WidgetPreviewList) itemView;
         // The theme row forwards its preview clicks straight to the adapter's listener.
         this.themeView.setPreviewClickResult(AppListAdapter.this.clickListener);
      }
   }

   public final class AppHolder extends RecyclerView.ViewHolder {
      public final AppItemView appView;

      public AppHolder(View itemView) {
         super(itemView);
         this.appView = (AppItemView) itemView;
         this.appView.setColors(-16777216, Color.parseColor("#40333333"));
         this.appView.setOnClickListener(v -> {
            // getLayoutPosition is read at tap time, so the group matches visibleApps as last laid
            // out.
            WidgetGroup group = visibleApps.get(getLayoutPosition());
            // The click listener must be a PickerCallback, or the cast fails on
            // the first tap.
            PickerCallback handler = (PickerCallback) clickListener;
            // A single widget is added directly, several open the chooser dialog.
            if (group.providers.size() == 1) {
               WidgetPickerView.showWidgetPreview(handler.picker, group, group.providers.get(0));
            } else {
               new ChooseWidgetDialog(handler.picker.getContext(), group, new PreviewCallback(handler, group)).show();
            }
         });
      }
   }
}
