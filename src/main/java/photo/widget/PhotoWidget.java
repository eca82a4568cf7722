/*
 * A widget panel that lets the user pick photos, lists them horizontally beside an add button, and
 * shows a tapped photo on one of three page cards. Tapping add checks storage or media permission
 * (asking through Dexter if needed), records the state's area on the host activity and opens the
 * image picker. photoPaths is what the adapter shows; when applyPageState is called with reset, it
 * refills photoPaths from primaryPaths or secondaryPaths, depending on whether the area is 8.
 * onAddWidget copies photoPaths into the PhotoList state, starts a PhotoCopyTask thread on the
 * other path list and hands the state to the workspace to place.
 */
package photo.widget;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.HomeCallback;
import com.zaltadex.iscreen.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.picker.PhotoAdapter;
import app.theme3.PhotoList;
import app.util2.DeviceAppHelper;
import app.widget8.WidgetPanel;
import app.dock2.WorkspaceLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoWidget extends WidgetPanel implements View.OnClickListener, PhotoAdapter.PhotoListener {
    public final ImageView firstPreview;
    public final ImageView secondPreview;
    public final ImageView thirdPreview;
    /**
     * Handed to photoAdapter at construction; every change to it here is followed by a matching
     * adapter notify call.
     */
    public final ArrayList<String> photoPaths;
    public final PhotoAdapter photoAdapter;
    public final RecyclerView photoList;
    /**
     * primaryPaths is reloaded when the area is 8 and secondaryPaths otherwise; onPhotoRemove
     * drops the same index from the matching list.
     */
    public final ArrayList<String> primaryPaths = new ArrayList<>();
    public final ArrayList<String> secondaryPaths = new ArrayList<>();

    public PhotoWidget(Context context) {
        super(context);
        setLabel(getResources().getString(R.string.photo), R.drawable.sel_add_widget_blue);
        this.logo.setImageResource(R.drawable.photos_icon);
        this.state = new PhotoList(getContext().getString(R.string.photo));
        this.firstPreview = new ImageView(context);
        getPageCard(0).addView(this.firstPreview, -1, -1);
        this.secondPreview = new ImageView(context);
        getPageCard(1).addView(this.secondPreview, -1, -1);
        this.thirdPreview = new ImageView(context);
        getPageCard(2).addView(this.thirdPreview, -1, -1);
        this.photoPaths = new ArrayList<>();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // With a screen 1000 pixels wide, sizeUnit is 40 and itemSize is 160, so the card gets
        // elevation 10 and corner radius 160 × 42 / 180 ≈ 37.3.
        int sizeUnit = metrics.widthPixels / 25;
        int itemSize = metrics.widthPixels * 4 / 25;
        CardView addButton = new CardView(context, null);
        // A fixed id lets the list's END_OF rule (17) point at this card; rule 3 is BELOW the
        // logo.
        addButton.setId(11111);
        addButton.setCardElevation(metrics.widthPixels / 100);
        addButton.setRadius(itemSize * 42.0f / 180.0f);
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        addParams.addRule(3, this.logo.getId());
        int gap = sizeUnit * 2;
        addParams.setMargins(sizeUnit, gap, sizeUnit, sizeUnit);
        this.panel.addView(addButton, addParams);
        ImageView addIcon = new ImageView(context);
        addIcon.setPadding(sizeUnit, sizeUnit, sizeUnit, sizeUnit);
        addIcon.setImageResource(R.drawable.ic_add_photo);
        addIcon.setOnClickListener(this);
        addButton.addView(addIcon, -1, -1);
        this.photoList = new RecyclerView(context);
        this.photoList.setHasFixedSize(true);
        // Height is itemSize plus the 2 × sizeUnit gap, so 240 pixels on a 1000-pixel-wide screen.
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, itemSize + gap);
        listParams.addRule(3, this.logo.getId());
        listParams.addRule(17, addButton.getId());
        listParams.setMargins(0, sizeUnit, 0, 0);
        this.panel.addView(this.photoList, listParams);
        this.photoAdapter = new PhotoAdapter(this.photoPaths, this);
        this.photoList.setAdapter(this.photoAdapter);
        // Orientation 0 is horizontal, not reversed.
        this.photoList.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.settingsButton.setVisibility(View.GONE);
    }

    @Override // app.widget8.WidgetPanel
    public final void applyPageState(boolean reset) {
        super.applyPageState(reset);
        // Without reset, the list is left as it is.
        if (reset) {
            int oldSize = this.photoPaths.size();
            if (oldSize > 0) {
                this.photoPaths.clear();
                // Removal is notified before the refill, so the adapter never sees both the old
                // and new counts at once.
                this.photoAdapter.notifyItemRangeRemoved(0, oldSize);
            }
            // Nothing is added when the chosen source list is empty, so the list stays cleared.
            if (this.state.area() == 8) {
                if (this.primaryPaths.size() > 0) {
                    this.photoPaths.addAll(this.primaryPaths);
                    this.photoAdapter.notifyDataSetChanged();
                }
            } else if (this.secondaryPaths.size() > 0) {
                this.photoPaths.addAll(this.secondaryPaths);
                this.photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With permission already held, the picker opens at once with request code 3; otherwise
        // the request below runs first.
        if (DeviceAppHelper.hasStoragePermission(getContext())) {
            int size = this.state.area();
            HomeActivity homeActivity = ((HomeCallback) this.host.orgResult).outer;
            homeActivity.cropMode = size;
            HomeActivity.openImagePicker(homeActivity, 3);
            return;
        }
        String[] permissions;
        // From API 33 on, media read permissions replace the external storage pair.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"};
        } else {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        Dexter.withContext(getContext())
                .withPermissions(permissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // Same steps as the granted path above, reached only if every requested
                        // permission was granted.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            WidgetPanel panel = PhotoWidget.this;
                            WorkspaceLayout workspace = panel.host;
                            int size = panel.state.area();
                            HomeActivity homeActivity = ((HomeCallback) workspace.orgResult).outer;
                            homeActivity.cropMode = size;
                            HomeActivity.openImagePicker(homeActivity, 3);
                        } else {
                            Toast.makeText(PhotoWidget.this.getContext(), R.string.permission_denied, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continues the request without showing any rationale UI.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    @Override // app.widget8.WidgetPanel
    public final void onAddWidget() {
        // An empty selection shows a toast and places nothing.
        if (this.photoPaths.size() == 0) {
            Toast.makeText(getContext(), R.string.no_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        PhotoList photoList = (PhotoList) this.state;
        ArrayList<String> paths = this.photoPaths;
        // Clear then addAll replaces the state's photos with the current selection instead of
        // adding to it.
        photoList.photos.clear();
        photoList.photos.addAll(paths);
        // Area 8 copies secondaryPaths and any other area copies primaryPaths, each on its own
        // thread and only when that list is non-empty.
        if (this.state.area() == 8) {
            if (this.secondaryPaths.size() > 0) {
                new Thread(new PhotoCopyTask(this.secondaryPaths)).start();
            }
        } else if (this.primaryPaths.size() > 0) {
            new Thread(new PhotoCopyTask(this.primaryPaths)).start();
        }
        WorkspaceLayout workspace = ((WorkspaceLayout.ContentControllerCallback) this.listener).outer;
        // pendingItem must be set before placePendingItem is called.
        workspace.pendingItem = this.state;
        workspace.placePendingItem();
    }

    @Override // app.picker.PhotoAdapter.PhotoListener
    public final void onPhotoClick(int position) {
        if (this.state.area() == 8) {
            // Preview choice: area 8 uses the second card, area 4 the first, and any other area
            // the third.
            Glide.with(getContext()).load(this.photoPaths.get(position)).into(this.secondPreview);
        } else if (this.state.area() == 4) {
            Glide.with(getContext()).load(this.photoPaths.get(position)).into(this.firstPreview);
        } else {
            Glide.with(getContext()).load(this.photoPaths.get(position)).into(this.thirdPreview);
        }
    }

    @Override // app.picker.PhotoAdapter.PhotoListener
    public final void onPhotoRemove(int position) {
        // Taken before removal so the background thread deletes the removed photo's file.
        final String removedPath = this.photoPaths.get(position);
        // The file is deleted off the UI thread; a missing file is skipped.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                File file = new File(removedPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }).start();
        // Removed and notified at the same position so the adapter's indexes stay aligned.
        this.photoPaths.remove(position);
        this.photoAdapter.notifyItemRemoved(position);
        // Assumes photoPaths and the matching source list hold the same paths in the same order,
        // so one index fits both.
        if (this.state.area() == 8) {
            this.primaryPaths.remove(position);
        } else {
            this.secondaryPaths.remove(position);
        }
        // With no photos left, the previews are cleared with resource 0 and the method returns.
        if (this.photoPaths.size() == 0) {
            if (this.state.area() == 8) {
                this.secondPreview.setImageResource(0);
                return;

            } else {
                this.firstPreview.setImageResource(0);
                this.thirdPreview.setImageResource(0);
                return;
            }

        }

        // Otherwise the first remaining photo becomes the preview.
        if (this.state.area() == 8) {
            Glide.with(getContext()).load(this.photoPaths.get(0)).into(this.secondPreview);
        } else {
            Glide.with(getContext()).load(this.photoPaths.get(0)).into(this.firstPreview);
            Glide.with(getContext()).load(this.photoPaths.get(0)).into(this.thirdPreview);
        }
    }
}
