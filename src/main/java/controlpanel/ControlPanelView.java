/*
 * Builds and drives a quick-settings style panel: a RelativeLayout of fixed tiles (connectivity,
 * music, status bar, rotation, ringer, brightness and volume sliders, timer) plus item tiles read
 * from AppSettings, with every tile also kept in the controls list. Touches pass through
 * dispatchTouchEvent to a SwipeTouchListener, whose callbacks use the shared pressedControl and
 * activeControl fields to decide what a tap, release or swipe acts on. layoutControls places all
 * views either in an expanded grid or in a horizontal scrolling strip, so it has to run again
 * after rebuildItems changes the item tiles. onPanelDrag reads system state once per needsRefresh
 * cycle and passes drag progress to every control. A full-screen overlayLayout shows the timer or
 * the big music view above the tiles.
 */
package controlpanel;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.HorizontalScrollViewOverScrollDecorAdapter;

import com.zaltadex.iscreen.R;
import com.safedk.android.utils.Logger;

import app.battery.BatteryRenderer;
import app.control.ControlLayout;
import app.dock2.SwipeTouchListener;
import app.items.ControlItem;
import app.music.BigMusicView;
import app.music.MusicTile;
import app.overlay.TouchToggleHorizontalScrollView;
import app.panel.DeviceOverlay;
import app.statusbar.StatusBarView;
import app.tiles.BatteryControl;
import app.tiles.FlashlightControl;
import app.tiles.FlashlightTile;
import app.tiles.ItemTile;
import app.tiles.RecordScreenResult;
import app.tiles.RingerTile;
import app.tiles.RotationTile;
import app.tiles.TimerTile;
import app.tiles.TimerView;
import app.tiles.ToggleControl;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.DeviceAppHelper;
import app.util2.FlashlightController;
import app.volume.BlurBackground;
import app.volume2.SliderListener;
import app.volume2.SpeakerIconView;
import app.volume2.SunRaysView;
import app.volume2.VolumeSlider;
import app.wifi.SsidLoader;
import app.wifi.WifiTile;
import app.wifi.WifiView;
import animation.Interpolators;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Each tile gets a fixed id (1000 for the anchor, 1001 to 1007 for the fixed tiles, 1008 upward
 * for items) because the RelativeLayout rules in layoutControls refer to siblings by id.
 */
public final class ControlPanelView extends RelativeLayout {
  public final BigMusicView bigMusicView;
  public final BlurBackground viewBg;
  public final TouchToggleHorizontalScrollView scrollView;
  public final RelativeLayout contentLayout, overlayLayout;
  /**
   * Fixed tiles are added once in the constructor, and item tiles are appended after them by
   * rebuildItems. resetControls, onPanelDrag, moveVertical and animateControlsIn iterate over this
   * list, so a tile missing from it gets no drag progress or reset.
   */
  public final ArrayList<ControlLayout> controls;
  /**
   * Chooses the layout in layoutControls: true gives the grid, false the horizontal scroll strip.
   * The constructor sets it to true before the first layout.
   */
  public boolean expanded;

  //Time item
  public final TimerTile timerTile;

  public final WifiView wifiView;

  public FlashlightControl flashlightControl;
  public ToggleControl toggleControl;
  public BatteryControl batteryControl;
  public final ArrayList<ItemTile> itemTiles;

  public final StatusBarView statusBar;
  public AudioManager audioManager;

  /**
   * Tile that release() hands to beginDrag. Any move or swipe clears it, so only a release without
   * movement can start that drag.
   */
  public ControlLayout activeControl;

  /**
   * Set only by touchDownResult and only while null, so the first tile touched in a gesture wins.
   * onClick acts on it and then clears it, and moves and swipes clear it so that a drag is never
   * taken as a tap.
   */
  public ControlLayout pressedControl;
  public FlashlightController flashlight;

  public RecordScreenResult recordResult;

  public ControlPanelListener itemListener;

  public final TimerView timerView;

  public final VolumeSlider volumeSlider;
  public final VolumeSlider brightnessSlider;
  public final RotationTile rotationTile;

  public final RingerTile ringerTile;

  public final MusicTile musicTile;

  /**
   * Starts true so the first onPanelDrag reads system state. It is cleared by that read and set
   * again by resetControls.
   */
  public boolean needsRefresh = true;
  public final SliderListener progressListener;
  /**
   * True while a slider is held, so dispatchTouchEvent stops feeding the swipe helper and the
   * horizontal scroll is blocked during the slider drag.
   */
  public boolean touchDisabled;

  /**
   * Installed on every control except the two sliders. A press only records the tile, and the
   * actual action waits for the swipe helper's onClick.
   */
  public final ControlLayout.TouchDownResult touchDownResult =
      new ControlLayout.TouchDownResult() {
        @Override
        public void onClickControl(ControlLayout view) {
          if (pressedControl != null) {
            return;
          }
          pressedControl = view;
        }

        @Override
        public void onLongClickControl(ControlLayout view) {}
      };
  /**
   * Cleared only by dismissOverlay. The constructor checks it before its first layout.
   */
  public boolean pendingDismiss;

  public final WifiTile wifiTile;
  /**
   * Invisible positioning anchor. In the grid it is a small square centred horizontally near the
   * top that the top tiles sit either side of. In the strip it is a vertically centred spacer that
   * shifts the tiles right.
   */
  public final View anchorView;
  public final SwipeTouchListener gestureHelper;

