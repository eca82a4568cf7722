/*
 * A Runnable that downloads a text resource, parses it as a JSON list of DownloadNotifier, and
 * appends the entries to the caller's list. It then signals the main thread. The base location is
 * the "download_url" preference, or DOWNLOAD_URL when that is unset, with a fixed path appended.
 * On the main thread the callback is cast to HomeActivityListenerHolder, and a download of the
 * list starts if the list is non-empty. The links list is filled on the worker thread and read on
 * the main thread after the message.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.HomeCallback;
import com.zaltadex.iscreen.HomeActivityListenerHolder;

import callbacks.Callback;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Objects;

public final class RemoteAnimLoader implements Runnable {
    /** Where the animation packs are served unless the "download_url" setting says otherwise. */
    public static final String DOWNLOAD_URL = "http://127.0.0.1:8126";
    public final ArrayList links;
    public final Callback callback;
    public RemoteAnimLoader(ArrayList links, Callback callback) {
        this.links = links;
        this.callback = callback;
    }

    // Downloads the weather animation list, then passes the collected links to the home screen
    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList = this.links;
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public final boolean handleMessage(Message message) {
                HomeCallback homeCallback = ((HomeActivityListenerHolder) callback).homeListener;
                // If the holder has no listener, this throws NullPointerException on the main
                // thread.
                Objects.requireNonNull(homeCallback);
                if (links.size() > 0) {
                    HomeActivity.startDownload(homeCallback.outer, links);
                }
                return false;
            }
        });
        // Any network or parse failure is printed and swallowed. The message below is still sent,
        // so the handler runs with whatever the list already held.
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new URL(((HomeActivityListenerHolder) callback).homeListener.outer.getSharedPreferences("ioslauncher", 0).getString("download_url", DOWNLOAD_URL) + "/anim/LinkAnimWeather.txt").openStream()));
            try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            } finally {
                // The reader is closed even when readLine throws.
                bufferedReader.close();
            }
            // An empty body, or a parse that gives null or an empty list, adds nothing.
            if (sb.length() > 0) {
                ArrayList arrayList2 = (ArrayList) new Gson().fromJson(sb.toString(), new HomeItemListToken().getType());
                if (arrayList2 != null && arrayList2.size() > 0) {
                    arrayList.addAll(arrayList2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }
}
