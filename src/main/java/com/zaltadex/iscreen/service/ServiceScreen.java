/*
 * A foreground service that turns a stored screen-capture permission result into a MediaProjection
 * and hands it to a ScreenshotTaker or a ScreenRecorder, chosen by an integer action passed in the
 * "data_pkg" extra. Both workers report through the single resultListener, which sizes a floating
 * preview window, loads a thumbnail of the result with Glide, fades it in and restarts a
 * four-second hide timer. Tapping the preview opens the result in a viewer app. Action 3 stops a
 * running recording here and shows the video, action 15 stops the service, and every other action
 * needs projectionIntent to have been set through start2 first.
 */
package com.zaltadex.iscreen.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import androidx.core.app.NotificationCompat;

import android.widget.RelativeLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltadex.iscreen.ActivityScreenshot;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.ui.main.MainActivity2;
import com.safedk.android.utils.Logger;

import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.IntentLauncher;


import capture.OverlayView;
import capture.RecordResultListener;
import capture.RecorderStopTask;
import capture.ScreenRecorder;
import capture.ScreenshotTask;
import capture.ScreenshotTaker;


public class ServiceScreen extends Service {
    /**
     * Last requested action from the "data_pkg" extra; a later start without that extra keeps the
     * previous value. 1 takes a screenshot, 2 starts recording, 3 stops recording, 15 stops the
     * service, and any other value only recreates the projection.
     */
    public int action;
    public MediaProjectionManager projectionManager;
    /**
     * Static so start2 can set it before the service instance exists; the default branch of
     * onStartCommand reads it and nothing here clears it.
     */
    public static Intent projectionIntent;
    public MediaProjection mediaProjection;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Preview window dimensions computed once in onCreate; resultListener assigns them to width
     * and height, swapped by orientation.
     */
    public int shortSide;
    public int longSide;
    /**
     * Read from the boolean "data_id_notification" extra and kept between starts; it picks the
     * window orientation and makes the preview non-square.
     */
    public boolean landscape;
    /**
     * Set the first time the overlay is added so later results reuse the same window; nothing here
     * resets it.
     */
    public boolean viewAdded;
    public OverlayView overlayView;

    public ScreenshotTaker screenshotTaker;
    public ScreenRecorder recorder;

    /**
     * A non-null intent starts this service with no extras, so action and landscape keep their
     * earlier values (0 and false on a first start, which only creates a projection). A null
     * intent sends ServiceControl the value 15 and this service action 15, which makes it stop
     * itself.
     */
    public static void start2(Context context, Intent intent) {
        ServiceScreen.projectionIntent = intent;
        if (intent != null) {
            context.startService(new Intent(context, ServiceScreen.class));
        } else {
            final Intent intent2 = new Intent(context, ServiceControl.class);
            intent2.putExtra("data_id_notification", 15);
            context.startService(intent2);

            final Intent intent1 = new Intent(context, ServiceScreen.class);
            intent1.putExtra("data_pkg", 15);
            context.startService(intent1);
        }
    }

