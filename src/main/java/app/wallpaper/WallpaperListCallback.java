/*
 * Volley response listener that parses the body as a JSON array of objects, turns each object into
 * a ThumbLink appended to the screen's wallpapers list, and then calls setupGrid. Grid setup runs
 * whether or not parsing succeeded.
 */
package app.wallpaper;

import app.model.ThumbLink;
import com.android.volley.Response;

import com.zaltadex.iscreen.ui.wallpaper.ActivityWallpaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WallpaperListCallback implements Response.Listener {

    public final ActivityWallpaper wallpaper;

    @Override
    public final void onResponse(Object result) {
        // The response must be a String; any other type throws ClassCastException before parsing
        // starts.
        String response = (String) result;

        try {
            JSONArray data = new JSONArray(response);

            // A JSONException on any element stops the loop, but the items already added stay in
            // the list.
            for (int i = 0; i < data.length(); i++) {

                JSONObject obj = data.getJSONObject(i);

                String thumb = obj.getString("link");
                // replace rewrites every occurrence of the first host prefix, not just the first
                // one, and the same rewrite is applied to the thumb value below.
                if (thumb != null)
                    thumb = thumb.replace("www.dropbox", "dl.dropboxusercontent");

                String full = obj.getString("thumb");
                if (full != null)
                    full = full.replace("www.dropbox", "dl.dropboxusercontent");

                // The "thumb" value becomes the first ThumbLink argument and the "link" value the
                // second.
                wallpaper.wallpapers.add(new ThumbLink(full, thumb));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ActivityWallpaper.setupGrid(wallpaper);
    }

    public WallpaperListCallback(ActivityWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
