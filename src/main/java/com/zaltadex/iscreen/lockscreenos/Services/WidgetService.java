/*
 * Runs a foreground service that draws a full-screen lock screen as an overlay window above other
 * apps. onCreate inflates the layout, loads the wallpaper with Glide, builds a twelve-key keypad,
 * hooks the status bar to battery, Wi-Fi and signal updates, and registers for three command
 * broadcasts. As its last steps it adds the root view to the WindowManager and calls onLockReady.
 * onDestroy releases each of these registrations and removes the view. The helper objects built in
 * onCreate each receive this service instance, and animateHome and showPass run the entrance
 * animations for the home card, unlock text, pass view and keypad.
 */
package com.zaltadex.iscreen.lockscreenos.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.lockscreenos.views.StatusBar;
import com.zaltadex.iscreen.lockscreenos.views.slideLayout.SlideLayout;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.lock.core.ui.service.CommandReceiver;
import app.lock.core.ui.service.KeypadGrid;
import app.lock.core.ui.service.ResourceWallpaperTarget;
import app.lock.core.ui.service.SlideEndAction;
import app.lock.core.ui.service.SlideListener;
import app.lock.core.ui.service.TextSlideEndAction;
import app.lock.core.ui.service.UrlWallpaperTarget;
import app.lock.core.ui.keypad.KeypadPanel;
import app.lock.core.ui.model.KeyItem;
import app.lock.core.ui.slide.animation.BounceSlider;
import app.lock.core.ui.slide.animation.SlideRenderer;

import java.util.ArrayList;
import java.util.List;

public class WidgetService extends Service {

    public WindowManager.LayoutParams params;
    public View rootView, lockView, passView;
    public ImageView bgImage, passImage;
    public KeypadPanel keypad;
    public SlideLayout slideLayout;
    public View homeCard;
    public TextView unlockText;
    public WindowManager windowManager;
    public BroadcastReceiver commandReceiver;
    public StatusBar statusBar;

    public int counter = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, which
     * is the main thread, so posted runnables run there.
     */
    public Handler handler = new Handler();
    public StringBuffer buffer = new StringBuffer();
    public SharedPreferences prefs;

