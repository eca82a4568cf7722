/*
 * Feeds a grid with one ImageView per drawable in WALLPAPERS, each as wide as its cell, 200 dp
 * high and center-cropped. getItem returns the resource id and getItemId the position; the
 * position is what a tap passes on to the full-screen preview.
 */
package app.launcher.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltadex.iscreen.R;

/**
 * Grid cells of the bundled wallpapers, in the order FullImageActivity shows them by position.
 */
public class WallpaperAdapter extends BaseAdapter {
    /**
     * getCount, getItem and getView all index this array, so its length bounds every valid
     * position.
     */
    public static final int[] WALLPAPERS = {
            R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5,
            R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10,
            R.drawable.img11, R.drawable.img12, R.drawable.img16, R.drawable.img14, R.drawable.img15
    };
    public final Context context;

    public WallpaperAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WALLPAPERS.length;
    }

    @Override
    public Object getItem(int position) {
        return WALLPAPERS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView. Its size and image are set again
        // on every call, so no earlier wallpaper stays; 200 dp is 600 px at density 3.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * context.getResources().getDisplayMetrics().density)));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(WALLPAPERS[position]);
        return view;
    }
}
