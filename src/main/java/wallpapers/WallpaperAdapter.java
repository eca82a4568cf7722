/*
 * Wallpaper grid adapter over a list where nulls are special: a null at position 0 is an
 * add-wallpaper tile, a null elsewhere a native ad row. Item rows load a thumbnail or link with
 * Glide, show a play icon when a cached copy exists under cachePath, and lock rows from position 6
 * on unless purchased or lock mode is off. WallpaperClickListener, LockClickListener and
 * FileDeleteClickListener handle clicks, reading items and cachePath from this adapter.
 */
package wallpapers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ThumbLink;
import app.util2.AppUtils;

import com.bumptech.glide.Glide;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.iiiii_SplashActivity;
import com.pesonal.adsdk.AdManager;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter {

    public final ArrayList<ThumbLink> items;
    public Activity activity;
    public String cachePath;
    /**
     * WallpaperClickListener casts this to ActivityWallpaper, so it must be one.
     */
    public final ItemClickCallback listener;

    public interface ItemClickCallback {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView playIcon;
        public ImageView previewImage;
        public LinearLayout lockLayout;
        public RelativeLayout mainLayout;

        public ItemViewHolder(View view) {
            super(view);
            this.playIcon = view.findViewById(R.id.iv_play);
            this.previewImage = view.findViewById(R.id.pc);
            this.lockLayout = view.findViewById(R.id.ic_lay_lockimage);
            this.mainLayout = view.findViewById(R.id.rl_main);
        }
    }

    public WallpaperAdapter(Activity activity2, ItemClickCallback itemClickCallback, ArrayList<ThumbLink> arrayList) {
        this.activity = activity2;
        this.listener = itemClickCallback;
        // Set once; file checks append a link's last segment to it.
        this.cachePath = AppUtils.getWallpaperDir(activity);
        this.items = arrayList;
    }

    /**
     * Lets callers on any thread request a refresh that runs on the main looper.
     */
    public final void notifyItemsChangedLater() {
        new Handler(Looper.getMainLooper()).post(new AdapterRefreshRunnable(this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        // Type 1 from getItemViewType gets an ad row; every other type gets an item row.
        if (i == 1) {
            return new NativeAdViewHolder(from.inflate(R.layout.nativeitem, viewGroup, false));
        }
        return new ItemViewHolder(from.inflate(R.layout.zsexdrf_items_wallpaper_view, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int i) {
        // The cast holds for both row types because NativeAdViewHolder extends ItemViewHolder; ad
        // rows are then skipped.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        if (getItemViewType(i) != 1) {
            final ThumbLink item = items.get(i);
            // Only position 0 gets here with a null item, since other nulls are ad rows.
            if (item == null) {
                Glide.with(activity).load(R.drawable.im_add_wallpaper).into(itemHolder.previewImage);
            } else if (item.thumb != null) {
                Glide.with(activity).load(item.thumb).into(itemHolder.previewImage);
            } else {
                Glide.with(activity).load(item.link).into(itemHolder.previewImage);
            }
            if (item == null) {
                itemHolder.playIcon.setVisibility(View.GONE);
            } else {
                String itemUrl = item.link;
                itemHolder.playIcon.setVisibility(View.GONE);
                // Links containing "default" never show the icon; others show it only when
                // cachePath plus the last segment exists, e.g. a link ending /x.mp4 checks
                // cachePath + "/x.mp4".
                if (!itemUrl.contains("default")) {
                    String url = itemUrl.substring(itemUrl.lastIndexOf("/"));
                    String absPathToVideo = cachePath + url;
                    File videoFile = new File(absPathToVideo);
                    if (videoFile.exists()) {
                        itemHolder.playIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Positions 0 to 5 are never locked; from 6 on the lock shows, hiding the play icon,
            // only when not purchased and lockMode is "on".
            if (i < 6) {
                itemHolder.lockLayout.setVisibility(View.GONE);
            } else if (!iiiii_SplashActivity.purchased && AdManager.lockMode.equals("on")) {
                itemHolder.lockLayout.setVisibility(View.VISIBLE);
                itemHolder.playIcon.setVisibility(View.GONE);
            } else {
                itemHolder.lockLayout.setVisibility(View.GONE);
            }
            // Listeners are recreated on each bind so they capture this row's position and item.
            itemHolder.mainLayout.setOnClickListener(new WallpaperClickListener(this, i));
            itemHolder.lockLayout.setOnClickListener(new LockClickListener(this));
            itemHolder.playIcon.setOnClickListener(new FileDeleteClickListener(this, item));
        }
    }

    @Override
    public final int getItemViewType(int i) {
        // Nulls at 0 and 3 give types 2 and 1; any non-null entry gives 2.
        return (items.get(i) == null && i != 0) ? 1 : 2;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class NativeAdViewHolder extends ItemViewHolder {
        public NativeAdViewHolder(View view) {
            super(view);
            // The ad request starts when the holder is created, using the first id of each
            // network's list.
            AdManager.getInstance(activity).showNativeAd(view.findViewById(R.id.native_container), view.findViewById(R.id.shimmarLayout), AdManager.firstNetworkNativeIds[0], AdManager.fourthNetworkNativeIds[0], AdManager.secondNetworkNativeIds[0], AdManager.thirdNetworkNativeIds[0]);
        }
    }
}
