/*
 * Sets up a MediaRecorder whose surface backs a virtual display mirrored from the media
 * projection. From Android 10 it writes to a new MediaStore video entry, and otherwise to a file
 * in the app's Movies folder. The recorder, display, projection and output location stay in
 * fields, and recording turns true only once start succeeds. Any failure shows a toast and undoes
 * what was made.
 */
package capture;

import android.content.ContentValues;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.zaltadex.iscreen.R;

import app.model4.RecordingSettings;
import app.util2.AppSettings;

import java.io.File;
import java.io.IOException;

/**
 * Records the screen through a media projection into an MP4 in Movies, as the stored set-up asks;
 * ServiceScreen stops it.
 */
public final class ScreenRecorder {
    public final Context context;
    public final RecordResultListener listener;
    public boolean recording;
    public MediaRecorder mediaRecorder;
    public VirtualDisplay virtualDisplay;
    public MediaProjection mediaProjection;
    public Uri outputUri;
    public String outputPath;

    public ScreenRecorder(Context context, RecordResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void startRecording(MediaProjection projection, boolean landscape) {
        mediaProjection = projection;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int small = Math.min(metrics.widthPixels, metrics.heightPixels);
        int large = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The stored set-up: its quality (a CamcorderProfile code) gives the short side, and the
        // screen's shape the long one; "Automatic" keeps the screen size.
        RecordingSettings record = AppSettings.getRecord(context);
        int side = new int[]{small, small, small, small, 480, 720, 1080, 240, 2160}[record.quality];
        // Dimensions are forced even by /2*2. With a 1080 by 2340 screen and quality 5 the short
        // side is 720, so portrait gives 720 by 2340*720/1080 = 1560, and landscape swaps this to
        // 1560 by 720.
        int width = (landscape ? large * side / small : side) / 2 * 2;
        int height = (landscape ? side : large * side / small) / 2 * 2;
        String name = "Record_" + System.currentTimeMillis() + ".mp4";
        outputUri = null;
        outputPath = null;
        ParcelFileDescriptor fd = null;
        try {
            mediaRecorder = new MediaRecorder();
            // Sources must be set before the output format, and the format before encoders, sizes
            // and rates, as MediaRecorder requires.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            if (record.audioEnabled) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(record.advance ? record.frameRate : 30);
            // Without the advanced flag, 30 fps and 5*width*height bit/s apply: 720 by 1560 gives
            // 5,616,000.
            mediaRecorder.setVideoEncodingBitRate(record.advance ? record.videoBitrate : 5 * width * height);
            if (record.audioEnabled) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setAudioChannels(record.channels);
                mediaRecorder.setAudioSamplingRate(record.sampleRate);
                mediaRecorder.setAudioEncodingBitRate(record.audioBitrate);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                // insert can return null, in which case recording falls back to the app-private
                // file below.
                outputUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (outputUri != null) {
                fd = context.getContentResolver().openFileDescriptor(outputUri, "w");
                mediaRecorder.setOutputFile(fd.getFileDescriptor());
            } else {
                outputPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name).getAbsolutePath();
                mediaRecorder.setOutputFile(outputPath);
            }
            // prepare must come before getSurface, which returns a usable surface only once the
            // recorder is prepared.
            mediaRecorder.prepare();
            // Newer Android versions refuse createVirtualDisplay unless a callback has first been
            // registered on the projection.
            projection.registerCallback(new MediaProjection.Callback() {}, null);
            virtualDisplay = projection.createVirtualDisplay("record", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            recording = true;
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_record, Toast.LENGTH_SHORT).show();
            recording = false;
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            // A failed start removes the half-made MediaStore entry, so no empty video is left
            // behind.
            if (outputUri != null) {
                context.getContentResolver().delete(outputUri, null, null);
                outputUri = null;
            }
        } finally {
            // The descriptor is closed whether set-up succeeded or failed.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
