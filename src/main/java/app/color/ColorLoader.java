/*
 * Reads the color.json asset on a background thread, parses it with Gson into a list of strings,
 * and hands the list to the ColorAdapter through a Handler on the main looper. Both the append and
 * the completion message go through that same handler, so the adapter is only changed on the UI
 * thread.
 */
package app.color;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.storage.RawTypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ColorLoader implements Runnable {
    public final Activity activity;
    public final ColorAdapter adapter;

    public ColorLoader(ColorAdapter adapter, Activity activity2) {
        this.adapter = adapter;
        activity = activity2;
    }

    @Override
    public void run() {
        // The handler is bound to the main looper, so the posted append and ColorLoadCallback both
        // run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper(), new ColorLoadCallback(this));
        String json = "";
        try {
            InputStream is = activity.getAssets().open("color.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (IOException e) {
        }
        if (!json.isEmpty()) {
            final ArrayList<String> temp = new Gson().fromJson(json, new RawTypeToken().getType());
            if (temp != null && temp.size() > 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.colors.addAll(temp);
                    }
                });
            }
        }
        // The append was posted before this message is sent, and the main queue runs them in that
        // order, so notifyDataSetChanged already sees the new colors; the message is sent even
        // when reading or parsing yielded nothing.
        handler.sendEmptyMessage(1);
    }
}
