/*
 * On click, deletes an item's cached file on a background thread, then refreshes the adapter on
 * the main thread.
 */
package wallpapers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.model.ThumbLink;

import java.io.File;

public final class FileDeleteClickListener implements View.OnClickListener {

    public final WallpaperAdapter adapter;
    public final ThumbLink item;

    @Override
    public void onClick(View view) {
        new Thread(() -> {
            String url = item.link;
            // The last segment keeps its slash, e.g. a link ending /a.mp4 gives cachePath +
            // "/a.mp4".
            String s = adapter.cachePath + url.substring(url.lastIndexOf("/"));
            File file = new File(s);
            if (file.exists())
                file.delete();

            // notifyDataSetChanged must run on the main thread, hence the post after the file
            // work.
            new Handler(Looper.getMainLooper()).post(() ->
                    adapter.notifyDataSetChanged()
            );
        }).start();
    }

    public FileDeleteClickListener(WallpaperAdapter wallpaperAdapter, ThumbLink ItemWallpapers) {
        this.adapter = wallpaperAdapter;
        this.item = ItemWallpapers;
    }
}
