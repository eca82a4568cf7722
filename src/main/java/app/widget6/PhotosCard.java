/*
 * Edit card for a photo widget: a white card with an add button in the title row and a two-row
 * photo grid at the bottom. photoPaths is the adapter's backing list. setViewWidget fills it from
 * the widget's PhotoList, the add button hands this card to the workspace and opens the image
 * picker, and removals edit the list in place. commit copies photoPaths back into the theme and
 * refreshes the widget preview, so nothing reaches the widget until then.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dock2.WorkspaceLayout;
import app.dragicon.AnimatedCardView;
import app.dragicon.PreviewImageView;
import app.picker.PhotoAdapter;
import app.theme3.PhotoList;

import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.HomeCallback;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import java.io.File;
import java.util.ArrayList;

public final class PhotosCard extends ItemCard {
    public final RecyclerView photoList;
    public final ArrayList<String> photoPaths = new ArrayList<>();
    public final PhotoAdapter photoAdapter;

    public PhotosCard(Context paramContext) {
        super(paramContext);
        // -1 is opaque white and -16777216 is opaque black, so the title reads black on white.
        setCardBackgroundColor(-1);
        titleText.setTextColor(-16777216);

        int wScreen = getResources().getDisplayMetrics().widthPixels;
        int padding = wScreen / 50;

        ImageView addButton = new ImageView(paramContext);
        addButton.setOnClickListener(new OnClickListener() {
            public void onClick(View param1View) {
                // The click requires listener to be a WorkspaceLayout.PositionListener. The card
                // is stored in workspace.card and the widget's area becomes the activity's
                // cropMode before the picker opens with argument 3.
                EditWidgetCallback callback = listener;
                int workspaceArea = viewWidget.getApps().area();
                WorkspaceLayout workspace = ((WorkspaceLayout.PositionListener)callback).workspace;
                workspace.card = PhotosCard.this;
                HomeActivity activity = ((HomeCallback) workspace.orgResult).outer;
                activity.cropMode = workspaceArea;
                HomeActivity.openImagePicker(activity, 3);
            }
        });

        addButton.setImageResource(R.drawable.ic_add_photo);
        addButton.setBackgroundResource(R.drawable.sel_add_photo);
        addButton.setPadding(padding, padding, padding, padding);
        int size = (int)(wScreen * 7.7f / 100);
        row.addView(addButton, size, size);

        int widgetPadding = (int)(wScreen * 3.7f / 100);
        photoList = new RecyclerView(paramContext);
        photoList.setHasFixedSize(true);
        photoList.setId(332);
        // Height is 48% of width in integer math, 518 px on a 1080 px screen. Rule 12 pins the
        // grid to the card bottom.
        RelativeLayout.LayoutParams photoListParams = new RelativeLayout.LayoutParams(-1, (wScreen * 48) / 100);

        photoListParams.setMargins(widgetPadding, 0, widgetPadding, widgetPadding);
        photoListParams.addRule(12);
        content.addView(photoList, photoListParams);


        photoAdapter = new PhotoAdapter(photoPaths, new PhotoAdapter.PhotoListener() {
            public final void onPhotoClick(int param1Int) {}

            public final void onPhotoRemove(int position) {
                // Removal is skipped when only one photo remains, so this path never drops the
                // list below one entry.
                if (photoPaths.size() > 1) {
                    // The path is captured before removal because the list entry is gone by the
                    // time the thread runs.
                    final String path = photoPaths.get(position);
                    (new Thread(new Runnable() {
                        public final void run() {
                            File photo = new File(path);
                            if (photo.exists()) {
                                photo.delete();
                            }
                        }
                    })).start();
                    // The list entry is removed at once on the calling thread, while the file
                    // deletion runs on its own thread.
                    photoPaths.remove(position);
                    photoAdapter.notifyItemRemoved(position);
                }
            }
        });

        photoList.setAdapter(photoAdapter);
        // Two spans with orientation 0 (horizontal) lay photos out in two rows that scroll
        // sideways.
        photoList.setLayoutManager(new GridLayoutManager(getContext(), 2, 0, false));

        TextM photoTitle = new TextM(paramContext);
        photoTitle.setGravity(Gravity.CENTER_VERTICAL);
        photoTitle.setText(R.string.content_setting_photo);
        photoTitle.setId(122);
        photoTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (wScreen * 2.8f)/100);
        photoTitle.setTextColor(Color.parseColor("#8e8e8f"));

        RelativeLayout.LayoutParams photoTitleParams = new RelativeLayout.LayoutParams(-2, -1);
        // Id 121 is ItemCard's title row, so this hint fills the gap between the row and the grid.
        photoTitleParams.addRule(RelativeLayout.BELOW, 121);
        photoTitleParams.addRule(RelativeLayout.ABOVE, photoList.getId());
        photoTitleParams.setMargins(widgetPadding, 0, widgetPadding, 0);
        content.addView(photoTitle, photoTitleParams);
    }

    public final void commit() {
        PhotoList photoList = (PhotoList)viewWidget.getApps();
        ArrayList<String> updatedPhotos = photoPaths;
        photoList.photos.clear();
        photoList.photos.addAll(updatedPhotos);
        ((PreviewImageView)viewWidget).updatePreview();
    }

    public void setViewWidget(AnimatedCardView widget) {
        super.setViewWidget(widget);
        setIconAndText(R.drawable.photos_icon, widget.getApps().label, R.string.photo);
        // Paths are appended to photoPaths, then the adapter is told to rebind every item.
        photoPaths.addAll(((PhotoList)widget.getApps()).photos);
        photoAdapter.notifyDataSetChanged();
    }
}
