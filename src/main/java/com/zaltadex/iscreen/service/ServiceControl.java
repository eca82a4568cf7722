/*
 * Runs as an accessibility service that owns the app's system-wide overlays: the lock and
 * notification panel, the floating control panel, the assistive button with its radial menu, the
 * notch view and the dynamic media overlay. It feeds them media, notification, volume, screen and
 * rotation events. Media sessions arrive through sessionListener and are narrowed to one
 * activeController by selectControllerTask. That controller's callbacks push metadata and playback
 * state into every active overlay through updateMetadata and updatePlaybackState, and progressTask
 * ticks once a second while playing with the screen on. Overlays are built in onServiceConnected,
 * reconfigured by integer codes sent to onStartCommand, and torn down in onDestroy.
 */
package com.zaltadex.iscreen.service;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.rm.MyApp;

import app.util2.AppListUtils;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.DeviceAppHelper;
import app.util2.FlashlightController;

import app.overlay.NotchView;
import app.overlay.PlayerControlView;
import app.overlay.RotatingLoadingView;

import app.overlay2.FloatingOverlay;
import app.overlay2.FloatingOverlayRunnable;
import app.overlay2.ControlHost;
import app.overlay2.MessageHandler;
import app.overlay2.OverlayController;
import app.overlay2.OverlayWindowHolder;
import app.overlay2.SessionListenerTask;
import app.overlay2.StatusOverlay;

import app.overlay3.MediaOverlay;

import app.lockscreen2.LockScreenView;
import app.lockscreen2.PassListener;

import app.data.AppItem;

import app.notice.MediaControlView;
import app.notice.NotificationGroupView;
import app.notice.NotificationSwipeView;

import app.radialmenu.AssistiveButton;
import app.radialmenu.RadialMenuView;

import app.volume.VolumeView;

import controlpanel.ControlPanelView;

import notification.panel.NotificationPanel;

import app.music.BigMusicView;
import app.music.MusicTile;

import app.tiles.FlashlightControl;
import app.tiles.FlashlightTile;
import app.tiles.RecordScreenResult;

import app.common.WidgetUtils;

import app.location.LocationData;

import app.weather.DownloadHelper;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.Iterator;
import java.util.List;

/**
 * Besides the AccessibilityService callbacks, it implements RecordScreenResult through
 * toggleRecording. Its shared state lives in plain fields that the receivers, media callbacks and
 * handler tasks all read and write.
 */