  public ControlPanelView(Context context) {
    super(context);
    this.progressListener =
        new SliderListener() {
          @Override
          public void onTouchDown() {
            // Blocks both the panel gestures and the scroll view while a slider has the finger,
            // and onTouchUp restores both.
            touchDisabled = true;
            scrollView.setTouchDis(true);
          }

          @Override
          public void onTouchUp() {
            touchDisabled = false;
            scrollView.setTouchDis(false);
          }

          @Override
          public void onProgressChanged(View view, int i) {
            // Nothing is written unless DeviceAppHelper.canWriteSettings passes. Progress is a
            // percent. For the volume slider it is scaled to the music stream maximum with integer
            // division, so 50 on a 15-step stream gives 7. Any other slider is treated as
            // brightness and mapped to 0–255, so 50 gives 127.
            if (DeviceAppHelper.canWriteSettings(getContext())) {
              if (view == volumeSlider) {
                audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    (i * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) / 100,
                    0);
                return;
              }
              Settings.System.putInt(
                  getContext().getContentResolver(),
                  "screen_brightness",
                  (i * 255) / 100);
            }
          }

          @Override
          public void onLongClick(View view) {
            // A long press on either slider starts the panel drag from that slider and resets
            // every control.
            if (view == volumeSlider || view == brightnessSlider) {
              ControlLayout controlLayout = (ControlLayout) view;
              controlLayout.beginDrag(ControlPanelView.this);
              resetControls();
            }
          }
        };
    this.viewBg = new BlurBackground(context);
    this.viewBg.setAlpha(0.0f);
    // All tap and swipe handling for the panel comes through these callbacks, fed from
    // dispatchTouchEvent.
    this.gestureHelper =
        new SwipeTouchListener(
            context,
            new SwipeTouchListener.SwipeCallback() {

              @Override
              public void swipeDown() {
                animateControlsIn();
              }

              @Override
              public void onClick() {
                // A tap that did not start on a tile dismisses the panel through the overlay
                // listener.
                if (pressedControl == null) {
                  ((DeviceOverlay.Listener) itemListener).onDismiss();
                  return;
                }
                if (pressedControl == ringerTile) {
                  // When notification policy access is reported supported, the ringer can only be
                  // changed with that access. Before API 23 there is no such grant, so the toggle
                  // goes ahead.
                  if (DeviceAppHelper.supportsNotificationPolicyAccess(getContext())) {
                    NotificationManager notificationManager =
                        (NotificationManager)
                            getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT < 23
                        || notificationManager.isNotificationPolicyAccessGranted()) {
                      // Any mode other than silent, vibrate included, becomes silent, and silent
                      // becomes normal. The tile is then redrawn from the mode read back, not from
                      // the mode requested.
                      if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                      } else {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                      }
                      ringerTile.update(
                          audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT, true);
                    } else {
                      // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an
                      // Activity. The panel is dismissed so the settings screen is visible.
                      Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      startActivitySafely(getContext(), intent);
                      ((DeviceOverlay.Listener) itemListener).onDismiss();
                    }
                  } else {
                    ((DeviceOverlay.Listener) itemListener).onDismiss();
                  }
                } else if (pressedControl == timerTile) {
                  // Resets the tiles first, then shows the timer panel in the overlay.
                  resetControls();
                  showTimerPanel();
                } else if (pressedControl == toggleControl) {
                  FlashlightController flashlightController = flashlight;
                  // Flips the torch based on the controller's current torchOn flag.
                  if (flashlightController.torchOn) {
                    flashlightController.turnOff();
                  } else {
                    flashlightController.turnOn();
                  }
                } else if (pressedControl == batteryControl) {
                  // The toggle and battery tiles are matched by identity before the generic
                  // ItemTile branch because they are ItemTile instances too; moving that branch up
                  // would route them through it.
                  toggleSetting();
                } else if (pressedControl instanceof ItemTile) {
                  ItemTile itemTile = (ItemTile) pressedControl;
                  ControlItem controlItem = itemTile.getItemControl();
                  int i = controlItem.type;
                  // A type 6 item does nothing while a FlashlightControl exists with a non-zero
                  // mode. Otherwise it falls through to the overlay navigation below.
                  if (i != 6
                      || flashlightControl == null
                      || flashlightControl.mode == 0) {
                    // Types 2, 3, 4, 6, 7, 8 and 9, or any item with a package name, navigate the
                    // overlay. Other types only collapse.
                    if (i == 2
                        || i == 3
                        || i == 4
                        || i == 6
                        || i == 7
                        || i == 8
                        || i == 9
                        || controlItem.packageName != null) {
                      DeviceOverlay.Listener listener = (DeviceOverlay.Listener) itemListener;
                      Objects.requireNonNull(listener);
                      String str = controlItem.packageName;
                      // Without a package the overlay scrolls to type × 10, so type 3 gives 30.
                      // With a package it records the package and the item id and uses -1000 as
                      // the offset, and in both cases the overlay panel is refreshed.
                      if (str == null) {
                        DeviceOverlay deviceOverlay = listener.overlay;
                        deviceOverlay.scrollOffset = i * 10;
                      } else {
                        DeviceOverlay deviceOverlay2 = listener.overlay;
                        deviceOverlay2.packageName = str;
                        deviceOverlay2.targetId = controlItem.id;
                        deviceOverlay2.scrollOffset = -1000;
                      }
                      listener.overlay.panel.refresh();
                    }
                  }
                }
                // Runs after every branch, including those that already dismissed the panel, so
                // the tapped tile always collapses and the press is cleared for the next gesture.
                pressedControl.collapse();
                pressedControl = null;
              }

