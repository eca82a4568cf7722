/*
 * Reads color.json on a background thread, parses it with Gson into hex strings and turns each one
 * into a single-color TripleValue off the main thread. It then appends these to the SwatchAdapter
 * and triggers a refresh through a Handler on the main looper. Because the values are appended,
 * they follow the constructor's picker entry and palettes at the end of the list.
 */
package app.color;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.model4.TripleValue;
import app.storage.AppTypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class SwatchLoader implements Runnable {
    public final Activity activity;
    public final SwatchAdapter adapter;

    public SwatchLoader(SwatchAdapter adapter2, Activity activity2) {
        this.adapter = adapter2;
        activity = activity2;
    }

    @Override
    public void run() {
        // Bound to the main looper, so the posted append and SwatchLoadCallback both run on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper(), new SwatchLoadCallback(this));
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
            ArrayList<String> temp = new Gson().fromJson(json, new AppTypeToken().getType());
            if (temp != null && temp.size() > 0) {
                final ArrayList<TripleValue> parsed = new ArrayList<>();
                // Color.parseColor runs here on the background thread, so a malformed entry throws
                // IllegalArgumentException out of run before anything is posted or the refresh
                // message is sent.
                for (String str : temp) {
                    parsed.add(new TripleValue(Color.parseColor(str)));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (TripleValue value : parsed) {
                            adapter.swatches.add(value);
                        }
                    }
                });
            }
        }
        // The append was posted before this message, and the main queue keeps that order, so the
        // refresh sees the new swatches; the message is sent even when the file yielded nothing.
        handler.sendEmptyMessage(1);
    }
}