public class ServiceControl extends AccessibilityService implements RecordScreenResult {
    /**
     * Copy of the dynamic-view setting, read at connect and again for action code 55.
     * isIslandActive depends on it, so a value changed elsewhere only takes effect once one of
     * those two paths refreshes it.
     */
    public boolean overlayEnabled;
    public VolumeObserver volumeObserver;
    /**
     * Registered in onCreate on the whole Settings.System tree with descendants. On any change it
     * re-reads the music stream volume and pushes it into the control panel, and also into the
     * volume slider as a percentage unless the volume view is paused.
     */
    public final class VolumeObserver extends ContentObserver {
        public VolumeObserver() {
            // Callbacks are delivered on the main looper, so the view updates in onChange run on
            // the UI thread.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public final boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public final void onChange(boolean selfChange) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            FloatingOverlay overlay = volumeOverlay;
            if (overlay != null) {
                overlay.panelView.updateVolume(currentVolume);
                VolumeView volumeView = overlay.volumeView;
                if (!volumeView.paused) {
                    int maxVolume = volumeView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // The volume is scaled to 0..100 with integer division. For example, 7 of a
                    // maximum 15 gives 700 / 15 = 46.
                    int progress = currentVolume * 100 / maxVolume;
                    volumeView.slider.setProgress(progress);
                }
            }
        }
    }
    /**
     * Set in onCreate and cleared on the first onServiceConnected. This makes the lock show and
     * the notification refresh there run once per service instance, even if the service connects
     * again.
     */
    public boolean firstConnect;
    public AudioManager audioManager;
    /**
     * Holds the latest non-empty list from the session listener. selectControllerTask reads it
     * only after the debounce delay, so a newer list can replace it before the pick runs.
     */
    public List<MediaController> sessions;
    /**
     * True when updateMetadata could not reach the lock panel because it was inactive or the
     * screen was off. The screen-on path replays the current metadata while this is set.
     */
    public boolean metadataPending;
    /**
     * Mirrors whether the active session last reported STATE_PLAYING. PanelListener uses it to
     * choose between pause and play.
     */
    public boolean playing;
    /**
     * Flipped by togglePlayback and cleared by action code 15. It decides which mode
     * togglePlayback applies next.
     */
    public boolean paused;
    /**
     * The one session whose callbacks are registered. Every overlay update reads it, so
     * onSessionDestroyed and onDestroy unregister the callback before clearing it.
     */
    public MediaController activeController;
    /**
     * Receives metadata, state and teardown events for activeController only. Each handler checks
     * that a controller still exists and that some surface can show media, so events arriving
     * after teardown do nothing.
     */
    public final MediaController.Callback mediaCallback = new MediaController.Callback() {

        @Override
        public final void onMetadataChanged(MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            // Metadata callbacks are acted on while the lock panel, the control panel or the
            // dynamic overlay can show them.
            if (metadata != null && activeController != null
                    && isMediaShown()) {
                updateMetadata(ServiceControl.this, metadata);
            }
        }

        // Drops the controller and resets each surface's music area: it collapses the lock panel
        // group, resets the control panel's music text and hides the dynamic host. No replacement
        // session is chosen here; that happens on the next session list.
        @Override
        public final void onSessionDestroyed() {
            super.onSessionDestroyed();
            if (activeController != null) {
                activeController.unregisterCallback(mediaCallback);
                activeController = null;
                if (isLockActive()) {
                    mainPanel.lockView.getViewNotificationNew().collapse();
                }
                if (isVolumeActive()) {
                    volumeOverlay.panelView.resetMusicText();
                }
                if (lockView != null) {
                    lockView.hide();
                }
            }
        }

        @Override
        public final void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (state != null && activeController != null
                    && isMediaShown()) {
                playing = state.getState() == PlaybackState.STATE_PLAYING;
                updatePlaybackState(ServiceControl.this, state);
                // Only a STATE_PLAYING report with the screen on restarts the once-a-second
                // ticker. Removing the task before posting keeps a single copy queued, so repeated
                // reports do not multiply the ticks.
                if (screenOn && state.getState() == PlaybackState.STATE_PLAYING) {
                    handler.removeCallbacks(progressTask);
                    handler.post(progressTask);
                }
            }
        }
    };
    /**
     * Relays active-session changes to onSessionsChanged. onDestroy removes it from
     * sessionManager.
     */
    public final MediaSessionManager.OnActiveSessionsChangedListener sessionListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
        @Override
        public final void onActiveSessionsChanged(List<MediaController> controllers) {
            onSessionsChanged(controllers);
        }
    };
    public static final int DEFAULT_ID = 0;
    /**
     * Fetched in onServiceConnected only while null, which stops a second listener task from
     * starting on reconnect. onDestroy removes the listener and clears it.
     */
    public MediaSessionManager sessionManager;
    /**
     * Self-rescheduling tick. While the active session is playing and the screen is on, it queues
     * itself 1000 ms ahead and refreshes the position on every surface. The first failed check
     * ends the chain, so a later play or screen-on event must post it again.
     */
    public final Runnable progressTask = new Runnable() {
        @Override
        public final void run() {
            if (activeController != null && activeController.getPlaybackState() != null
                    && screenOn && activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                handler.postDelayed(progressTask, 1000L);
                updatePlaybackState(ServiceControl.this, activeController.getPlaybackState());
            }
        }
    };
    /**
     * Shared with the lock view and the control panel through onServiceConnected. Its listener,
     * set in onCreate, updates the flash icons in both places.
     */
    public FlashlightController flashlight;
    /**
     * Created in onCreate on the thread running it. The rotation, session-selection and progress
     * tasks are all queued here, and onDestroy removes the session and rotation tasks.
     */
    public Handler handler;
    /**
     * Cleared on ACTION_SCREEN_OFF and set on ACTION_SCREEN_ON. It gates every overlay update and
     * the progress ticker.
     */
    public boolean screenOn;
    public ScreenReceiver screenReceiver;
    /**
     * Foreground package captured at screen-off while the lock panel is active.
     * onAccessibilityEvent compares later window changes against it.
     */
    public String lastPackage;
    public OverlayWindowHolder notchView;
    /**
     * Re-fits the lock panel, control panel, assistive menu, notch view and dynamic overlay to the
     * current rotation. ScreenReceiver posts it 200 ms after each configuration change, replacing
     * any pending run.
     */
    public final Runnable rotationTask = new Runnable() {
        @Override
        public final void run() {
            OverlayController panel = mainPanel;
            if (panel != null) {
                // 90 and 270 take the landscape branch with width and height swapped.
                boolean portrait = isPortrait(panel.windowManager);
                // In portrait, index 0 of the size pair goes to width and index 1 to height; in
                // landscape the two are swapped.
                int[] screenSize = AppSettings.getSmallSize(panel.service);
                if (portrait) {
                    WindowManager.LayoutParams params = panel.lockParams;
                    params.width = screenSize[0];
                    params.height = screenSize[1];
                } else {
                    WindowManager.LayoutParams params = panel.lockParams;
                    params.width = screenSize[1];
                    params.height = screenSize[0];
                }
                // updateViewLayout is only valid for a view that is currently added to the window
                // manager, so the shown flag guards the call. The changed params object stays on
                // the panel either way.
                if (panel.shown) {
                    panel.windowManager.updateViewLayout(panel.lockView, panel.lockParams);
                }
                LockScreenView lockScreen = panel.lockView;
                int[] viewSize = AppSettings.getSmallSize(lockScreen.getContext());
                ViewGroup.MarginLayoutParams layoutParams = (RelativeLayout.LayoutParams) lockScreen.scrollContainer.getLayoutParams();
                if (portrait) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    // In landscape, the scroll container gets a right margin of a quarter of the
                    // long side minus half the short side. With {1080, 2400} that is (1200 - 1080)
                    // / 2 = 60. With {1080, 1920} the result is -60, so the fallback of 8% of
                    // index 0 is used, giving 86.
                    int margin = (viewSize[1] / 2 - viewSize[0]) / 2;
                    layoutParams.setMargins(0, 0, margin <= 0 ? viewSize[0] * 8 / 100 : margin, 0);
                }
                lockScreen.scrollContainer.setLayoutParams(layoutParams);
                lockScreen.notificationView.getViewContent().setLandscape(!portrait);
                // In portrait, the landscape-only content and widget views are detached from the
                // lock view. In landscape they are added back in front of the scroll container.
                // Each step checks indexOfChild first, so a view is never added twice or removed
                // when absent.
                if (portrait) {
                    if (lockScreen.indexOfChild(lockScreen.notificationView.getViewContent()) != -1) {
                        lockScreen.removeView(lockScreen.notificationView.getViewContent());
                    }
                    if (lockScreen.indexOfChild(lockScreen.notificationView.getViewShowWidget()) != -1) {
                        lockScreen.removeView(lockScreen.notificationView.getViewShowWidget());
                    }
                }
                lockScreen.notificationView.setContentShown(portrait);
                lockScreen.statusBar.setPortrait(portrait);
                if (!portrait) {
                    int width = AppUtils.getScreenMinSize(lockScreen.getContext());
                    try {
                        if (lockScreen.indexOfChild(lockScreen.notificationView.getViewContent()) == -1) {
                            lockScreen.addView(lockScreen.notificationView.getViewContent(), lockScreen.indexOfChild(lockScreen.scrollContainer),
                                    new RelativeLayout.LayoutParams(-1, -1));
                        }
                        if (lockScreen.indexOfChild(lockScreen.notificationView.getViewShowWidget()) == -1) {
                            // The widget slot is sized from the screen's smaller side. With 1080,
                            // it is 1080 wide and 1080 * 23 / 100 = 248 tall, pushed down (int)
                            // 434.16 = 434 px.
                            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(width, width * 23 / 100);
                            params.setMargins(0, (int) (width * 40.2F / 100.0F), 0, 0);
                            lockScreen.addView(lockScreen.notificationView.getViewShowWidget(), params);
                        }
                    } catch (IllegalStateException ignored) {
                    }
                }
            }
            FloatingOverlay overlay = volumeOverlay;
            if (overlay != null) {
                // The orientation is stored on the overlay and then compared with the panel view's
                // own flag. Controls are relaid out only when the orientation really changed, and
                // an expanded panel is collapsed first.
                overlay.portrait = isPortrait(overlay.windowManager);
                int[] screenSize = AppSettings.getSmallSize(overlay.context);
                if (overlay.portrait) {
                    WindowManager.LayoutParams panelParams = overlay.panelParams;
                    panelParams.width = screenSize[0];
                    panelParams.height = screenSize[1];
                    WindowManager.LayoutParams backgroundParams = overlay.backgroundParams;
                    backgroundParams.width = screenSize[0];
                    backgroundParams.height = screenSize[1];
                } else {
                    WindowManager.LayoutParams panelParams = overlay.panelParams;
                    panelParams.width = screenSize[1];
                    panelParams.height = screenSize[0];
                    WindowManager.LayoutParams backgroundParams = overlay.backgroundParams;
                    backgroundParams.width = screenSize[1];
                    backgroundParams.height = screenSize[0];
                }
                // Only windows that are currently shown are relaid out. The background window and
                // the panel window are tracked separately.
                if (overlay.panelShown) {
                    overlay.windowManager.updateViewLayout(overlay.panelView, overlay.panelParams);
                }
                if (overlay.backgroundShown) {
                    overlay.windowManager.updateViewLayout(overlay.backgroundView, overlay.backgroundParams);
                }
                ControlPanelView panelView = overlay.panelView;
                boolean portrait = overlay.portrait;
                if (panelView.portrait != portrait) {
                    if (panelView.expanded) {
                        panelView.collapseExpanded();
                    }
                    panelView.portrait = portrait;
                    panelView.layoutControls();
                }
            }
            StatusOverlay status = statusOverlay;
            if (status != null) {
                // The assistive button is moved back to its stored position. An open radial menu
                // is closed and the button faded back in over 230 ms. The menu window is then
                // resized to the display's real size, which includes the system bars.
                if (status.buttonShown) {
                    status.assistiveButton.restorePosition(true);
                }
                if (status.menuShown) {
                    status.hideOverlay();
                    status.assistiveButton.animate().alpha(1.0F).setDuration(230L).start();
                }
                Point point = new Point();
                status.windowManager.getDefaultDisplay().getRealSize(point);
                WindowManager.LayoutParams menuParams = status.menuParams;
                menuParams.width = point.x;
                menuParams.height = point.y;
            }
            if (notchView != null && notchView.visible) {
                // The notch view receives the raw rotation constant of the default display and is
                // redrawn to match.
                NotchView view = notchView.colorView;
                view.state = notchView.windowManager.getDefaultDisplay().getRotation();
                view.invalidate();
            }
            // The dynamic overlay is shown only in ROTATION_0 and taken off in any other rotation.
            if (isIslandActive()) {
                Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                int rotation = display.getRotation();
                if (rotation == Surface.ROTATION_0) {
                    lockView.show();
                } else {
                    lockView.remove();
                }
            }
        }
    };
    /**
     * Lock and notification panel. It is null until onServiceConnected and after onDestroy, so
     * every use goes through a null check or isLockActive.
     */
    public OverlayController mainPanel;
    /**
     * Floating control panel with music, flashlight and volume tiles. Its lifetime matches
     * mainPanel, and uses are guarded by a null check or isVolumeActive.
     */
    public FloatingOverlay volumeOverlay;
    /**
     * Assistive button and radial menu. It is created on connect and hidden and cleared on
     * destroy.
     */
    public StatusOverlay statusOverlay;
    /**
     * Host of the dynamic media overlay, separate from mainPanel.lockView. updateMetadata and
     * updatePlaybackState write into its mediaOverlay whenever it exists.
     */
    public ControlHost lockView;

    /**
     * Picks the session to follow. A session is usable when it has a state other than STATE_NONE,
     * -1 or STATE_ERROR; the first usable one is taken when nothing is selected, and any later
     * playing one replaces it. For example, [paused A, playing B, stopped C] with no prior
     * controller selects A, then B; C stays out because it is not playing.
     */
    public final Runnable selectControllerTask = new Runnable() {
        @Override
        public final void run() {
            // The old controller's callback is removed before choosing, so no two controllers feed
            // the overlays at once.
            if (activeController != null) {
                activeController.unregisterCallback(mediaCallback);
            }

            for (MediaController controller : sessions) {
                if (controller.getPlaybackState() != null) {
                    int state = controller.getPlaybackState().getState();
                    if (state != PlaybackState.STATE_NONE && state != -1 && state != PlaybackState.STATE_ERROR) {
                        // activeController keeps its previous value going into the loop. A
                        // non-playing session only takes the slot when nothing was selected
                        // before.
                        if (activeController == null) {
                            activeController = controller;
                        } else if (state == PlaybackState.STATE_PLAYING) {
                            activeController = controller;
                        }
                    }
                }
            }

            // Metadata and state are pushed right away, so the overlays do not wait for the next
            // callback. Playback state is pushed only when metadata is present, and the ticker
            // only when the session is playing.
            if (activeController != null) {
                activeController.registerCallback(mediaCallback);
                if (activeController.getMetadata() != null) {
                    updateMetadata(ServiceControl.this, activeController.getMetadata());
                    if (activeController.getPlaybackState() != null) {
                        if (activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            handler.removeCallbacks(progressTask);
                            handler.post(progressTask);
                        }
                        updatePlaybackState(ServiceControl.this, activeController.getPlaybackState());
                    }
                }
            } else {
                // With no usable session, the dynamic host is hidden and both panels' music areas
                // are reset.
                if (lockView != null) {
                    lockView.hide();
                }
                if (isVolumeActive()) {
                    volumeOverlay.panelView.resetMusicText();
                }
                if (isLockActive()) {
                    mainPanel.lockView.getViewNotificationNew().collapse();
                }
            }
        }
    };

    /**
     * Pushes one metadata snapshot into up to three places in turn: the control panel's music tile
     * and big player, the lock panel's media group, and the dynamic overlay. Each section runs
     * only while the screen is on and its surface is active or present. The lock section also
     * records in metadataPending whether it was skipped. Every section reads
     * service.activeController, so callers must have one set.
     */
    public static void updateMetadata(ServiceControl service, MediaMetadata metadata) {
        boolean volumeActive = service.isVolumeActive();
        Integer musicIcon = R.drawable.music_icon;
        // Update Volume Panel
        if (volumeActive && service.screenOn) {

            ControlPanelView panelView = service.volumeOverlay.panelView;
            MediaController activeController = service.activeController;

            MusicTile musicTile = panelView.musicTile;

            String musicTitle = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String musicArtist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            // On the small tile, a missing title or artist becomes the unknown string. The big
            // player below only overwrites its text when a value exists, so it otherwise keeps the
            // previous track's text.
            if (musicTitle != null) {
                musicTile.titleText.setText(musicTitle);
                musicTile.titleText.setSelected(true);
            } else musicTile.titleText.setText(R.string.unknown);
            if (musicArtist != null) {
                musicTile.artistText.setText(musicArtist);
                musicTile.artistText.setSelected(true);
            } else musicTile.artistText.setText(R.string.unknown);

            BigMusicView bigMusicView = panelView.bigMusicView;
            AppItem item = AppListUtils.findAppByPackage(bigMusicView.getContext(), activeController.getPackageName());

            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            long position = activeController.getPlaybackState() != null ? activeController.getPlaybackState().getPosition() : 0;

            int maxVolume = activeController.getPlaybackInfo().getMaxVolume();
            int currentVolume = activeController.getPlaybackInfo().getCurrentVolume();

            // When the metadata has no album art bitmap, the general art bitmap is used instead.
            // Without either, a placeholder image on a rounded translucent background is shown.
            Bitmap albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            if (albumArt == null)
                albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);

            int screenSize = AppUtils.getScreenMinSize(bigMusicView.getContext());
            // Sizes come from the screen's smaller side. With 1080, the radius is (int) 46.44 = 46
            // and the icon corners are 46 * 42 / 180 = 10. The artwork request is (int) 288.36 =
            // 288 square.
            int radius = (int) (screenSize * 4.3f / 100f);

            if (albumArt != null) {
                bigMusicView.artwork.setBackgroundColor(Color.TRANSPARENT);
                int requestSize = (int) (screenSize * 26.7f / 100);
                RequestOptions options = new RequestOptions().override(requestSize, requestSize);

                Glide.with(bigMusicView.artwork)
                        .load(albumArt)
                        .apply(options.transform(new CenterCrop(), new RoundedCorners(radius * 42 / 180))).into(bigMusicView.artwork);

            } else {
                bigMusicView.artwork.setImageResource(R.drawable.im_no_album);
                bigMusicView.artwork.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#70000000"), radius));
            }

            // A known app shows its own label and icon. Otherwise the app's name string and a
            // generic music icon cropped to the same rounded square are shown.
            if (item != null) {
                bigMusicView.appName.setText(item.label);
                AppUtils.loadIconInto(bigMusicView.appIcon, item, radius);
            } else {
                bigMusicView.appName.setText(R.string.app_name);
                Glide.with(bigMusicView.appIcon)
                        .load(musicIcon)
                        .apply(new RequestOptions().override(radius, radius).transform(new CenterCrop(), new RoundedCorners(radius * 42 / 180))).into(bigMusicView.appIcon);
            }

            if (title != null) {
                bigMusicView.titleText.setText(title);
                bigMusicView.titleText.setSelected(true);
            }
            if (artist != null) {
                bigMusicView.artistText.setText(artist);
                bigMusicView.artistText.setSelected(true);
            }

            // The progress bar spans the track duration and is set to the session's last reported
            // position. Both values share the media session's millisecond unit.
            bigMusicView.progressBar.setMax(duration);
            bigMusicView.progressBar.setProgress(position);
            bigMusicView.volumeBar.setMax(maxVolume);
            bigMusicView.volumeBar.setProgress(currentVolume);

            bigMusicView.refreshTimes();
        }
        // Update Lock Screen
        if (service.isLockActive() && service.screenOn) {

            // Cleared here because the lock panel received this metadata. The else branch sets it
            // instead, so that ACTION_SCREEN_ON replays the metadata.
            service.metadataPending = false;
            NotificationPanel lockView = service.mainPanel.lockView.getViewNotificationNew();
            MediaController activeController = service.activeController;

            MediaControlView groupView = lockView.groupView;

            AppItem item = AppListUtils.findAppByPackage(groupView.getContext(), activeController.getPackageName());

            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            long position = activeController.getPlaybackState() != null ? activeController.getPlaybackState().getPosition() : 0;


            Bitmap albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            if (albumArt == null) albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);

            int screenSize = AppUtils.getScreenMinSize(groupView.getContext());
            int radius = (int) (screenSize * 4.3f / 100f);

            if (albumArt != null) {
                groupView.albumArt.setBackgroundColor(Color.TRANSPARENT);
                // The lock panel artwork requests a quarter of the smaller side. With 1080 that is
                // 270 px, with corner radius (int) 38.88 = 38.
                int requestSize = screenSize / 4;
                RequestOptions options = new RequestOptions().override(requestSize, requestSize);
                Glide.with(groupView.albumArt)
                        .load(albumArt)
                        .apply(options.transform(new CenterCrop(), new RoundedCorners((int) (screenSize * 3.6f / 100f))))
                        .into(groupView.albumArt);

            } else {
                groupView.albumArt.setImageResource(R.drawable.im_no_album);
                groupView.albumArt.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#70000000"), radius));
            }

            if (item != null) {
                AppUtils.loadIconInto(groupView.badge, item, radius);
            } else {
                RequestOptions options = new RequestOptions().override(radius, radius);
                Glide.with(groupView.badge)
                        .load(musicIcon)
                        .apply(options.transform(new CenterCrop(), new RoundedCorners(radius * 42 / 180))).into(groupView.badge);

            }

            if (title != null) {
                groupView.titleText.setText(title);
                groupView.titleText.setSelected(true);
            }
            if (artist != null) {
                groupView.subtitleText.setText(artist);
                groupView.subtitleText.setSelected(true);
            }

            groupView.seekBar.setMax(duration);
            groupView.seekBar.setPos(position);
            groupView.updateTimeText();

            // A hidden media group is revealed and the panel relaid out once. Later calls skip
            // this step while the group stays visible.
            if (lockView.groupView.getVisibility() == View.GONE) {
                lockView.groupView.setVisibility(View.VISIBLE);
                lockView.updateLayout();
            }
        } else service.metadataPending = true;


        // Update Lock View
        if (service.screenOn && service.lockView != null) {
            // This section runs whenever the dynamic host exists, even if the dynamic-view setting
            // is off. It does not depend on metadataPending.
            ControlHost host = service.lockView;
            MediaController activeController = service.activeController;
            // The host is expanded only on the first metadata after visible was false. visible
            // is set right after, so later tracks do not expand it again.
            if (!host.mediaOverlay.visible) {
                host.expand();
            }
            MediaOverlay overlay = host.mediaOverlay;
            overlay.visible = true;
            metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            PlayerControlView player = overlay.mediaPanel;
            AppItem item = AppListUtils.findAppByPackage(player.getContext(), activeController.getPackageName());
            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
            // Without a playback state, the position starts at 0.
            long position = activeController.getPlaybackState() != null ? activeController.getPlaybackState().getPosition() : 0;
            Bitmap albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            if (albumArt == null) albumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);

            int screenSize = AppUtils.getScreenMinSize(player.getContext());
            int radius = (int) (4.3f * screenSize / 100f);
            float cornerRadius = screenSize * 3.6f / 100f;
            if (albumArt != null) {
                player.coverImage.setBackgroundColor(Color.TRANSPARENT);
                int requestSize = screenSize / 4;
                Glide.with(player.coverImage)
                        .load(albumArt)
                        .apply(new RequestOptions().override(requestSize, requestSize).transform(new CenterCrop(), new RoundedCorners((int) cornerRadius)))
                        .into(player.coverImage);
            } else {
                player.coverImage.setImageResource(R.drawable.im_no_album);
                // The dynamic overlay uses a light rounded fallback background, while the other
                // two surfaces use a dark translucent one.
                player.coverImage.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#efefef"), cornerRadius));
            }
            if (item != null) {
                AppUtils.loadIconInto(player.iconView, item, radius);
            } else {
                Glide.with(player.iconView)
                        .load(musicIcon)
                        .apply(new RequestOptions().override(radius, radius).transform(new CenterCrop(), new RoundedCorners(radius * 42 / 180))).into(player.iconView);
            }
            if (title != null) {
                player.titleText.setText(title);
                player.titleText.setSelected(true);
            }
            if (artist != null) {
                player.artistText.setText(artist);
                player.artistText.setSelected(true);
            }
            player.seekBar.setMax(duration);
            player.seekBar.setPos(position);
            player.updateTimeLabels();
            overlay.selectedItem = AppListUtils.findAppByPackage(overlay.context, activeController.getPackageName());
            // The collapsed icon gets the same artwork cropped to a circle, or the music icon when
            // there is none.
            Bitmap cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            if (cover == null) cover = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new CircleCrop());
            if (cover != null) {
                Glide.with(overlay.context).load(cover).apply(options).into(overlay.iconView);
            } else {
                Glide.with(overlay.context).load(musicIcon).apply(options).into(overlay.iconView);
            }
        }
    }

    /**
     * Applies one playback state to the same three surfaces that updateMetadata fills: play and
     * pause icons, seek positions, the audio-route image and, for the dynamic overlay, its
     * animations. Each view caches the last state it drew, so an icon is swapped only when the
     * state actually changes. It also sets the service-wide playing flag before any checks.
     */
    public static void updatePlaybackState(ServiceControl service, PlaybackState state) {
        service.playing = state.getState() == PlaybackState.STATE_PLAYING;

        if (service.isLockActive() && service.screenOn) {
            NotificationPanel viewNotificationNew = service.mainPanel.lockView.getViewNotificationNew();
            // The route image prefers Bluetooth A2DP, then a wired headset, then the speaker
            // image. Both flags are read fresh on every call.
            boolean isBluetooth = service.audioManager.isBluetoothA2dpOn();
            boolean isHeadphones = service.audioManager.isWiredHeadsetOn();
            MediaControlView mediaView = viewNotificationNew.groupView;
            int playbackState = state.getState();
            long position = state.getPosition();
            if (mediaView.defaultSelection != playbackState) {
                if (playbackState == PlaybackState.STATE_PLAYING) {
                    mediaView.playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    mediaView.playButton.setImageResource(R.drawable.ic_play);
                }
                mediaView.defaultSelection = playbackState;
            }
            mediaView.seekBar.setPos(position);
            mediaView.updateTimeText();
            if (isBluetooth) {
                mediaView.artworkOverlay.setImageResource(R.drawable.im_bluetooth_music);
            } else if (isHeadphones) {
                mediaView.artworkOverlay.setImageResource(R.drawable.im_phone_music);
            } else {
                mediaView.artworkOverlay.setImageResource(R.drawable.im_sound_music);
            }
            if (viewNotificationNew.groupView.getVisibility() == View.GONE) {
                viewNotificationNew.groupView.setVisibility(View.VISIBLE);
                viewNotificationNew.updateLayout();
            }
        }

        if (service.isVolumeActive() && service.screenOn) {

            ControlPanelView panelView = service.volumeOverlay.panelView;
            // Reads the session's own playback volume rather than the music stream that
            // VolumeObserver reports. The big player's volume bar is written only when the value
            // differs.
            int volume = service.activeController.getPlaybackInfo().getCurrentVolume();

            MusicTile musicTile = panelView.musicTile;
            int tileState = state.getState();
            if (musicTile.playbackState != tileState) {
                if (tileState == PlaybackState.STATE_PLAYING) {
                    musicTile.playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    musicTile.playButton.setImageResource(R.drawable.ic_play);
                }
                musicTile.playbackState = tileState;
            }
            BigMusicView bigMusicView = panelView.bigMusicView;
            int bigState = state.getState();
            long position = state.getPosition();
            if (bigMusicView.playbackState != bigState) {
                if (bigState == PlaybackState.STATE_PLAYING) {
                    bigMusicView.playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    bigMusicView.playButton.setImageResource(R.drawable.ic_play);
                }
                bigMusicView.playbackState = bigState;
            }
            long volumeLevel = volume;
            if (bigMusicView.volumeBar.getProgress() != volumeLevel) {
                bigMusicView.volumeBar.setProgress(volumeLevel);
            }
            bigMusicView.progressBar.setProgress(position);
            bigMusicView.refreshTimes();
        }

        if (service.screenOn && service.lockView != null) {
            MediaOverlay overlay = service.lockView.mediaOverlay;

            boolean isBluetooth = service.audioManager.isBluetoothA2dpOn();
            boolean isHeadphones = service.audioManager.isWiredHeadsetOn();
            PlayerControlView player = overlay.mediaPanel;
            int playerState = state.getState();
            long position = state.getPosition();
            if (player.playState != playerState) {
                if (playerState == PlaybackState.STATE_PLAYING) {
                    player.playButton.setImageResource(R.drawable.ic_pause);
                } else {
                    player.playButton.setImageResource(R.drawable.ic_play);
                }
                player.playState = playerState;
            }
            player.seekBar.setPos(position);
            player.updateTimeLabels();
            player.updatePlayIcon();
            if (isBluetooth) {
                player.extraButton.setImageResource(R.drawable.im_bluetooth_music);
            } else if (isHeadphones) {
                player.extraButton.setImageResource(R.drawable.im_phone_music);
            } else {
                player.extraButton.setImageResource(R.drawable.im_sound_music);
            }
            // The player's own ticker is always cancelled. It is queued again only when the
            // player's playing flag and this state both say playing, so a pause or stop leaves it
            // off.
            player.handler.removeCallbacks(player.progressTicker);
            if (player.playing && playerState == PlaybackState.STATE_PLAYING) {
                player.handler.postDelayed(player.progressTicker, 1000L);
            }
            boolean isPlaying = state.getState() == PlaybackState.STATE_PLAYING;
            overlay.playing = isPlaying;
            // Playing starts the cover spinner, unless it is already running, and the action
            // button's animation. Any other state stops both.
            if (isPlaying) {
                RotatingLoadingView albumView = overlay.iconView;
                if (!albumView.animator.isRunning()) {
                    albumView.animator.start();
                }
                overlay.actionButton.animator.start();
            } else {
                overlay.iconView.stopSpinner();
                overlay.actionButton.animator.cancel();
            }
        }
    }

    /**
     * Debounces session list updates. Each call replaces sessions and pushes the pick back by 50 *
     * 20 = 1000 ms, so a burst of changes leads to one selection. A null or empty list is ignored,
     * which keeps the old list and controller.
     */
    public final void onSessionsChanged(List<MediaController> controllers) {
        // While neither the lock panel, the control panel nor the dynamic overlay is active,
        // session changes are dropped and sessions is not refreshed.
        if (!isMediaShown()) {
            return;
        }

        if (controllers != null && controllers.size() != 0) {
            sessions = controllers;
            handler.removeCallbacks(selectControllerTask);
            handler.postDelayed(selectControllerTask, 50 * 20);
        }
    }

    /**
     * With the control panel active, it primes the volume control with 10.0 and opens the panel.
     * Otherwise it falls back to the system notification shade.
     */
    public final void goBack() {
        if (isVolumeActive()) {
            volumeOverlay.volumeControl.prepare(10.0f);
            volumeOverlay.open();
        } else {
            performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
        }
    }

    /**
     * With the lock panel active, the lock view is placed one screen height above the screen,
     * shown, and told to run its swipe-up handling. Otherwise the system notification shade opens.
     */
    public final void hidePanel() {
        if (isLockActive()) {
            OverlayController panel = mainPanel;
            panel.lockView.setTranslationY(-panel.screenHeight);
            panel.showLock();
            panel.swipeListener.onSwipeUp();
        } else {
            performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
        }
    }

    /**
     * Alternates the control panel between mode 3 with flashlight control activated and mode 2
     * with it deactivated, flipping paused each time. Before the overlay exists, nothing happens
     * and paused is left unchanged.
     */
    public final void togglePlayback() {
        if (volumeOverlay != null) {
            if (paused) {
                volumeOverlay.setMode(3);
                FlashlightControl control = volumeOverlay.panelView.flashlightControl;
                if (control != null) control.activate();
            } else {
                volumeOverlay.setMode(2);
                FlashlightControl control = volumeOverlay.panelView.flashlightControl;
                if (control != null) control.deactivate();
            }
            paused = !paused;
        }
    }

    /**
     * The record tile's and the assistive menu's record item: toggles the recording when the app
     * may use the microphone and returns true. Otherwise it asks for it, toggles once it is
     * granted, opens the app's settings when it is refused, and returns false.
     */
    @Override
    public final boolean toggleRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            togglePlayback();
            return true;
        }
        // The permission request is asynchronous: this method returns false at once, and the
        // listener acts when the user answers.
        Dexter.withContext(this).withPermission(
                Manifest.permission.RECORD_AUDIO).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(
                    PermissionGrantedResponse response) {
                togglePlayback();
            }

            @Override
            public void onPermissionDenied(
                    PermissionDeniedResponse response) {
                // The app's settings page opens 300 ms after the refusal. It needs
                // FLAG_ACTIVITY_NEW_TASK because a service has no activity task to start into.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getPackageName(),
                                (String) null);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }, 300);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continues the request without showing any explanation first.
                token.continuePermissionRequest();
            }
        }).check();
        return false;
    }

    /**
     * With the control panel active, it is switched to mode 1. Otherwise the screenshot global
     * action is used, which exists from API 28; older versions only get a not-supported toast.
     */
    public final void showVolumeOrPower() {
        if (isVolumeActive()) {
            volumeOverlay.setMode(1);
        } else if (Build.VERSION.SDK_INT >= 28) {
            performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
        } else {
            Toast.makeText(this, R.string.not_support, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sent only while the app holds notification access. The intent carries data_service 3 to
     * local receivers of its action.
     */
    public final void sendNotificationRefresh() {
        if (DeviceAppHelper.hasNotificationAccess(this)) {
            Intent intent = new Intent("com.zaltadex.iscreen.action_notification");
            intent.putExtra("data_service", 3);
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .sendBroadcast(intent);
        }
    }

    /**
     * Merges notifications delivered by local broadcast into the lock panel, with one
     * NotificationGroupView per package. A data_notification_all intent carries a full array to
     * merge. Otherwise data_value says whether the single data_bundle notification was posted or
     * removed. Everything is dropped while the lock panel is inactive.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null || !intent.getAction().equals("action_notification")) {
                return;
            }
            // Ids for new groups start above 64 and above every existing group id. With no groups,
            // the first new group gets 65.
            int maxId = 64;
            if (intent.getBooleanExtra("data_notification_all", false)) {
                StatusBarNotification[] notifications = (StatusBarNotification[]) intent.getParcelableArrayExtra("data_list_bundle");
                if (notifications == null || notifications.length == 0) {
                    return;
                }
                if (!isLockActive()) {
                    return;
                }
                NotificationPanel lockView = mainPanel.lockView.getViewNotificationNew();
                for (NotificationGroupView group : lockView.notifications2) {
                    if (group.getId() > maxId) {
                        maxId = group.getId();
                    }
                }
                for (StatusBarNotification notification : notifications) {
                    String template = notification.getNotification().extras.getString("android.template");
                    // Media notifications are shown by the player view instead
                    if (template == null || !template.toLowerCase().contains("mediastyle")) {
                        boolean added = false;
                        // Each notification joins the first group with the same package. A new
                        // package gets its own group, appended with match_parent width and
                        // wrap_content height (-1, -2).
                        for (NotificationGroupView group : lockView.notifications2) {
                            if (group.getSbn() != null && group.getSbn().getPackageName()
                                    .equals(notification.getPackageName())) {
                                group.addNotification(notification, lockView.scrollController, lockView.lightMode);
                                added = true;
                                break;
                            }
                        }
                        if (!added) {
                            NotificationGroupView group = new NotificationGroupView(lockView.getContext());
                            maxId++;
                            group.setId(maxId);
                            group.setGroupNotificationResult(lockView.groupResult);
                            group.addNotification(notification, lockView.scrollController, lockView.lightMode);
                            lockView.notifications2.add(group);
                            lockView.addView(group, -1, -2);
                        }
                    }
                }
                // After a full merge, clear-all is hidden when no groups exist. Otherwise the
                // scroll position is reset. Items are realigned in both cases.
                if (lockView.notifications2.size() == 0) {
                    lockView.clearAllView.setVisibility(View.GONE);
                } else {
                    lockView.resetPosition();
                }
                lockView.realignItems();
                lockView.revealClear();
            } else {
                boolean posted = intent.getBooleanExtra("data_value", false);
                StatusBarNotification sbn = (StatusBarNotification) intent.getParcelableExtra("data_bundle");
                sbn.getPackageName();
                if (!isLockActive()) {
                    return;
                }
                // A posted notification joins its package's group. Only a newly created group
                // triggers a relayout here.
                if (posted) {
                    NotificationPanel lockView = mainPanel.lockView.getViewNotificationNew();
                    boolean missing = true;
                    for (NotificationGroupView group : lockView.notifications2) {
                        if (group.getSbn() != null
                                && group.getSbn().getPackageName().equals(sbn.getPackageName())) {
                            group.addNotification(sbn, lockView.scrollController, lockView.lightMode);
                            missing = false;
                            break;
                        }
                    }
                    if (missing) {
                        // The id scan runs only when a new group is needed. It gives that group
                        // the highest existing id plus one, or 65.
                        for (NotificationGroupView group : lockView.notifications2) {
                            if (group.getId() > maxId) {
                                maxId = group.getId();
                            }
                        }
                        NotificationGroupView group = new NotificationGroupView(lockView.getContext());
                        group.setId(maxId + 1);
                        group.setGroupNotificationResult(lockView.groupResult);
                        group.addNotification(sbn, lockView.scrollController, lockView.lightMode);
                        lockView.notifications2.add(group);
                        lockView.addView(group, -1, -2);
                        lockView.resetPosition();
                        lockView.realignItems();
                        lockView.revealClear();
                    }
                } else {
                    // Removal finds the group by package, then the notification by id inside it,
                    // and drops both the record and its swipe view. Exceptions during the scan are
                    // caught per entry, so the loop carries on to the next one.
                    NotificationPanel lockView = mainPanel.lockView.getViewNotificationNew();
                    NotificationGroupView group = null;
                    for (NotificationGroupView candidate : lockView.notifications2) {
                        if (candidate.getSbn() != null
                                && candidate.getSbn().getPackageName().equals(sbn.getPackageName())) {
                            group = candidate;
                            break;
                        }
                    }
                    if (group == null) {
                        return;
                    }
                    Iterator<StatusBarNotification> iterator = group.notifications.iterator();
                    while (iterator.hasNext()) {
                        try {
                            StatusBarNotification notification = iterator.next();
                            if (notification.getId() == sbn.getId()) {
                                iterator.remove();
                                for (NotificationSwipeView item : group.itemViews) {
                                    if (item.getNotification().getId() == sbn.getId()) {
                                        if (group.indexOfChild(item) != -1) {
                                            group.removeView(item);
                                        }
                                        group.itemViews.remove(item);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // A group that still has items repositions its clear button and relays itself
                    // out. An emptied group is detached and forgotten, and clear-all hides once no
                    // groups remain.
                    boolean empty = group.itemViews.size() == 0;
                    if (!empty) {
                        group.positionClearButton();
                        group.updateLayout();
                    }
                    if (empty) {
                        if (lockView.indexOfChild(group) != -1) {
                            lockView.removeView(group);
                        }
                        lockView.notifications2.remove(group);
                        if (lockView.notifications2.size() == 0) {
                            lockView.clearAllView.setVisibility(View.GONE);
                            lockView.revealClear();
                        } else {
                            lockView.resetPosition();
                        }
                        lockView.realignItems();
                    }
                }
            }
        }
    };

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        // Only window-state changes that carry a package name are handled.
        if(event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED){
            CharSequence pkgName = event.getPackageName();
            if(pkgName == null || pkgName.toString().isEmpty()){
                return;
            }
            // When the pass feature is enabled and a package was recorded at screen-off, returning
            // to that package hides the lock, and any other package shows it. Nothing happens
            // while lastPackage is unset.
            if (mainPanel != null && mainPanel.lockView.passEnabled) {
                if (lastPackage != null && !lastPackage.isEmpty()) {
                    if (pkgName.toString().equals(lastPackage)) {
                        mainPanel.hideLock();
                    } else {
                        mainPanel.showLock();
                    }
                }
            }
            // Packages other than this app are stored as pendingPackage on the application while
            // its animation flag is on. With the flag off, the stored value is cleared.
            if (!pkgName.toString().equals(getPackageName())) {
                MyApp myApp = (MyApp) getApplication();
                if (!myApp.animationEnabled) {
                    myApp.pendingPackage = null;
                } else {
                    if (!(myApp.pendingPackage != null && myApp.pendingPackage.equals(pkgName.toString()))) {
                        myApp.pendingPackage = pkgName.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // screenOn starts true because no screen-off broadcast has been seen yet.
        firstConnect = true;
        screenOn = true;

        // The flash callback updates the lock view's icon and fades the panel tile's icon over 300
        // ms, forward when on and back when off.
        flashlight = new FlashlightController(this, enabled -> {
            if (mainPanel != null) mainPanel.lockView.updateFlashIcon(enabled);
            if (volumeOverlay != null) {
                FlashlightTile tile = volumeOverlay.panelView.flashlightTile;
                if (tile != null) {
                    if (enabled) {
                        tile.icon.setImageResource(R.drawable.ic_flash_on);
                        tile.transition.startTransition(300);
                    } else {
                        tile.icon.setImageResource(R.drawable.ic_flash);
                        tile.transition.reverseTransition(300);
                    }
                }
            }
        });

        // The system receiver covers screen, wallpaper, configuration and power events.
        // Notifications arrive separately through the local broadcast manager.
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
        filter.addAction(Intent.ACTION_SET_WALLPAPER);
        filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        registerReceiver(screenReceiver, filter);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(notificationReceiver, new IntentFilter("action_notification"));
        // Created before the volume observer and before any task that posts to it.
        // onServiceConnected and the media callbacks rely on it.
        handler = new Handler();
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        volumeObserver = new VolumeObserver();
        // The true flag registers for every descendant of the system settings URI, so any change
        // under it calls VolumeObserver.onChange.
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    @Override
    public final void onDestroy() {
        // Pending tasks are removed first, so none can run against overlays that are about to be
        // cleared. Media callbacks and the session listener come off next.
        handler.removeCallbacks(selectControllerTask);
        handler.removeCallbacks(rotationTask);
        if (sessionManager != null) {
            if (activeController != null) {
                activeController.unregisterCallback(mediaCallback);
                activeController = null;
            }
            sessionManager.removeOnActiveSessionsChangedListener(sessionListener);
            sessionManager = null;
        }

        unregisterReceiver(screenReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(notificationReceiver);
        ContentResolver resolver = getApplicationContext().getContentResolver();
        resolver.unregisterContentObserver(volumeObserver);

        // The control panel is fully dismantled: its receiver is unregistered, it is released and
        // detached, and its volume window is removed if shown. Failures from removeView are
        // ignored.
        FloatingOverlay overlay = volumeOverlay;
        if (overlay != null) {
            overlay.context.unregisterReceiver(overlay.receiver);
            overlay.release();
            overlay.detach();
            if (overlay.volumeShown) {
                overlay.volumeShown = false;
                try {
                    overlay.windowManager.removeView(overlay.volumeView);
                } catch (Exception ignored) {
                }
            }
            volumeOverlay = null;
        }

        OverlayController panel = mainPanel;
        if (panel != null) {
            // The lock is hidden and the separate notification overlay window removed if added.
            // Clearing mainPanel afterward makes isLockActive false for any late broadcast.
            panel.hideLock();
            if (panel.overlayAdded) {
                panel.overlayAdded = false;
                try {
                    panel.windowManager.removeView(panel.overlayView);
                } catch (Exception ignored) {
                }
            }
            mainPanel = null;
        }

        if(statusOverlay != null){
            statusOverlay.hide();
            statusOverlay.hideOverlay();
            statusOverlay = null;
        }
        // The dynamic host, then the notch window, are taken off before the service's own teardown
        // runs last.
        if (lockView != null) {
            lockView.remove();
            lockView = null;
        }
        if (notchView != null) {
            if (notchView.visible) {
                notchView.visible = false;
                try {
                    notchView.windowManager.removeView(notchView.colorView);
                } catch (Exception ignored) {
                }
            }
            notchView = null;
        }
        super.onDestroy();
    }



    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        boolean isConsumed = false;
        // While the control panel is active and "volume_effect" is on (default true), volume key
        // events are reported as handled. Volume keys act only on ACTION_DOWN,
        // so the matching ACTION_UP is swallowed without a second step.
        if (isVolumeActive() && getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("volume_effect", true)) {
            isConsumed = event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP;
        }
        if (isConsumed) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                volumeOverlay.adjustVolume(false);
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                volumeOverlay.adjustVolume(true);
            }
        }
        // For an accessibility service, returning true consumes the key event, so it is not passed
        // on.
        return isConsumed;
    }

    public final PanelListener panelControl = new PanelListener();


    /**
     * Turns lock and panel media buttons into transport commands on the active session. Nothing is
     * sent while no controller is selected.
     */
    public final class PanelListener implements PassListener {

        @Override
        public final void onPassSubmitted(String action) {
            if (activeController != null && activeController.getTransportControls() != null && activeController.getPlaybackState() != null) {
                // data_play pauses or plays depending on the playing flag, data_pre skips back,
                // and any other string skips forward. This also needs a non-null playback state.
                switch (action) {
                    case "data_play":
                        if (playing) {
                            activeController.getTransportControls().pause();
                        } else {
                            activeController.getTransportControls().play();
                        }
                        break;
                    case "data_pre":
                        activeController.getTransportControls().skipToPrevious();
                        break;
                    default:
                        activeController.getTransportControls().skipToNext();
                        break;
                }
            }
        }

        @Override
        public final void onTimeout(long position) {
            if (activeController != null && activeController.getTransportControls() != null) {
                activeController.getTransportControls().seekTo(position);
            }
        }
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();


        // All overlays share panelControl. The lock view and the control panel also share the
        // single flashlight controller created in onCreate.
        mainPanel = new OverlayController(this, panelControl);
        mainPanel.lockView.setFlashlightProvider(flashlight);
        volumeOverlay = new FloatingOverlay(this, panelControl, flashlight);
        statusOverlay = new StatusOverlay(this);

        notchView = new OverlayWindowHolder(this);

        // The session listener is started through a SessionListenerTask 200 ms later, and only
        // when no session manager exists yet.
        if (sessionManager == null) {
            sessionManager = (MediaSessionManager) getApplicationContext().getSystemService(MEDIA_SESSION_SERVICE);
            Handler listenerHandler = new Handler();
            listenerHandler.postDelayed(new SessionListenerTask(this), 200L);
        }

        if (firstConnect) {
            firstConnect = false;
            // On the first connect, the lock is shown right away only when the lockscreen setting
            // is on and a password is stored. A notification refresh follows when either the
            // lockscreen or the notification setting is on.
            if (AppSettings.isLockscreen(this)) {
                if (!AppSettings.getPasswordLock(this).isEmpty()) {
                    mainPanel.prepareAndShow();
                }
            }
            if (AppSettings.isLockscreen(this) || AppSettings.isNotification(this)) {
                sendNotificationRefresh();
            }
        }
        // The dynamic host is created on every connect, but it is shown only when the setting
        // allows.
        overlayEnabled = AppSettings.isEnaViewDynamic(this);
        lockView = new ControlHost(this);
        if (overlayEnabled)
            lockView.show();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }
        int action = intent.getIntExtra("data_id_notification", -1);
        if (action == 5) {
            if (AppSettings.isLockscreen(this)) {
                sendNotificationRefresh();
            }
        } else if (action == 55) {
            // The setting is re-read and stored. When on, the host is shown; when off, only its
            // window is removed, and the attached flag is cleared first.
            boolean enabled = overlayEnabled = AppSettings.isEnaViewDynamic(this);
            ControlHost host = lockView;
            if (host != null) {
                if (enabled) {
                    host.show();
                } else if (host.attached) {
                    host.attached = false;
                    try {
                        host.windowManager.removeView(host.hostView);
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            switch (action) {
                case 7:
                    // Same sequence as hidePanel without the isLockActive check: place the lock
                    // view one screen height up, show it and run the swipe-up handling.
                    if (mainPanel != null) {
                        mainPanel.lockView.setTranslationY(-mainPanel.screenHeight);
                        mainPanel.showLock();
                        mainPanel.swipeListener.onSwipeUp();
                    }
                    break;
                case 8:
                    if (mainPanel != null) {
                        // The lock view is resized to the stored password's length.
                        mainPanel.lockView.setPassSize(AppSettings.getPasswordLock(this).length());
                    }
                    break;
                case 9:
                    // Adds or removes the notification overlay window to match the notification
                    // setting. The overlayAdded flag prevents double adds and removes, and
                    // enabling also requests a notification refresh.
                    if (!AppSettings.isNotification(this)) {
                        if (mainPanel != null && mainPanel.overlayAdded) {
                            mainPanel.overlayAdded = false;
                            try {
                                mainPanel.windowManager.removeView(mainPanel.overlayView);
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        if (mainPanel != null && !mainPanel.overlayAdded) {
                            mainPanel.overlayAdded = true;
                            try {
                                mainPanel.windowManager.addView(mainPanel.overlayView,mainPanel.overlayParams);
                            } catch (Exception ignored) {

                            }
                        }
                        sendNotificationRefresh();
                    }
                    break;
                case 10:
                    // Re-lays out the lock panel and reloads the control panel's settings.
                    if (mainPanel != null) {
                        mainPanel.updateLayout();
                    }
                    if (volumeOverlay != null) {
                        volumeOverlay.reloadSettings();
                    }
                    break;
                case 11:
                    // Attaches or detaches the control panel to match the control-center setting.
                    if (!AppSettings.isControlCenter(this)) {
                        if (volumeOverlay != null) {
                            volumeOverlay.detach();
                        }
                    } else {
                        if (volumeOverlay != null) {
                            volumeOverlay.attach();
                        }
                    }
                    break;
                case 13:
                    if (volumeOverlay != null) {
                        volumeOverlay.update();
                    }
                    break;
                case 14:
                    if (volumeOverlay != null) {
                        volumeOverlay.panelView.rebuildItems();
                        volumeOverlay.panelView.layoutControls();
                    }
                    break;
                case 15:
                    if (volumeOverlay != null) {
                        // Activates the panel's flashlight control and clears paused, so the next
                        // togglePlayback sets mode 3 again.
                        FlashlightControl flashControl = volumeOverlay.panelView.flashlightControl;
                        if (flashControl != null) flashControl.activate();
                    }
                    paused = false;
                    break;
                case 16:
                    if (volumeOverlay != null) {
                        volumeOverlay.reset();
                    }
                    break;
                case 19:
                    if (statusOverlay != null) {
                        // Shows or hides the assistive button to match its setting.
                        if (!AppSettings.isAssistiveTouch(this)) {
                            statusOverlay.hide();
                        } else {
                            statusOverlay.show();
                        }
                    }
                    break;
                case 20:
                    if (statusOverlay != null) {
                        statusOverlay.radialMenu.applyBackground();
                    }
                    break;
                case 21:
                    if (statusOverlay != null) {
                        statusOverlay.assistiveButton.loadIcon();
                    }
                    break;
                case 22:
                    if (statusOverlay != null) {
                        // Applies the stored assistive size to the button's window params and
                        // alpha, then moves it back to its stored position.
                        AssistiveButton button = statusOverlay.assistiveButton;
                        int size = AppSettings.getAssistiveSize(button.getContext());
                        button.size = size;
                        WindowManager.LayoutParams params = button.param;
                        params.width = size;
                        params.height = size;
                        button.setAlpha(AppSettings.getAssistiveAlpha(button.getContext()));
                        button.restorePosition(true);
                    }
                    break;
                case 23:
                    if (statusOverlay != null) {
                        RadialMenuView menuView = statusOverlay.radialMenu;
                        // Codes 23, 24 and 25 rebuild the radial menu's main, tertiary and
                        // secondary pages from their stored lists.
                        menuView.mainMenu.layoutTiles(AppSettings.getHomeAssistiveList(menuView.getContext()));
                    }
                    break;
                case 24:
                    if (statusOverlay != null) {
                        RadialMenuView menuView = statusOverlay.radialMenu;
                        menuView.tertiaryMenu.layoutTiles(AppSettings.getDeviceAssistiveList(menuView.getContext()));
                    }
                    break;
                case 25:
                    if (statusOverlay != null) {
                        RadialMenuView menuView = statusOverlay.radialMenu;
                        menuView.secondaryMenu.layoutApps(AppSettings.getFavAssistiveList(menuView.getContext()));
                    }
                    break;
                case 26:
                    if(notchView != null){
                        // Adds or removes the notch window to match view_notch (default false).
                        // The visible flag is flipped before the call, so a failed add or remove
                        // is not retried.
                        boolean isNotch = getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("view_notch", false);
                        if(!isNotch){
                            if(notchView.visible) {
                                notchView.visible = false;
                                try {
                                    notchView.windowManager.removeView(notchView.colorView);
                                } catch (Exception ignored) {
                                }
                            }
                        }else {
                            if(!notchView.visible){
                                notchView.visible = true;
                                try {
                                    notchView.windowManager.addView(notchView.colorView, notchView.layoutParams);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            if (mainPanel != null) {
                mainPanel.applySettings();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onInterrupt() {
    }

    /**
     * The control panel counts only when it exists, the accessibility service is reported enabled,
     * and the control-center setting is on. Settings are read fresh on each call.
     */
    public final boolean isVolumeActive() {
        return volumeOverlay != null && DeviceAppHelper.isAccessibilityEnabled(this) && AppSettings.isControlCenter(this);
    }

    /**
     * The dynamic island counts when its window holder exists and its setting is on.
     */
    public final boolean isIslandActive() {
        return lockView != null && overlayEnabled;
    }

    /**
     * Media sessions matter while the lock panel, the control panel or the dynamic island can
     * show them.
     */
    public final boolean isMediaShown() {
        return isLockActive() || isVolumeActive() || isIslandActive();
    }

    /**
     * ROTATION_0 and ROTATION_180 count as portrait.
     */
    public static boolean isPortrait(WindowManager windowManager) {
        int rotation = windowManager.getDefaultDisplay().getRotation();
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    /**
     * The lock panel counts when it exists, the accessibility service is reported enabled, and
     * either the lockscreen or the notification setting is on.
     */
    public final boolean isLockActive() {
        return mainPanel != null && DeviceAppHelper.isAccessibilityEnabled(this) && (AppSettings.isLockscreen(this) || AppSettings.isNotification(this));
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Handles the system broadcasts registered in onCreate. Screen off pauses media updates, and
     * screen on resumes them and flushes skipped metadata. A configuration change schedules
     * rotationTask, and wallpaper and power events re-apply appearance settings.
     */
    public final class ScreenReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    // Clearing screenOn makes progressTask stop at its next tick and makes
                    // updateMetadata mark the lock panel as pending.
                    screenOn = false;
                    if (isLockActive()) {
                        // The foreground package is stored for onAccessibilityEvent, and the lock
                        // is shown again when the lockscreen setting is on.
                        lastPackage = DeviceAppHelper.getForegroundPackage(context);

                        mainPanel.lockView.onScreenStateChanged(false);

                        if (AppSettings.isLockscreen(ServiceControl.this)) {
                            mainPanel.prepareAndShow();
                        }
                    }

                    if (isVolumeActive()) {
                        FloatingOverlay overlay = volumeOverlay;
                        overlay.volumeControl.cancel();
                        // With show_on_lock on, the control panel is detached and a
                        // FloatingOverlayRunnable is queued 200 ms later.
                        if (overlay.context.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getBoolean("show_on_lock", false)) {
                            overlay.detach();
                            new Handler().postDelayed(new FloatingOverlayRunnable(overlay), 200L);
                        }
                    }
                    if (lockView != null) {
                        lockView.setActive(false);
                    }
                    break;
                case Intent.ACTION_SCREEN_ON:
                    // Stale weather is refreshed on wake only when a network is available and a
                    // stored location exists. The city name comes from reverse geocoding the
                    // stored coordinates, and results come back through a main-looper
                    // MessageHandler.
                    if (AppSettings.isWeatherStale(ServiceControl.this) && WidgetUtils.isNetworkAvailable(ServiceControl.this)) {
                        LocationData location = AppSettings.getWeatherData(ServiceControl.this);
                        if (location != null) {
                            String lat = "" + location.latitude;
                            String lng = "" + location.longitude;
                            String city = AppUtils.reverseGeocodeCity(ServiceControl.this, lat, lng);
                            Handler handler = new Handler(Looper.getMainLooper(), new MessageHandler(ServiceControl.this));
                            DownloadHelper.download(ServiceControl.this, lat, lng, city, handler);
                        }
                    }
                    // screenOn is set before the media replays below, because updateMetadata and
                    // updatePlaybackState skip everything while it is false.
                    screenOn = true;
                    if (DeviceAppHelper.isAccessibilityEnabled(ServiceControl.this)) {
                        if (activeController != null && (mainPanel != null || volumeOverlay != null)) {
                            if (activeController.getPlaybackState() != null) {
                                if (activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                                    handler.removeCallbacks(progressTask);
                                    handler.post(progressTask);
                                }
                            }

                            // Metadata the lock panel missed while the screen was off is replayed
                            // once, and the current state is pushed.
                            if (metadataPending) {
                                if (activeController != null && activeController.getMetadata() != null) {
                                    updateMetadata(ServiceControl.this, activeController.getMetadata());
                                }
                            }

                            if (activeController != null && activeController.getPlaybackState() != null) {
                                updatePlaybackState(ServiceControl.this, activeController.getPlaybackState());
                            }
                        }

                        if (volumeOverlay != null) {
                            volumeOverlay.update();
                            if (activeController == null) {
                                volumeOverlay.panelView.resetMusicText();
                            }
                        }
                        if (mainPanel != null) {
                            mainPanel.lockView.onScreenStateChanged(true);
                            if (activeController == null) {
                                mainPanel.lockView.getViewNotificationNew().collapse();
                            }
                        }
                        // When the dynamic host exists, pending metadata and the current playback
                        // state are pushed to all surfaces again.
                        if (activeController != null) {
                            MediaController activeController = ServiceControl.this.activeController;
                            if (lockView != null) {
                                if (metadataPending) {
                                    if (activeController.getMetadata() != null) {
                                        updateMetadata(ServiceControl.this, ServiceControl.this.activeController.getMetadata());
                                    }
                                }
                                if (ServiceControl.this.activeController != null && ServiceControl.this.activeController.getPlaybackState() != null) {
                                    updatePlaybackState(ServiceControl.this, ServiceControl.this.activeController.getPlaybackState());
                                }
                            }
                        }
                        // The dynamic host is reactivated, and hidden when no session is selected.
                        if (lockView != null) {
                            lockView.setActive(true);
                            if (activeController == null) {
                                lockView.hide();
                            }
                        }
                    }
                    break;
                case Intent.ACTION_CONFIGURATION_CHANGED:
                    // Only a run with some overlay present is scheduled. The rotation task is
                    // replaced so that rapid changes lead to one re-fit 200 ms after the last.
                    if (mainPanel != null || volumeOverlay != null || statusOverlay != null) {
                        handler.removeCallbacks(rotationTask);
                        handler.postDelayed(rotationTask, 200);
                    }
                    break;

                default:
                    // Wallpaper and power events re-apply the lock panel settings. They also reset
                    // the control panel when its wallpaper control is wallpaper_default.
                    if (isLockActive()) {
                        mainPanel.applySettings();
                    }
                    if (isVolumeActive()) {
                        String control = AppSettings.getWallpaperControl(context);
                        if (control.equals("wallpaper_default")) {
                            volumeOverlay.reset();
                        }
                    }
                    break;
            }
        }
    }
}
