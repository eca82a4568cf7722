/*
 * Lists photo strings after a leading add-photo cell, loads each photo with Glide, and lets the
 * user remove one or pick a new one. Adapter position p shows photos[p-1], so the item count is
 * one more than the list size. The view type chooses First, Last or plain holders, which differ
 * only in outer padding. Taps go through the listener, which must be a ThemeSettingCallback. A
 * removal asks its listener to refresh the background image, and the add cell launches the image
 * picker of the ActivityEditTheme that is that listener's context.
 */
package app.color;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppUtils;
import com.zaltadex.iscreen.ui.theme_setting.ActivityEditTheme;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.theme_setting.ThemeSettingCallback;

import java.util.ArrayList;

public final class PhotoAdapter extends RecyclerView.Adapter {

    /**
     * Shared by reference with the caller; the remove button changes this list directly.
     */
    public final ArrayList<String> photos;
    public final PhotoActionListener listener;

    public PhotoAdapter(ArrayList<String> arrayList, PhotoActionListener listener) {
        this.photos = arrayList;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        // Only view type 0, produced for position 0, creates a FirstPhotoViewHolder, so this check
        // picks out position 0.
        if (photoViewHolder instanceof FirstPhotoViewHolder) {
            // the first cell is the "add photo" button
            photoViewHolder.cell.setVisibilityViewDel(8);
            photoViewHolder.cell.setPhoto(null);
            return;
        }
        photoViewHolder.cell.setVisibilityViewDel(0);
        // Shifted by one for the add cell, so position 1 shows photos[0].
        photoViewHolder.cell.setPhoto(photos.get(i2 - 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        if (i2 == 0) {
            return new FirstPhotoViewHolder(new PhotoCell(viewGroup.getContext()));
        } else if (i2 == 1) {
            return new LastPhotoViewHolder(new PhotoCell(viewGroup.getContext()));
        }

        return new PhotoViewHolder(new PhotoCell(viewGroup.getContext()));
    }

    @Override
    public final int getItemCount() {
        return photos.size() + 1;
    }

    @Override
    public final int getItemViewType(int i2) {
        // With three photos the count is 4: position 0 is type 0, position 3 (equal to the size)
        // is type 1, and positions 1 and 2 are type 2. With no photos only position 0 exists, and
        // it matches the first test.
        if (i2 == 0) {
            return 0;
        } else if (i2 == photos.size()) {
            return 1;
        }

        return 2;
    }

    public interface PhotoActionListener {
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public PhotoCell cell;

        public PhotoViewHolder(final PhotoCell photoCell) {
            super(photoCell);
            this.cell = photoCell;
            View.OnClickListener removeListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    int layoutPosition = getLayoutPosition();
                    // Removes the entry at position minus one and notifies using the adapter
                    // position, which keeps the one-cell offset; tapping the remove button at
                    // position 2 removes photos[1].
                    getAdapter().photos.remove(layoutPosition - 1);
                    getAdapter().notifyItemRemoved(layoutPosition);
                    // The cast requires the listener to be a ThemeSettingCallback; its listener is
                    // then asked to refresh the background image after the list shrinks.
                    PhotoActionListener actionListener = getAdapter().listener;
                    ((ThemeSettingCallback) actionListener).listener.refreshBackgroundImage();
                }
            };
            photoCell.removeButton.setOnClickListener(removeListener);
            photoCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // only the "add photo" cell hides its remove button
                    if (photoCell.removeButton.getVisibility() == 8) {
                        // Requires the listener's inner listener to have an ActivityEditTheme as
                        // its context, whose imagePickerLauncher receives the pick request; 8 is
                        // View.GONE.
                        AppUtils.launchImagePicker(((ActivityEditTheme) ((ThemeSettingCallback) getAdapter().listener).listener.getContext()).imagePickerLauncher);
                    }
                }
            });
        }

        final PhotoAdapter getAdapter() {
            return PhotoAdapter.this;
        }
    }

    public final class FirstPhotoViewHolder extends PhotoViewHolder {
        public FirstPhotoViewHolder(PhotoCell photoCell) {
            super(photoCell);
            // Left padding only, so the strip starts inset; LastPhotoViewHolder mirrors it on the
            // right.
            photoCell.setPadding(photoCell.padding, 0, 0, 0);
        }
    }

    public final class LastPhotoViewHolder extends PhotoViewHolder {
        public LastPhotoViewHolder(PhotoCell photoCell) {
            super(photoCell);
            photoCell.setPadding(0, 0, photoCell.padding, 0);
        }
    }

    public final class PhotoCell extends RelativeLayout {
        public final int padding;
        public final ImageView photoView;
        public final ImageView removeButton;

        public PhotoCell(Context context) {
            super(context);
            // All sizes scale with the shorter screen side. At 1080 px the card is 120 wide and
            // 120*192/108 = 213 tall, margins are 32, the corner radius is 21.6 and the elevation
            // is 13.5.
            int screenMinSize = AppUtils.getScreenMinSize(context);
            int i2 = screenMinSize / 9;
            this.padding = (screenMinSize * 3) / 100;
            LinearLayout linearLayout = new LinearLayout(context);
            addView(linearLayout, -2, -2);
            CardView cardView = new CardView(context, null);
            cardView.setRadius(screenMinSize / 50.0f);
            cardView.setCardElevation(screenMinSize / 80.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i2, (i2 * 192) / 108);
            layoutParams.setMargins(this.padding, this.padding, this.padding, this.padding);
            linearLayout.addView(cardView, layoutParams);
            this.photoView = new ImageView(context);
            this.photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cardView.addView(this.photoView, -1, -1);
            int a = screenMinSize / 100;
            int b = screenMinSize / 12;
            // Added to the RelativeLayout after the card's container with no layout rules, so it
            // sits at the top-left corner over the card; at 1080 px it is 90 px square with 10 px
            // inner padding.
            this.removeButton = new ImageView(context);
            this.removeButton.setImageResource(R.drawable.ic_remove_widget);
            this.removeButton.setPadding(a, a, a, a);
            addView(this.removeButton, b, b);
        }

        public void setPhoto(String str) {
            // A null string marks the add cell, which shows the add-wallpaper drawable instead of
            // loading anything.
            if (str == null) {
                this.photoView.setImageResource(R.drawable.im_add_wallpaper);
                return;
            }

            try {
                // An IllegalArgumentException from Glide is dropped, and the image view keeps
                // whatever it showed before.
                Glide.with(getContext()).load(str).into(this.photoView);
            } catch (IllegalArgumentException unused) {
            }
        }

        public void setVisibilityViewDel(int val) {
            this.removeButton.setVisibility(val);
        }
    }
}