              // Logs a fixed tag, then starts the intent. A null intent is ignored.
              private void startActivitySafely(Context context, Intent intent) {
                Logger.d(
                    "SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                  return;
                }
                context.startActivity(intent);
              }

              @Override
              public void onHold() {
              }

              @Override
              public void moveHorizontal(float v) {
                // Horizontal movement cancels any pending tap or drag target and also drops the
                // wifi tile's pending action and the music tile's show listener.
                if (pressedControl != null) {
                  pressedControl = null;
                }
                if (activeControl != null) {
                  activeControl = null;
                }
                if (wifiTile.pending != null) {
                  wifiTile.pending = null;
                }
                if (musicTile.showListener != null) {
                  musicTile.showListener = null;
                }
              }

              @Override
              public void moveVertical(float degrees) {
                // Maps the vertical value onto every control's drag progress by adding 180, so -90
                // becomes 90. Values of -180 or less leave the controls untouched.
                if (degrees > -180) {
                  for (ControlLayout controlLayout : controls) {
                    controlLayout.setDragProgress(degrees + 180);
                  }
                }
                if (activeControl != null) {
                  activeControl = null;
                }
                if (wifiTile.pending != null) {
                  wifiTile.pending = null;
                }
                if (musicTile.showListener != null) {
                  musicTile.showListener = null;
                }
                if (pressedControl != null) {
                  pressedControl = null;
                }
              }

              @Override
              public void swipeLeft() {
                if (activeControl != null) {
                  activeControl = null;
                }
                if (pressedControl != null) {
                  pressedControl = null;
                }
              }

              @Override
              public void release() {
                // A release ends any tap, then hands the active tile to beginDrag. Controls are
                // reset only when beginDrag reports true.
                pressedControl = null;
                ControlLayout controlLayout = activeControl;
                if (controlLayout != null && controlLayout.beginDrag(ControlPanelView.this)) {
                  resetControls();
                }
                activeControl = null;
              }

              @Override
              public void swipeRight() {
              }

              @Override
              public void swipeUp() {
                // Clears the press before calling onClick, so an upward swipe always takes the
                // nothing-pressed path and dismisses the panel.
                if (pressedControl != null) {
                  pressedControl = null;
                }
                onClick();
              }

