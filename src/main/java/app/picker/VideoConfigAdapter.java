/*
 * Lists named integer options as radio buttons, checking each whose value equals selectedValue,
 * and applies a tapped value to one video recording setting. The tap path climbs from callback to
 * its owning VideoListDialog, then to that dialog's ActivitySetupVideo listener, and the view that
 * listener recorded as clicked picks which record field is written. callback must therefore be a
 * VideoListDialog.VideoSetupBinder and the dialog's listener an
 * ActivitySetupVideo.ConfigSelectListener, since both are cast without a check.
 */
package app.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.controlcenter.ActivitySetupVideo;

import java.util.ArrayList;

import app.dialog.VideoListDialog;
import app.model4.NamedValue;
import app.passcode.ViewUtils;

public final class VideoConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Fixed at construction; a tap closes the dialog instead of re-checking rows, so this value is
    * never updated.
    */
   public final int selectedValue;
   public final ArrayList<NamedValue> options;
   public final VideoConfigAdapter.VideoConfigCallback callback;

   public VideoConfigAdapter(int selectedValue, ArrayList<NamedValue> options, VideoConfigAdapter.VideoConfigCallback callback) {
      this.selectedValue = selectedValue;
      this.options = options;
      this.callback = callback;
   }

   @Override
   public int getItemCount() {
      return this.options.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      VideoConfigHolder nameHolder = (VideoConfigHolder) holder;
      nameHolder.radioButton.setText(this.options.get(position).name);
      // Checked state is set on every bind, so a recycled button that was checked gets cleared;
      // two options sharing a value would both show as checked.
      nameHolder.radioButton.setChecked(this.options.get(position).value == this.selectedValue);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new VideoConfigAdapter.VideoConfigHolder(ViewUtils.inflate2(parent, R.layout.item_video_config, parent, false));
   }

   /**
    * Has no methods; the click handler depends on the concrete VideoSetupBinder behind it.
    */
   public interface VideoConfigCallback {
   }

   public final class VideoConfigHolder extends RecyclerView.ViewHolder {
      public RadioButton radioButton;

      public VideoConfigHolder(View itemView) {
         super(itemView);
         radioButton = itemView.findViewById(R.id.rb);
         radioButton.setOnClickListener(v -> {
            int value = options.get(getLayoutPosition()).value;
            VideoListDialog dialog = ((VideoListDialog.VideoSetupBinder) callback).owner;
            ActivitySetupVideo.ConfigSelectListener selectListener = (ActivitySetupVideo.ConfigSelectListener) dialog.listener;
            ActivitySetupVideo video = selectListener.owner;
            // The row that opened the dialog decides which setting receives the value.
            switch (selectListener.clickedView.getId()) {
               case R.id.ll_bitrate:
                  video.record.videoBitrate = value;
                  break;
               case R.id.ll_bitrate_audio:
                  video.record.audioBitrate = value;
                  break;
               case R.id.ll_channels:
                  video.record.channels = value;
                  break;
               case R.id.ll_frame:
                  video.record.frameRate = value;
                  break;
               case R.id.ll_resolution:
                  video.record.quality = value;
                  break;
               case R.id.ll_sample_rate:
                  video.record.sampleRate = value;
                  break;
               // Any other clicked id writes nothing, yet the screen is still refreshed and the
               // dialog closed.
               default:
                  break;
            }
            // The field is written before refreshSettings so the refreshed screen shows the new
            // value. The dialog is cancelled last.
            video.refreshSettings();
            dialog.cancel();
         });
      }
   }
}
