/*
 * Each start request runs on its own thread. It reads the DownloadDetails, the result receiver and
 * the URL from the intent extras, downloads to details.path unless the file already exists and
 * overwrite is off, then optionally extracts every zip entry under unzipPath. Any IOException
 * deletes the file and reports code 1; success reports 0. DownloadResultReceiver holds a listener
 * and calls it for either code, and the service stops itself for that startId once the result is
 * sent.
 */
package com.zaltadex.iscreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a content pack (the "download_url" extra) to the path its details name, unzips it into
 * their unzipPath and then tells the receiver.
 */
public class FileDownloadService extends Service {

    public interface DownloadListener {
        void onDownloadDone();
    }

    public static final class DownloadDetails implements Serializable {
        public final String path;
        /**
         * When false, an existing file at path is reused and nothing is fetched.
         */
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

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The result code is not checked, so the listener also runs after a failure.
            listener.onDownloadDone();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DownloadDetails details = (DownloadDetails) intent.getSerializableExtra("download_details");
        ResultReceiver receiver = intent.getParcelableExtra("downloader_receiver");
        String url = intent.getStringExtra("download_url");
        new Thread(() -> {
            File file = new File(details.path);
            int result = 0;
            try {
                if (details.overwrite || !file.exists())
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                if (details.unzip)
                    try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
                        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                            File target = new File(details.unzipPath, entry.getName());
                            // An entry whose name resolves outside unzipPath, such as ../x, stops
                            // the extraction; the separator suffix keeps a sibling such as
                            // unzipPath2 from passing the prefix test.
                            if (!target.getCanonicalPath().startsWith(new File(details.unzipPath).getCanonicalPath() + File.separator))
                                throw new IOException("Entry outside target directory: " + entry.getName());
                            target.getParentFile().mkdirs();
                            if (!entry.isDirectory())
                                try (OutputStream out = new FileOutputStream(target)) {
                                    // Reads from ZipInputStream end at the end of the current
                                    // entry, so copy writes just this entry.
                                    copy(zip, out);
                                }
                        }
                    }
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes the file at path even when it was kept from an earlier run rather than
                // fetched now.
                file.delete();
                result = 1;
            }
            receiver.send(result, null);
            // stopSelf(startId) stops the service only if no later start request has arrived.
            stopSelf(startId);
        }).start();
        // The service is not restarted if it is killed, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // Loops until read reports no bytes, writing exactly the count read each time.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