    // Keeps rescheduling itself every 100 ms until it is removed in onDestroy.
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 100);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(WidgetService.this);
        // From Android 8, a service started in the foreground must call startForeground soon after
        // it starts. A silent, minimum-importance channel and an empty notification with the
        // system lock icon are therefore set up before any view work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_MIN);
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(WidgetService.this, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setSmallIcon(android.R.drawable.ic_lock_lock);
            notificationBuilder.setContentTitle("");
            notificationBuilder.setContentText("");
            startForeground(1, notificationBuilder.build());
        }
        LayoutInflater inflater = LayoutInflater.from(WidgetService.this);
        rootView = inflater.inflate(R.layout.layout_lock_screen, null);
        bgImage = rootView.findViewById(R.id.imgBG);
        homeCard = rootView.findViewById(R.id.btnHomeCard);
        unlockText = rootView.findViewById(R.id.tvTextUnlock);
        slideLayout = rootView.findViewById(R.id.slideLayout);
        lockView = rootView.findViewById(R.id.viewLock);
        passView = rootView.findViewById(R.id.viewPass);
        passImage = rootView.findViewById(R.id.imgPass);
        statusBar = rootView.findViewById(R.id.layout_bar_status);
        // A value containing "//" is loaded by Glide as a URI or URL string. Any other value,
        // including the default, must parse as an int and is loaded as a drawable resource id.
        // Otherwise Integer.parseInt throws and onCreate stops before the overlay is added.
        String imagePath = PreferenceManager.getDefaultSharedPreferences(WidgetService.this).getString("wallpaper_unlock", "2131230851");
        if (!imagePath.contains("//")) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(WidgetService.this).asBitmap().load(Integer.parseInt(imagePath));
            requestBuilder.into(new ResourceWallpaperTarget(WidgetService.this));

        } else {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(WidgetService.this).asBitmap().load(imagePath);
            requestBuilder.into(new UrlWallpaperTarget(WidgetService.this));
        }
        String text = PreferenceManager.getDefaultSharedPreferences(WidgetService.this).getString("text_unlock", "Swipe up to open");
        unlockText.setText(text);
        unlockText.animate().alpha(0).setDuration(0).start();
        slideLayout.setRenderer(new SlideRenderer());
        slideLayout.setSlider(new BounceSlider(2));
        slideLayout.setChildId(R.id.viewHomeClick);
        slideLayout.listeners.add(new SlideListener(this));
        // The order of this list decides which key each index in showPass refers to, so the two
        // must change together.
        List<KeyItem> keyItems = new ArrayList<>();
        keyItems.add(new KeyItem("1", ""));
        keyItems.add(new KeyItem("2", "ABC"));
        keyItems.add(new KeyItem("3", "DEF"));
        keyItems.add(new KeyItem("4", "GHI"));
        keyItems.add(new KeyItem("5", "JKL"));
        keyItems.add(new KeyItem("6", "MNO"));
        keyItems.add(new KeyItem("7", "PQRS"));
        keyItems.add(new KeyItem("8", "TUV"));
        keyItems.add(new KeyItem("9", "WXYZ"));
        keyItems.add(new KeyItem("10", ""));
        keyItems.add(new KeyItem("0", ""));
        keyItems.add(new KeyItem("10", ""));
        keypad = new KeypadGrid(WidgetService.this, WidgetService.this, keyItems);

        // These icon fields are filled in before the receivers and listener are registered below,
        // because each of them skips its update while its icon field is null.
        statusBar.cellularText = statusBar.findViewById(R.id.tvCellular);
        statusBar.signalIcon = statusBar.findViewById(R.id.imgCellular);
        statusBar.wifiIcon = statusBar.findViewById(R.id.imgWifi);
        statusBar.batteryIcon = statusBar.findViewById(R.id.imgBattery);

        counter = 0;
        animateHome();

        handler.postDelayed(tickRunnable, 100);

        // statusBar.getContext() is the context the layout was inflated with, this service, and
        // onDestroy unregisters against the same context.
        TelephonyManager telephonyManager = (TelephonyManager) statusBar.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(statusBar.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        statusBar.cellularText.setText(telephonyManager.getNetworkOperatorName());
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
        // once and the icon is set without waiting for a change.
        statusBar.getContext().registerReceiver(statusBar.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        statusBar.getContext().registerReceiver(statusBar.wifiReceiver,
                new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        commandReceiver = new CommandReceiver(WidgetService.this);
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("PASS_SETUP");
        commandFilter.addAction("OPEN_ADS");
        commandFilter.addAction("OPEN_ADS_HAS_LOCK");
        // On Android 13 and later the flag keeps the command receiver from getting broadcasts sent
        // by other apps; before it, a permission that only this app's signature holds does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, commandFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, commandFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Apps targeting Android 8 or later cannot use TYPE_SYSTEM_ERROR and must use
        // TYPE_APPLICATION_OVERLAY. With either type, addView throws unless the overlay permission
        // has been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The lock screen appears only once this call succeeds, and the empty onLockReady hook
        // runs after it.
        windowManager.addView(rootView, params);
        onLockReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers registered on the status bar are released below without a null check.
        // Unregistering one that was never registered throws IllegalArgumentException.
        if (commandReceiver != null)
            unregisterReceiver(commandReceiver);
        if (rootView != null) windowManager.removeView(rootView);
        // tickRunnable is an inner class that holds the service, so leaving it posted would keep
        // the destroyed service alive.
        handler.removeCallbacks(tickRunnable);
        // LISTEN_NONE, passed with the same listener object that onCreate registered, ends the
        // signal-strength callbacks.
        statusBar.getContext().unregisterReceiver(statusBar.batteryReceiver);
        statusBar.getContext().unregisterReceiver(statusBar.wifiReceiver);
        ((TelephonyManager) statusBar.getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(statusBar.signalListener, PhoneStateListener.LISTEN_NONE);
        stopSelf();
    }

    public void onLockReady() {
    }

    /**
     * Fades the pass image in over 500 ms and snaps passView to full opacity. When that
     * zero-length step ends, passView slides over 666 ms to translationY 0, its laid-out position,
     * from wherever an earlier translation left it.
     */
    public void showPass() {
        passImage.setVisibility(View.VISIBLE);
        passImage.animate().alpha(1).setDuration(500).start();
        passView.animate().alpha(1).setDuration(0).withEndAction(new Runnable() {
            @Override
            public void run() {
                passView.animate().translationY(0).setDuration(666).start();
            }
        }).start();
        // Keys appear row by row, the bottom rows faster than the top ones.
        if (keypad.keyViews.size() == keypad.items.size()) {
            keypad.keyViews.get(0).animate().setDuration(666).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(1).animate().setDuration(666).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(2).animate().setDuration(666).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(3).animate().setDuration(555).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(4).animate().setDuration(555).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(5).animate().setDuration(555).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(6).animate().setDuration(444).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(7).animate().setDuration(444).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(8).animate().setDuration(444).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(9).animate().setDuration(333).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(10).animate().setDuration(333).alpha(1).scaleY(1).scaleX(1).start();
            keypad.keyViews.get(11).animate().setDuration(333).alpha(1).scaleY(1).scaleX(1).start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start request, and startForeground with the same id 1 replaces the
        // notification shown since onCreate. A channel whose id already exists keeps its original
        // importance, so it stays at the minimum level set in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(WidgetService.this, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setSmallIcon(android.R.drawable.ic_lock_lock);
            notificationBuilder.setContentTitle("");
            notificationBuilder.setContentText("");
            startForeground(1, notificationBuilder.build());
        }
        // The default implementation returns START_STICKY for current target SDKs, so the system
        // may recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Lifts the home card by 2.5 times its LayoutParams height over 800 ms, lowers it back over
     * 1000 ms, then runs SlideEndAction. At the same time the unlock text fades out in 200 ms,
     * then fades in while rising by 4 times that height over 600 ms before TextSlideEndAction
     * runs. For a 100 px card, the card peaks at -250 px and the text ends at -400 px. The height
     * must be a fixed size: WRAP_CONTENT (-2) gives +5 px and moves the card down.
     */
    public final void animateHome() {
        homeCard.animate().translationY((float) (-homeCard.getLayoutParams().height * 2.5)).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                homeCard.animate().translationY(0).setDuration(1000).withEndAction(new SlideEndAction(WidgetService.this)).start();
            }
        }).start();
        unlockText.animate().alpha(0).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                unlockText.animate().alpha(1).translationY(-homeCard.getLayoutParams().height * 4).setDuration(600).withEndAction(new TextSlideEndAction(WidgetService.this)).start();
            }
        }).start();
    }
}