              @Override
              public void reset() {
                // A reset is handled like a downward swipe and animates the tiles back to rest.
                swipeDown();
              }
            });
    // The order matters here: tiles must exist and carry ids before rebuildItems and
    // layoutControls run at the end.
    this.controls = new ArrayList<>();
    this.anchorView = new View(context);
    this.anchorView.setId(1000);
    this.scrollView = new TouchToggleHorizontalScrollView(context);
    this.scrollView.setFillViewport(true);
    this.contentLayout = new RelativeLayout(context);
    // -1 is MATCH_PARENT, so the content fills the scroll view, which also fills its viewport.
    this.scrollView.addView(this.contentLayout, -1, -1);
    // Attaching the decorator gives the strip its bounce. The decorator object itself is not kept.
    new HorizontalOverScrollBounceEffectDecorator(new HorizontalScrollViewOverScrollDecorAdapter(this.scrollView));
    this.wifiTile = new WifiTile(context);
    this.wifiTile.setId(1001);
    this.wifiTile.setSpeed(1.0f);
    // Speeds grow from the top row (1.0) through the middle tiles (1.15) to the timer (1.3) and
    // the item rows (1.45 and above), so lower tiles move at a different rate during a drag.
    this.controls.add(this.wifiTile);
    this.musicTile = new MusicTile(context);
    this.musicTile.setSpeed(1.0f);
    this.musicTile.setId(1002);
    this.musicTile.setShowViewBigMusic(
        new MusicTile.ShowBigMusicListener() {
          @Override
          public void onShowBigMusic() {
            // Resets the tiles, then attaches the overlay full size and shows the big music view
            // centred in it. Rule 13 is CENTER_IN_PARENT and -2 is WRAP_CONTENT.
            resetControls();
            addView(overlayLayout, -1, -1);
            overlayLayout.removeAllViews();
            LayoutParams layoutParams = new LayoutParams(-2, -2);
            layoutParams.addRule(13);
            overlayLayout.addView(bigMusicView, layoutParams);
            animateOverlayIn();
          }
        });
    this.controls.add(this.musicTile);
    this.statusBar = new StatusBarView(context);
    this.statusBar.setSpeed(1.0f);
    this.controls.add(this.statusBar);
    this.rotationTile = new RotationTile(context);
    this.rotationTile.setId(1003);
    this.rotationTile.setSpeed(1.15f);
    this.controls.add(this.rotationTile);
    this.ringerTile = new RingerTile(context);
    this.ringerTile.setId(1004);
    this.ringerTile.setSpeed(1.15f);
    this.controls.add(this.ringerTile);
    // Slider icon size is 18% of the shorter screen side, so 1080 gives 194.
    int screenMinSize = (AppUtils.getScreenMinSize(getContext()) * 18) / 100;
    this.brightnessSlider = new VolumeSlider(context);
    this.brightnessSlider.setId(1005);
    this.brightnessSlider.setSpeed(1.15f);
    this.brightnessSlider.setOnProgressChange(this.progressListener);
    this.brightnessSlider.addContent(new SunRaysView(context), screenMinSize);
    this.controls.add(this.brightnessSlider);
    this.volumeSlider = new VolumeSlider(context);
    this.volumeSlider.setId(1006);
    this.volumeSlider.setSpeed(1.15f);
    this.volumeSlider.setOnProgressChange(this.progressListener);
    this.volumeSlider.addContent(new SpeakerIconView(context), screenMinSize);
    this.controls.add(this.volumeSlider);
    this.timerTile = new TimerTile(context);
    this.timerTile.setId(1007);
    this.timerTile.setSpeed(1.3f);
    this.controls.add(this.timerTile);
    this.overlayLayout = new RelativeLayout(context);
    // The overlay starts transparent, and animateOverlayIn fades it to 1 after it is attached. A
    // tap on its empty area calls dismissOverlay.
    this.overlayLayout.setAlpha(0.0f);
    this.overlayLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismissOverlay();
      }
    });
    this.wifiView = new WifiView(context);
    this.bigMusicView = new BigMusicView(context);
    this.timerView = new TimerView(context);
    // Links the timer panel to the timer tile it belongs to.
    this.timerView.setViewTime(this.timerTile);
    this.itemTiles = new ArrayList<>();
    // Runs before the first layout so the configured item tiles get placed.
    rebuildItems();
    // expanded is still false and pendingDismiss is still false at this point, so construction
    // always ends in the grid layout without dismissing.
    if (!this.expanded) {
      if (this.pendingDismiss) {
        dismissOverlay();
      }
      this.expanded = true;
      layoutControls();
    }
    // Sliders are skipped because a press on them is handled by progressListener. Item tiles are
    // already in controls at this point, so they are covered as well.
    for (ControlLayout controlLayout : this.controls) {
      if (!(controlLayout instanceof VolumeSlider)) {
        controlLayout.setBaseTouchDownResult(this.touchDownResult);
      }
    }
  }

  public final void hideOverlay(boolean animated) {
    // Does nothing when the overlay is not attached. The non-animated path also resets alpha to 0,
    // so the next animateOverlayIn fades in from transparent.
    if (indexOfChild(this.overlayLayout) == -1) {
      return;
    }
    if (!animated) {
      removeView(this.overlayLayout);
      this.overlayLayout.setAlpha(0.0f);
      return;
    }
    this.overlayLayout
        .animate()
        .alpha(0.0f)
        .setDuration(300)
        .withEndAction(new Runnable() {
          @Override
          public final void run() {
            removeView(overlayLayout);
          }
        })
        .start();
  }

  public final void dismissOverlay() {
    // Unlike hideOverlay it does not check that the overlay is attached, and it also brings the
    // tiles back.
    this.pendingDismiss = false;
    animateControlsIn();
    this.overlayLayout
        .animate()
        .alpha(0.0f)
        .setDuration(300)
        .withEndAction(new Runnable() {
          @Override
          public final void run() {
            removeView(overlayLayout);
          }
        })
        .start();
  }

  /**
   * Drops the old item tiles and their typed references, then rebuilds them from the saved control
   * list. The caller must run layoutControls afterwards to place the new tiles.
   */
  public final void rebuildItems() {
    if (this.toggleControl != null) {
      this.toggleControl = null;
      this.flashlightTile = null;
    }
    if (this.flashlightControl != null) {
      this.flashlightControl = null;
    }
    if (this.batteryControl != null) {
      this.batteryControl = null;
    }
    // Iterates backward so removing an entry does not shift the indexes still to be visited. All
    // item tiles, special ones included, are ItemTile instances and are removed here.
    for (int i = this.controls.size() - 1; i >= 0; i--) {
      if (this.controls.get(i) instanceof ItemTile) {
        this.controls.remove(i);
      }
    }
    this.itemTiles.clear();
    ArrayList<ControlItem> controlList = AppSettings.getControlList(getContext());
    // With no saved list, the panel keeps only its fixed tiles and the special references stay
    // null.
    if (controlList == null || controlList.size() == 0) {
      return;
    }
    // Item ids run from 1008 by position and speed rises by row of four: positions 0–3 get 1.45,
    // 4–7 get 1.6 and 8 on get 1.75. Position 5, for example, gets id 1013 and speed 1.6.
    for (int i2 = 0; i2 < controlList.size(); i2++) {
      int i3 = 1008 + i2;
      float f = 1.45f;
      if (i2 > 3 && i2 < 8) {
        f = 1.6f;
      } else if (i2 >= 8) {
        f = 1.75f;
      }
      int i4 = controlList.get(i2).type;
      // Type 1 becomes the toggle tile, type 5 the FlashlightControl and type 10 the battery tile;
      // every other type becomes a plain ItemTile. If a type repeats, the field keeps only the
      // last tile, while all of them stay in the lists.
      if (i4 == 1) {
        this.toggleControl = new ToggleControl(getContext());
        this.toggleControl.setItemControl(controlList.get(i2));
        this.toggleControl.setId(i3);
        this.toggleControl.setSpeed(f);
        this.toggleControl.setBaseTouchDownResult(this.touchDownResult);
        this.itemTiles.add(this.toggleControl);
        this.controls.add(this.toggleControl);
        // The same toggle tile is also kept as flashlightTile, and the reset at the top clears
        // both.
        this.flashlightTile = this.toggleControl;
      } else if (i4 == 5) {
        this.flashlightControl = new FlashlightControl(getContext());
        this.flashlightControl.setItemControl(controlList.get(i2));
        this.flashlightControl.setId(i3);
        this.flashlightControl.setSpeed(f);
        this.flashlightControl.setBaseTouchDownResult(this.touchDownResult);
        // A record-screen result is passed on only if one was set before this rebuild.
        RecordScreenResult recordScreenResult = this.recordResult;
        if (recordScreenResult != null) {
          this.flashlightControl.setRecordScreenResult(recordScreenResult);
        }
        this.itemTiles.add(this.flashlightControl);
        this.controls.add(this.flashlightControl);
      } else if (i4 != 10) {
        ItemTile itemTile = new ItemTile(getContext());
        itemTile.setId(i3);
        itemTile.setSpeed(f);
        itemTile.setItemControl(controlList.get(i2));
        itemTile.setBaseTouchDownResult(this.touchDownResult);
        this.itemTiles.add(itemTile);
        this.controls.add(itemTile);
      } else {
        this.batteryControl = new BatteryControl(getContext());
        this.batteryControl.setId(i3);
        this.batteryControl.setSpeed(f);
        this.batteryControl.setItemControl(controlList.get(i2));
        this.batteryControl.setBaseTouchDownResult(this.touchDownResult);
        this.itemTiles.add(this.batteryControl);
        this.controls.add(this.batteryControl);
      }
    }
  }

  public final void resetMusicText() {
    MusicTile musicTile = this.musicTile;
    // Both music texts fall back to the unknown string.
    musicTile.titleText.setText(R.string.unknown);
    musicTile.artistText.setText(R.string.unknown);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
    // The swipe helper sees events only while no slider is held and no overlay is attached.
    // Children always receive the event afterwards either way.
    if (!this.touchDisabled && indexOfChild(this.overlayLayout) == -1) {
      this.gestureHelper.onTouch(this, motionEvent);
    }
    return super.dispatchTouchEvent(motionEvent);
  }

  public final void resetControls() {
    // Schedules a state refresh for the next onPanelDrag and returns every control to its rest
    // state.
    this.needsRefresh = true;
    for (ControlLayout controlLayout : this.controls) {
      controlLayout.reset();
    }
  }

  public final void onPanelDrag(float progress) {
    float minViewDistanceDp = 0.0f;
    // Background alpha is 6 × progress / height, capped at 1. On a 1200 px panel, progress 100
    // gives 0.5 and 300 would give 1.5, so it is capped. Progress of 0 or less leaves alpha as it
    // was.
    if (progress > 0.0f) {
      float minDistanceDpToScroll = (6.0f * progress) / getHeight();
      if (minDistanceDpToScroll >= 0.0f) {
        minViewDistanceDp = 1.0f;
        if (!(minDistanceDpToScroll > 1.0f)) {
          minViewDistanceDp = minDistanceDpToScroll;
        }
      }
      viewBg.setAlpha(minViewDistanceDp);
    }
    // The system reads happen once per refresh cycle instead of on every drag step.
    if (this.needsRefresh) {
      this.needsRefresh = false;
      boolean isMobileDataEnabled = DeviceAppHelper.isMobileDataEnabled(getContext());
      this.statusBar.updateStatus(isMobileDataEnabled, BatteryRenderer.getBatteryState(getContext()));
      this.wifiTile.setState(this.wifiTile.dataIcon, isMobileDataEnabled, Color.parseColor("#3bc551"));
      this.wifiView.mobileDataButton.setSelected(isMobileDataEnabled, Color.parseColor("#3bc551"));
      boolean isGpsEnabled = AppUtils.isLocationEnabled(getContext());
      this.wifiView.gpsButton.setSelected(isGpsEnabled, Color.parseColor("#3478f6"));
      WifiView wifiView = this.wifiView;
      boolean masterSyncAutomatically = ContentResolver.getMasterSyncAutomatically();
      wifiView.syncButton.setSelected(masterSyncAutomatically, Color.parseColor("#8b34f6"));
      // The rotation tile is shown as on when auto-rotate is anything but 1, with 0 when unset.
      // The false argument here, as in the ringer call, differs from the true passed when a tap
      // changes the ringer.
      this.rotationTile.update(Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation", 0) != 1, false);
      this.ringerTile.update(this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT, false);
      this.timerTile.update();
      this.timerView.reset();
      int i = 0;
      try {
        // Converts 0–255 to a percent, rounded, so a written percent reads back the same; 128
        // gives 50. A missing setting leaves the slider at 0.
        i = (Settings.System.getInt(getContext().getContentResolver(), "screen_brightness") * 100 + 127) / 255;
      } catch (Settings.SettingNotFoundException ignored) {
      }
      // Updated from the system value so the slider matches brightness changed elsewhere.
      this.brightnessSlider.setProgress(i);
      BatteryControl batteryControl = this.batteryControl;
      if (batteryControl != null) {
        batteryControl.update(AppSettings.isThemeLauncher(getContext()));
      }
    }
    // Every control gets the raw progress after the refresh, whether or not a refresh happened.
    for (ControlLayout controlLayout : this.controls) {
      controlLayout.setDragProgress(progress);
    }
  }

  public final void animateControlsIn() {
    this.viewBg.animate().alpha(1.0f).setDuration(400).start();
    for (ControlLayout controlLayout : this.controls) {
      // Duration scales with the tile's current offset by 730/700 and is clamped to 450–730 ms. An
      // offset of 600 gives 625 ms, 0 gives 450, and 1000 gives 1042, capped to 730.
      int translationY = (int) ((controlLayout.getTranslationY() * 730.0f) / 700);
      if (translationY > 730) {
        translationY = 730;
      } else if (translationY < 450) {
        translationY = 450;
      }
      // Marks the tile as animating before the animation starts.
      controlLayout.animating = true;
      controlLayout
          .animate()
          .translationY(0.0f)
          .alpha(1.0f)
          .scaleX(1.0f)
          .scaleY(1.0f)
          .setDuration(translationY)
          .setInterpolator(Interpolators.createPathInterpolator(0.16, 0.545, 0.455, 1.0))
          .start();
    }
  }

  public final void showTimerPanel() {
    // Clears the previous overlay content, then attaches the overlay full size and centres the
    // timer panel in it.
    this.overlayLayout.removeAllViews();
    addView(this.overlayLayout, -1, -1);
    LayoutParams createLayoutParams = new LayoutParams(-2, -2);
    createLayoutParams.addRule(13);
    this.overlayLayout.addView(this.timerView, createLayoutParams);
    animateOverlayIn();
  }

  public final void toggleSetting() {
    // Flips the saved flag and updates the battery tile with the new value, without reading it
    // again.
    boolean isThemeLauncher = AppSettings.isThemeLauncher(getContext());
    AppSettings.setThemeLauncher(getContext(), !isThemeLauncher);
    BatteryControl batteryControl = this.batteryControl;
    if (batteryControl != null) {
      batteryControl.update(!isThemeLauncher);
    }
    // Announces the change to the rest of the app with notification id 5 as an extra.
    Intent intent = new Intent("com.zaltadex.iscreen.setting_change");
    intent.putExtra("data_id_notification", 5);
    getContext().sendBroadcast(intent);
    Objects.requireNonNull(((DeviceOverlay.Listener) this.itemListener).captured);
  }

  public final void updateLocationTile(boolean enabled) {
    // The location icon and the location button are kept in the same state.
    this.wifiTile.setState(this.wifiTile.locationIcon, enabled, Color.parseColor("#FCD04E"));
    this.wifiView.locationButton.setSelected(enabled, Color.parseColor("#FCD04E"));
  }

  public final void updateBluetoothState(BluetoothAdapter bluetoothAdapter) {
    // A null adapter leaves both Bluetooth indicators unchanged.
    if (bluetoothAdapter == null) {
      return;
    }
    this.wifiTile.setState(this.wifiTile.bluetoothIcon, bluetoothAdapter.isEnabled(), Color.parseColor("#3478f6"));
    this.wifiView.bluetoothButton.setSelected(bluetoothAdapter.isEnabled(), Color.parseColor("#3478f6"));
  }

  /**
   * Rebuilds the whole child tree, so it must run after expanded or the item tiles change.
   */
  public final void layoutControls() {
    this.wifiView.update(this.expanded);
    this.bigMusicView.update(this.expanded);
    // Whether the overlay is attached is read before the views are cleared, so an open overlay is
    // attached again on top at each exit.
    boolean overlayShown = indexOfChild(this.overlayLayout) != -1;
    this.contentLayout.removeAllViews();
    removeAllViews();
    addView(this.viewBg, -1, -1);
    int screenMinSize = AppUtils.getScreenMinSize(getContext());
    // Sizes come from the shorter screen side: large tiles 2/5, small tiles 18%, gap 1/25. For
    // 1080 this gives 432, 194 and 43.
    int i3 = (screenMinSize * 2) / 5;
    int screenMinSize2 = (screenMinSize * 18) / 100;
    int i4 = screenMinSize / 25;
    if (this.expanded) {
      // Grid layout: the small anchor sits centred horizontally a quarter of the shorter side from
      // the top. Wifi goes to its start and music to its end, both top-aligned with it. Rule 14 is
      // CENTER_HORIZONTAL, 16 START_OF and 17 END_OF.
      RelativeLayout.LayoutParams createLayoutParams = new LayoutParams(i4, i4);
      createLayoutParams.addRule(14);
      createLayoutParams.setMargins(0, screenMinSize / 4, 0, 0);
      addView(this.anchorView, createLayoutParams);
      RelativeLayout.LayoutParams layoutParams =
          new LayoutParams(i3, i3);
      layoutParams.addRule(6, this.anchorView.getId()); // TOP
      layoutParams.addRule(16, this.anchorView.getId());
      addView(this.wifiTile, layoutParams);

      RelativeLayout.LayoutParams layoutParams2 =
          new LayoutParams(i3, i3);
      layoutParams2.addRule(6, this.anchorView.getId()); // TOP
      layoutParams2.addRule(17, this.anchorView.getId());
      addView(this.musicTile, layoutParams2);

      RelativeLayout.LayoutParams layoutParams3 =
          new LayoutParams(-1, screenMinSize / 22);
      int i7 = (int) ((screenMinSize * 4.8f) / 100.0f);
      layoutParams3.setMargins(0, 0, 0, i7); // BOTTOM
      // The status bar sits above the wifi tile and spans from wifi's start to music's end. Rules
      // 18 and 19 align start and end edges.
      layoutParams3.addRule(2, this.wifiTile.getId()); // ABOVE
      layoutParams3.addRule(18, this.wifiTile.getId());
      layoutParams3.addRule(19, this.musicTile.getId());
      addView(this.statusBar, layoutParams3);

      RelativeLayout.LayoutParams layoutParams4 =
          new LayoutParams(screenMinSize2, screenMinSize2);
      // Rotation goes below wifi (rule 3 is BELOW), ringer beside it aligned to wifi's end, and
      // the timer below rotation. The two sliders sit on the music side, top-aligned with
      // rotation.
      layoutParams4.addRule(3, this.wifiTile.getId());
      layoutParams4.addRule(18, this.wifiTile.getId());
      layoutParams4.setMargins(0, i4, i4, i4);
      addView(this.rotationTile, layoutParams4);

      RelativeLayout.LayoutParams layoutParams5 =
          new LayoutParams(screenMinSize2, screenMinSize2);
      layoutParams5.addRule(6, this.rotationTile.getId()); // TOP
      layoutParams5.addRule(19, this.wifiTile.getId());
      addView(this.ringerTile, layoutParams5);

      RelativeLayout.LayoutParams layoutParams6 =
          new LayoutParams(i3, screenMinSize2);
      layoutParams6.addRule(3, this.rotationTile.getId());
      layoutParams6.addRule(18, this.wifiTile.getId());
      addView(this.timerTile, layoutParams6);

      RelativeLayout.LayoutParams layoutParams7 = new LayoutParams(screenMinSize2, i3);
      layoutParams7.addRule(6, this.rotationTile.getId()); // TOP
      layoutParams7.addRule(17, this.anchorView.getId());
      addView(this.brightnessSlider, layoutParams7);

      RelativeLayout.LayoutParams layoutParams8 = new LayoutParams(screenMinSize2, i3);
      layoutParams8.addRule(6, this.rotationTile.getId()); // TOP
      layoutParams8.addRule(19, this.musicTile.getId());
      layoutParams8.setMargins(0, 0, 0, i4); // BOTTOM
      addView(this.volumeSlider, layoutParams8);

      // With no item tiles the method returns early, so it has to attach the overlay again itself.
      if (this.itemTiles.size() == 0) {
        if (overlayShown) {
          addView(this.overlayLayout, -1, -1);
        }
        return;
      }
      // Items form rows of four under the volume slider. Each row starts aligned with the timer
      // tile's start, and each later tile sits at the end of the one before. Positions 4–7 go
      // below item 0 and 8 onward go below item 4. The last tile of each row (3, 7, 11) gets no
      // gap margin.
      for (int i8 = 0; i8 < this.itemTiles.size(); i8++) {
        RelativeLayout.LayoutParams layoutParams9 = new LayoutParams(screenMinSize2, screenMinSize2);
        if (i8 < 4) {
          layoutParams9.addRule(3, this.volumeSlider.getId());
          if (i8 == 0) {
            layoutParams9.addRule(18, this.timerTile.getId());
          } else {
            layoutParams9.addRule(17, this.itemTiles.get(i8 - 1).getId());
          }
          if (i8 < 3) {
            layoutParams9.setMargins(0, 0, i4, i4);
          }
        } else if (i8 < 8) {
          layoutParams9.addRule(3, this.itemTiles.get(0).getId());
          if (i8 == 4) {
            layoutParams9.addRule(18, this.timerTile.getId());
          } else {
            layoutParams9.addRule(17, this.itemTiles.get(i8 - 1).getId());
          }
          if (i8 < 7) {
            layoutParams9.setMargins(0, 0, i4, i4);
          }
        } else {
          layoutParams9.addRule(3, this.itemTiles.get(4).getId());
          if (i8 == 8) {
            layoutParams9.addRule(18, this.timerTile.getId());
          } else {
            layoutParams9.addRule(17, this.itemTiles.get(i8 - 1).getId());
          }
          if (i8 < 11) {
            layoutParams9.setMargins(0, 0, i4, i4);
          }
        }
        addView(this.itemTiles.get(i8), layoutParams9);
      }
    } else {
      // Strip layout: all tiles go into contentLayout inside the horizontal scroll view, except
      // the status bar, which stays in the panel so it does not scroll.
      addView(this.scrollView, -1, -1);
      int i9 = i4 * 3;
      // The strip height is a large tile plus a small tile plus a gap. The anchor, three gaps
      // wide, pads the strip's start. For 1080 the height is 432 + 194 + 43 = 669.
      int i10 = i3 + screenMinSize2 + i4;
      RelativeLayout.LayoutParams createLayoutParams3 = new LayoutParams(i9, i10);
      createLayoutParams3.addRule(15);
      this.contentLayout.addView(this.anchorView, createLayoutParams3);
      RelativeLayout.LayoutParams layoutParams10 = new LayoutParams(i3, i3);
      layoutParams10.addRule(17, this.anchorView.getId());
      layoutParams10.addRule(6, this.anchorView.getId()); // TOP
      layoutParams10.setMargins(0, 0, i4, i4);
      this.contentLayout.addView(this.wifiTile, layoutParams10);

      RelativeLayout.LayoutParams layoutParams11 = new LayoutParams(-1, screenMinSize / 22);
      // The status bar's top margin centres the strip's height within the shorter side, then lifts
      // it by 7%. For 1080 that is (1080 − 669) / 2 − 75 = 130.
      int i11 = ((screenMinSize - i10) / 2) - ((screenMinSize * 7) / 100);
      layoutParams11.setMargins(i9, i11, i9, 0);
      addView(this.statusBar, layoutParams11);

      RelativeLayout.LayoutParams layoutParams12 = new LayoutParams(i3, i3);
      layoutParams12.addRule(6, this.anchorView.getId()); // TOP
      layoutParams12.addRule(17, this.wifiTile.getId());
      layoutParams12.setMargins(0, 0, i4, i4);
      this.contentLayout.addView(this.musicTile, layoutParams12);

      RelativeLayout.LayoutParams layoutParams13 = new LayoutParams(screenMinSize2, screenMinSize2);
      layoutParams13.addRule(17, this.anchorView.getId());
      layoutParams13.addRule(3, this.wifiTile.getId());
      this.contentLayout.addView(this.rotationTile, layoutParams13);

      RelativeLayout.LayoutParams layoutParams14 = new LayoutParams(screenMinSize2, screenMinSize2);
      layoutParams14.addRule(3, this.wifiTile.getId());
      layoutParams14.addRule(19, this.wifiTile.getId());
      this.contentLayout.addView(this.ringerTile, layoutParams14);

      RelativeLayout.LayoutParams layoutParams15 = new LayoutParams(i3, screenMinSize2);
      layoutParams15.addRule(3, this.musicTile.getId());
      layoutParams15.addRule(17, this.wifiTile.getId());
      this.contentLayout.addView(this.timerTile, layoutParams15);

      RelativeLayout.LayoutParams layoutParams16 = new LayoutParams(screenMinSize2, i10);
      layoutParams16.addRule(17, this.musicTile.getId());
      layoutParams16.addRule(6, this.anchorView.getId()); // TOP
      layoutParams16.setMargins(0, 0, i4, 0); // RIGHT
      this.contentLayout.addView(this.brightnessSlider, layoutParams16);

      RelativeLayout.LayoutParams layoutParams17 = new LayoutParams(screenMinSize2, i10);
      layoutParams17.addRule(6, this.anchorView.getId()); // TOP
      layoutParams17.addRule(17, this.brightnessSlider.getId());
      this.contentLayout.addView(this.volumeSlider, layoutParams17);
      if (this.itemTiles.size() == 0) {
        if (overlayShown) {
          addView(this.overlayLayout, -1, -1);
        }
        return;
      }
      // Items fill columns of three, each placed after the first tile of the previous column. The
      // first column follows the volume slider. The column reference only changes at positions 3,
      // 6 and 9.
      View view = this.volumeSlider;
      for (int i16 = 0; i16 < this.itemTiles.size(); i16++) {
        RelativeLayout.LayoutParams layoutParams18 = new LayoutParams(screenMinSize2, screenMinSize2);
        if (i16 == 3 || i16 == 6 || i16 == 9) {
          view = this.itemTiles.get(i16 - 3);
        }
        layoutParams18.addRule(17, view.getId());
        // Row within the column: 0 aligns with the slider's top, 1 with the music tile's bottom, 2
        // with the slider's bottom.
        int i17 = i16 % 3;
        if (i17 == 0) {
          layoutParams18.addRule(6, this.volumeSlider.getId()); // TOP
        } else if (i17 == 1) {
          layoutParams18.addRule(8, this.musicTile.getId());
        } else {
          layoutParams18.addRule(8, this.volumeSlider.getId());
        }
        // Only the last tile also gets an end margin, which leaves a gap at the end of the scroll.
        if (i16 < this.itemTiles.size() - 1) {
          layoutParams18.setMargins(i4, 0, 0, 0);
        } else {
          layoutParams18.setMargins(i4, 0, i4, 0);
        }
        this.contentLayout.addView(this.itemTiles.get(i16), layoutParams18);
      }
    }
    // Attached last so the overlay stays above every tile.
    if (overlayShown) {
      addView(this.overlayLayout, -1, -1);
    }
  }

  public final void updateVolume(int i) {
    BigMusicView bigMusicView = this.bigMusicView;
    // The big music bar is only set when it differs, so it is not set again with its own value.
    if (bigMusicView.volumeBar.getProgress() != i) {
      bigMusicView.volumeBar.setProgress(i);
    }
    // The slider takes a percent of the music stream maximum (stream 3), so 7 of 15 gives 46.
    this.volumeSlider.setProgress((i * 100) / audioManager.getStreamMaxVolume(3));
  }

  public final void updateWifiState(WifiManager wifiManager) {
    // The tile and the button each read the wifi state on their own, from separate isWifiEnabled
    // calls.
    this.wifiTile.setState(this.wifiTile.wifiIcon, wifiManager.isWifiEnabled(),
        Color.parseColor("#3478f6"));
    WifiView wifiView = this.wifiView;
    boolean isWifiEnabled = wifiManager.isWifiEnabled();
    wifiView.wifiButton.setSelected(isWifiEnabled, Color.parseColor("#3478f6"));
    if (isWifiEnabled) {
      // When wifi is on, the network name is loaded five seconds later on the Handler of the
      // calling thread. A handler is posted on every call where wifi is on.
      new Handler().postDelayed(new SsidLoader(wifiView), 5000L);
    }
    StatusBarView statusBarView = this.statusBar;
    // The status bar keeps its current detail flag, and null is passed in place of a battery
    // state.
    statusBarView.wifiConnected = wifiManager.isWifiEnabled();
    statusBarView.updateStatus(statusBarView.showDetail, null);
  }

  public BlurBackground getViewBg() {
    return this.viewBg;
  }

  public final void animateOverlayIn() {
    // Fades the overlay in over 300 ms. Callers attach it first, because this only animates alpha.
    this.overlayLayout.animate().alpha(1.0f).setDuration(300).start();
  }

  public void setBackground(Bitmap bitmap) {
    // The background blur is built from the given bitmap.
    this.viewBg.setBgBlur(bitmap);
  }

  public boolean portrait = true;
  public FlashlightTile flashlightTile;

  /**
   * Closes the tile that is open in its large form.
   */
  public final void collapseExpanded() {
    // Does nothing when no tile is active.
    if (this.activeControl != null) {
      this.activeControl.collapse();
    }
  }
}
