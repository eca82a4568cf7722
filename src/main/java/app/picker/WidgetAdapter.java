/*
 * Shows preview images of app widget providers and, on tap, closes its chooser dialog and hands
 * the chosen provider to the widget preview. Binding loads each provider's preview drawable at the
 * screen density through Glide. The click path casts listener to
 * ChooseWidgetDialog.WidgetPickerHost to reach the dialog, then reads the provider from the
 * dialog's request instead of from widgets, so both lists are expected to hold the same providers
 * in the same order.
 */
package app.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;

import java.util.ArrayList;

import app.passcode.ViewUtils;
import ui.widgetpicker.ChooseWidgetDialog;
import widget.picker.PreviewCallback;
import widget.picker.WidgetPickerView;

public final class WidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final ArrayList<AppWidgetProviderInfo> widgets;
   public final WidgetAdapter.WidgetListener listener;

   public WidgetAdapter(ArrayList<AppWidgetProviderInfo> widgets, WidgetAdapter.WidgetListener listener) {
      this.widgets = widgets;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.widgets.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      WidgetAdapter.WidgetHolder widgetHolder = (WidgetAdapter.WidgetHolder) holder;
      Context context = widgetHolder.preview.getContext();
      // loadPreviewImage can return null for a provider that declares no preview image.
      Glide.with(widgetHolder.preview).load(this.widgets.get(position).loadPreviewImage(context, context.getResources().getDisplayMetrics().densityDpi)).into(widgetHolder.preview);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new WidgetAdapter.WidgetHolder(ViewUtils.inflate2(parent, R.layout.item_preview_widget, parent, false));
   }

   public interface WidgetListener {
   }

   public final class WidgetHolder extends RecyclerView.ViewHolder {
      public ImageView preview;

      public WidgetHolder(View itemView) {
         super(itemView);
         this.preview = itemView.findViewById(R.id.im_preview);
         this.preview.setOnClickListener(v -> {
            int position = getLayoutPosition();
            ChooseWidgetDialog dialog = ((ChooseWidgetDialog.WidgetPickerHost) listener).owner;
            // The dialog is cancelled first; its request and listener fields are still read after
            // the cancel to finish the hand-off.
            dialog.cancel();
            // The position indexes the dialog's provider list, not widgets, which is why the two
            // lists must line up.
            AppWidgetProviderInfo info = dialog.request.providers.get(position);
            PreviewCallback callback = (PreviewCallback) dialog.listener;
            WidgetPickerView.showWidgetPreview(callback.parent.picker, callback.item, info);
         });
      }
   }
}
