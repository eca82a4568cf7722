/*
 * Shows photo paths from a caller-owned list as rounded thumbnails, each with a delete badge,
 * building every row's views in code rather than from a layout. PhotoHolder sizes its cell from
 * the screen width, onBindViewHolder loads the path at that position with Glide, and taps on the
 * image or on the badge report the row's position to PhotoListener. The adapter itself never
 * removes items; removing from photos and notifying the adapter are left to the listener.
 */
package app.picker;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;

import java.util.ArrayList;

public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final ArrayList<String> photos;
   public final PhotoAdapter.PhotoListener listener;

   public PhotoAdapter(ArrayList<String> photos, PhotoAdapter.PhotoListener listener) {
      this.photos = photos;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      return this.photos.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      PhotoAdapter.PhotoHolder photoHolder = (PhotoAdapter.PhotoHolder) holder;
      // The request decodes at most 150 by 150, centre-crops, then rounds corners by 35 pixels;
      // loading into the view replaces any earlier request on a recycled holder.
      Glide.with(photoHolder.image).load(photos.get(position)).apply(new RequestOptions().override(150, 150).transform(new CenterCrop(), new RoundedCorners(35))).into(photoHolder.image);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new PhotoAdapter.PhotoHolder(new RelativeLayout(parent.getContext()));
   }

   public interface PhotoListener {
      void onPhotoClick(int position);

      void onPhotoRemove(int position);
   }

   public final class PhotoHolder extends RecyclerView.ViewHolder {
      public final ImageView image;

      public PhotoHolder(RelativeLayout itemView) {
         super(itemView);
         int w = itemView.getResources().getDisplayMetrics().widthPixels;
         // All sizes are fractions of the screen width: for w = 1000, space = 40, cardSize = 160
         // and itemSize = 40 * 2 + 160 = 240, so the card plus its margins on both sides fills the
         // cell exactly.
         int space = w / 25;
         int cardSize = w * 4 / 25;
         int itemSize = space * 2 + cardSize;
         itemView.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
         RelativeLayout content = new RelativeLayout(itemView.getContext());
         itemView.addView(content, -1, -1);
         CardView cardView = new CardView(itemView.getContext(), null);
         cardView.setCardElevation((float) (w / 100));
         // The radius scales with the card at 42/180 of its side; for cardSize 160 that is about
         // 37.3 pixels.
         cardView.setRadius(cardSize * 42.0f / 180.0f);
         RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(cardSize, cardSize);
         cardParams.setMargins(space, space, space, space);
         content.addView(cardView, cardParams);
         this.image = new ImageView(itemView.getContext());
         cardView.addView(this.image, -1, -1);
         ImageView delete = new ImageView(itemView.getContext());
         delete.setImageResource(R.drawable.ic_del_photo);
         delete.setBackgroundResource(R.drawable.ic_bg_tv_notification);
         // The badge is 1.5 times space square (60 for space 40) and is added to itemView after
         // content, so it draws on top of the card.
         RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(space * 3 / 2, space * 3 / 2);
         deleteParams.setMargins(space / 3, space / 3, space / 3, space / 3);
         deleteParams.addRule(21);
         itemView.addView(delete, deleteParams);
         // Both listeners receive the layout position read at tap time, which indexes photos as
         // currently laid out.
         delete.setOnClickListener(v -> listener.onPhotoRemove(getLayoutPosition()));
         this.image.setOnClickListener(v -> listener.onPhotoClick(getLayoutPosition()));
      }
   }
}