    @Nullable @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onCreate() {
        super.onCreate();

        /* notification */
        final Intent notificationIntent =
                new Intent(this, MainActivity2.class);

        final PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists from API 23 (M), so older releases get flags 0.
        pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        final Notification notification;
        // From Android O a notification must name an existing channel; the channel id is the app
        // name string, the same value read into CHANNEL_ID below, so the builder finds the channel
        // created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID;
            synchronized (AppUtils.class) {
                synchronized (AppUtils.class) {
                    final NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        final CharSequence appName = getString(R.string.app_name);
                        final NotificationChannel notificationChannel =
                                new NotificationChannel(appName.toString(), "iControl",
                                        NotificationManager.IMPORTANCE_LOW);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.BLUE);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(notificationChannel);
                        } else {
                            stopSelf();
                        }
                    }
                    CHANNEL_ID = getString(R.string.app_name);
                }
            }
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_camera_while)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Below O there are no channels, so NotificationCompat ignores this id.
            final String CHANNEL_ID = getString(R.string.app_name);
            final NotificationCompat.Builder builderNotification =
                    new NotificationCompat.Builder(this,
                            CHANNEL_ID);
            builderNotification.setSmallIcon(R.drawable.ic_camera_while);
            builderNotification.setContentTitle(getString(R.string.app_name));
            builderNotification.setContentText(getString(R.string.screen_record));
            builderNotification.setContentIntent(pendingIntent);
            notification = builderNotification.build();
        }

        // startForeground requires a non-zero id; a service started for screen capture must be in
        // the foreground before the projection is requested.
        startForeground(0x2fbe, notification);

        this.projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        /* size of the result preview overlay */
        final int s = AppUtils.getScreenMinSize(ServiceScreen.this);
        final int[] size = AppSettings.getSmallSize(ServiceScreen.this);
        final int padding = 2 * s / 25;
        shortSide = s * 19 / 100 + padding;
        longSide = padding + (shortSide * size[1] / size[0]);

        layoutParams = new WindowManager.LayoutParams();
        // Both overlay types need the draw-over-other-apps permission; FLAG_NOT_FOCUSABLE lets key
        // input keep going to the app underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Anchors the preview in the bottom-start corner of the screen.
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;


        overlayView = new OverlayView(this);

        overlayView.setShowEndResult(new OverlayView.EndResultListener() {
            @Override public void onShowEndResult(Uri uri) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityLogged(ServiceScreen.this, intent);
                } catch (Exception ignored) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(uri.toString().replace("file://",
                                "content://")), "image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityLogged(ServiceScreen.this, intent);
                    } catch (Exception exception) {
                        Toast.makeText(ServiceScreen.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // resultListener is a field initializer, so it already holds its value when onCreate runs;
        // both workers share it.
        screenshotTaker = new ScreenshotTaker(ServiceScreen.this, resultListener);
        recorder = new ScreenRecorder(ServiceScreen.this, resultListener);
    }

    public final RecordResultListener resultListener = new RecordResultListener() {
        @Override public void showResult(Uri uri, boolean video) {
            // Landscape gives a window shortSide wide and longSide tall, portrait the reverse.
            if (landscape) {
                layoutParams.width = shortSide;
                layoutParams.height = longSide;
            } else {
                layoutParams.width = longSide;
                layoutParams.height = shortSide;
            }

            // addView throws IllegalStateException for a view that is already attached; the flag
            // avoids a second add, and the catch keeps the service alive if it happens anyway.
            if (!viewAdded) {
                viewAdded = true;
                overlayView.setVisibility(View.VISIBLE);
                try {
                    windowManager.addView(overlayView, layoutParams);
                } catch (IllegalStateException e) {
                }
            }

            // Clearing first lets previewLayout be added again each time; adding a view that still
            // has a parent would throw.
            overlayView.removeAllViews();
            final int previewWidth = overlayView.previewWidth;
            int previewHeight = overlayView.previewHeight;
            // Portrait results use a square preview previewWidth on each side.
            if (!landscape) {
                previewHeight = previewWidth;
            }
            if (video) {
                overlayView.videoIcon.setVisibility(View.VISIBLE);
            } else {
                overlayView.videoIcon.setVisibility(View.GONE);
            }
            // E.g. previewWidth 190 gives a margin of 760 / 19 = 40 and a corner radius of 7220 /
            // 180 = 40.
            final int margin = previewWidth * 4 / 19;
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(margin, 0, 0, margin);
            overlayView.addView(overlayView.previewLayout, params);
            overlayView.resultUri = uri;
            Glide.with(overlayView.previewImage).load(uri)
                    .apply(new RequestOptions().override(previewWidth, previewHeight)
                            .transform(new CenterCrop(), new RoundedCorners(overlayView.previewWidth * 38 / 180)))
                    .into(overlayView.previewImage);
            // Alpha and translation are reset so every result fades in over one second from the
            // same position, whatever the previous hide animation left behind.
            overlayView.previewLayout.setAlpha(0f);
            overlayView.previewLayout.setTranslationX(0f);
            overlayView.previewLayout.animate().alpha(1f).setDuration(1000).withEndAction(null).start();
            // Removing the pending hide first means a new result restarts the four-second timer
            // instead of being hidden early by the older one.
            overlayView.handler.removeCallbacks(overlayView.hideRunnable);
            overlayView.handler.postDelayed(overlayView.hideRunnable, 4000);
        }
    };

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // The extras are read only from a non-null intent; the base class's START_STICKY return
        // means a restart can deliver null.
        if (intent != null) {
            action = intent.getIntExtra("data_pkg", action);
            landscape = intent.getBooleanExtra("data_id_notification", landscape);
        }

        switch (action) {
            case 3:
                // stop the running recording and show its result
                if (recorder.recording) {
                    IntentLauncher.onRecordStopped(recorder.context);
                    recorder.recording = false;
                    // MediaRecorder.stop throws RuntimeException when no valid data was recorded;
                    // in that case the toast is shown and RecorderStopTask works on the recorder
                    // from a new thread. The field is nulled in both cases.
                    final MediaRecorder mediaRecorder = recorder.mediaRecorder;
                    if (mediaRecorder != null) {
                        try {
                            mediaRecorder.stop();
                            recorder.mediaRecorder.reset();
                            mediaRecorder.release();
                        } catch (RuntimeException e) {
                            Toast.makeText(recorder.context, R.string.error_record, Toast.LENGTH_SHORT).show();
                            new Thread(new RecorderStopTask(recorder)).start();
                        }
                        recorder.mediaRecorder = null;
                    }
                    // The virtual display is released before its projection is stopped, and the
                    // projection reference is nulled so it is not stopped twice.
                    final VirtualDisplay virtualDisplay = recorder.virtualDisplay;
                    if (virtualDisplay != null) {
                        virtualDisplay.release();
                    }
                    final MediaProjection recorderProjection = recorder.mediaProjection;
                    if (recorderProjection != null) {
                        recorderProjection.stop();
                        recorder.mediaProjection = null;
                    }
                    // From Q the preview prefers outputUri and falls back to outputPath; if both
                    // are null no preview is shown. Earlier releases register the file with the
                    // media scanner first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (recorder.outputUri != null) {
                            recorder.listener.showResult(recorder.outputUri, true);
                        } else if (recorder.outputPath != null) {
                            recorder.listener.showResult(Uri.parse(recorder.outputPath), true);
                        }
                    } else {
                        MediaScannerConnection.scanFile(recorder.context, new String[]{recorder.outputPath}, null, null);
                        recorder.listener.showResult(Uri.parse(recorder.outputPath), true);
                    }
                }
                break;

            case 15:
                // Sent by start2 when it is given a null permission intent.
                stopSelf();
                break;

            default:
                try {
                    if (projectionIntent != null) {
                        // Each start replaces the projection: the old one is stopped before a new
                        // one is created from a copy of the stored intent.
                        if (mediaProjection != null) {
                            mediaProjection.stop();
                            mediaProjection = null;
                        }
                        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK,
                                (Intent) projectionIntent.clone());

                        switch (action) {
                            case 1:
                                screenshotTaker.landscape = landscape;
                                screenshotTaker.mediaProjection = mediaProjection;
                                // The screenshot runs 700 ms later on the taker's handler, not
                                // immediately.
                                screenshotTaker.handler.postDelayed(
                                        new ScreenshotTask(screenshotTaker, mediaProjection), 700);
                                break;
                            case 2:
                                recorder.startRecording(mediaProjection, landscape);
                                break;
                        }

                    } else {
                        // Without a stored permission result, ActivityScreenshot is opened
                        // instead; the catch below does the same when creating the projection or
                        // starting a worker throws.
                        Intent activityIntent =
                                new Intent(this, ActivityScreenshot.class);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityLogged(this, activityIntent);
                    }

                } catch (RuntimeException e) {
                    Intent intent1 =
                            new Intent(this, ActivityScreenshot.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityLogged(this, intent1);
                }
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Logs a fixed debug line through Logger and then starts the activity; a null intent is logged
     * but starts nothing.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
