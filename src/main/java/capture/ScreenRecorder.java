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

import java.io.File;

/**
 * Records the screen through a media projection into an MP4 in Movies; ServiceScreen stops it.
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
        int width = (landscape ? large : small) / 2 * 2;
        int height = (landscape ? small : large) / 2 * 2;
        String name = "Record_" + System.currentTimeMillis() + ".mp4";
        outputUri = null;
        outputPath = null;
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoEncodingBitRate(5 * width * height);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                outputUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
            if (outputUri != null) {
                ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(outputUri, "w");
                mediaRecorder.setOutputFile(fd.getFileDescriptor());
            } else {
                outputPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name).getAbsolutePath();
                mediaRecorder.setOutputFile(outputPath);
            }
            mediaRecorder.prepare();
            projection.registerCallback(new MediaProjection.Callback() {}, null);
            virtualDisplay = projection.createVirtualDisplay("record", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            recording = true;
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_record, Toast.LENGTH_SHORT).show();
            recording = false;
        }
    }
}
