package com.zaltadex.iscreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.Serializable;

/**
 * Downloads a content pack to the path its details name and unzips it there.
 */
public class FileDownloadService extends Service {

    public interface DownloadListener {
    }

    public static final class DownloadDetails implements Serializable {
        public final String path;
        public boolean overwrite;
        public boolean unzip;
        public String unzipPath;

        public DownloadDetails(String path) {
            this.path = path;
        }
    }

    public static final class DownloadResultReceiver extends ResultReceiver {
        public DownloadDetails details;
        public DownloadListener listener;

        public DownloadResultReceiver(Handler handler) {
            super(handler);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
