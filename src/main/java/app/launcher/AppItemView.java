/*
 * Renders one launcher tile as a vertical stack: an icon that takes the leftover height, above a
 * two-line label. It shows either an app, given directly or looked up from a component on a
 * background thread, or one of 32 fixed actions chosen through setType. The main-thread handler
 * finishes lookups: its message callback draws appInfo if one was found, and the empty action 0
 * otherwise. Touches tint the tile and schedule longPressTask. Positions are held as translations,
 * and offsetX and offsetY record only non-animated moves.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltadex.iscreen.R;

import animation.Interpolators;

import app.data.AppItem;
import app.fav.ComponentInfo;
import app.fav.ViewIds;
import app.overlay.FontTextView;
import app.zallero.BaseTileLayout;
import app.util2.AppListUtils;
import app.util2.AppSettings;
import app.util2.AppUtils;

import java.util.ArrayList;

import static android.graphics.Color.parseColor;

public final class AppItemView extends LinearLayout {
    public AppItemView(Context context) {
        super(context);

        // Any message sent here re-renders the tile: a found app through setApp, otherwise action
        // type 0.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (appInfo != null) {
                setApp( appInfo);
            } else {
                setType(0);
            }
            return true;
        });
        setOrientation(LinearLayout.VERTICAL);

        final int maxSize = AppUtils.getScreenMinSize(context);

        // On a 1080-pixel short side: 1080 * 24 / 100 = 259, then / 5 = 51 pixels sideways, and 51
        // * 8 / 12 = 34 pixels vertically.
        final int imgPadding = maxSize * 24 / 100 / 5;

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setPadding(imgPadding, imgPadding * 8 / 12, imgPadding, imgPadding * 8 / 12);
        // Zero height with weight 1 lets the icon fill whatever height the label leaves.
        addView(icon, new LayoutParams(-1, 0, 1));


        label = new FontTextView(context);
        label.setTextColor(-1);
        // 3% of the short side, which is 32.4 pixels at 1080.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize * 3 / 100f);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setLines(2);
        final int labelPadding = maxSize / 100;
        label.setPadding(labelPadding, 0, labelPadding, labelPadding);
        addView(label, -1, -2);
    }

    public final void resetPosition() {
        // 48/200 of the short side, which is 259 pixels at 1080. The move is animated, so offsetX
        // and offsetY stay unchanged.
        final int centerOffset = (AppUtils.getScreenMinSize(getContext()) * 48 / 200);
        moveTo(centerOffset, centerOffset, true);
    }

    public final FontTextView label;
    public final ImageView icon;
    public boolean pressed;
    public boolean highlighted;
    public AppItem appInfo;
    public final Handler handler;
    public boolean showEmpty;
    public BaseTileLayout panel;
    public OnLongPressListener listener;

    // Fires the callback only if the finger was lifted before the delay ran out, so on a tap
    public final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (!pressed && listener != null) {
                listener.onLongPress(panel, AppItemView.this);
            }
        }
    };

    public final void moveTo(float tx, float ty, boolean anim) {
        // The animated path moves the view without recording the offsets, so getLocation and
        // animateToCurrent keep using the last immediate position.
        if (anim) {
            animate().translationX(tx).translationY(ty)
                    .setDuration(300).setStartDelay(0)
                    .setInterpolator(Interpolators.createPathInterpolator(0.185, 0.64, 0.42, 0.95))
                    .start();
        } else {
            offsetX = tx;
            offsetY = ty;
            setTranslationX(tx);
            setTranslationY(ty);
        }
    }

    public final void applyTheme() {
        // No shown code resets highlighted, so from now on touches neither apply nor clear the
        // press tint, and this colour stays.
        highlighted = true;
        boolean theme = AppSettings.isThemeLauncher(getContext());

        if (theme) {
            icon.setColorFilter(parseColor("#222222"));
            label.setTextColor(parseColor("#222222"));
        } else {
            icon.setColorFilter(parseColor("#cccccc"));
            label.setTextColor(parseColor("#cccccc"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Actions other than down, cancel and up are ignored, and any queued long-press task stays
        // queued.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!highlighted) {
                    label.setTextColor(parseColor("#5fa8f6"));
                    icon.setColorFilter(parseColor("#7bc7f0"));
                }
                pressed = true;
                // The task runs on the main handler after 170 ms. ACTION_UP does not remove it, so
                // it still runs and then sees pressed as false.
                handler.postDelayed(longPressTask, 170);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pending task, then resets the tile as an up event
                // would.
                handler.removeCallbacks(longPressTask);
                // falls through
            case MotionEvent.ACTION_UP: {
                pressed = false;
                if (!highlighted) {
                    label.setTextColor(-1);
                    icon.clearColorFilter();
                }
                break;
            }
        }
        // Returning true keeps the tile receiving the rest of the gesture.
        return true;
    }

    public void setApp(final ComponentInfo component) {
        // Each call takes a new id. A result whose id is no longer the latest is dropped, so a
        // slow earlier lookup cannot overwrite a newer one.
        final int id = ++lookupId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs off the main thread. The result, which may be null, is handed back
                // through the handler.
                final AppItem found = AppListUtils.findAppByPackageAndName(getContext(), component.packageName, component.className);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != lookupId) {
                            return;
                        }
                        appInfo = found;
                        // Triggers the handler callback, which draws the app or, if none was
                        // found, action 0.
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        }).start();
    }

    private int lookupId;

    public int type = -1;

    public final int getType() {
        return this.type;
    }

    public final void setType(final int type) {
        this.type = type;

        ArrayList<ViewIds> arr = new ArrayList<>();
        // Ids 0 to 31 each pair a label with an icon resource.
        arr.add(new ViewIds(0, R.string.a_none_action, R.drawable.ic_a_none));
        arr.add(new ViewIds(1, R.string.a_home, R.drawable.ic_a_home));
        arr.add(new ViewIds(2, R.string.a_recent, R.drawable.ic_a_recent));
        arr.add(new ViewIds(3, R.string.a_back, R.drawable.ic_a_back));
        arr.add(new ViewIds(4, R.string.a_air, R.drawable.ic_a_airplane));
        arr.add(new ViewIds(5, R.string.a_bluetooth, R.drawable.ic_a_bluetooth));
        arr.add(new ViewIds(6, R.string.a_brightness, R.drawable.ic_a_brightness));
        arr.add(new ViewIds(7, R.string.a_setting, R.drawable.ic_a_settings));
        arr.add(new ViewIds(8, R.string.a_notification, R.drawable.ic_a_notification));
        arr.add(new ViewIds(9, R.string.a_flash_light, R.drawable.ic_a_flashlight));
        arr.add(new ViewIds(10, R.string.a_lock, R.drawable.ic_a_lock));
        arr.add(new ViewIds(11, R.string.a_rotation, R.drawable.ic_a_lock_rotate_off));
        arr.add(new ViewIds(12, R.string.a_rotation_on, R.drawable.ic_a_lock_rotate_on));
        arr.add(new ViewIds(13, R.string.a_sound_mode, R.drawable.ic_a_sound_on));
        arr.add(new ViewIds(14, R.string.a_volume_up, R.drawable.ic_a_volume_up));
        arr.add(new ViewIds(15, R.string.a_volume_down, R.drawable.ic_a_volume_down));
        arr.add(new ViewIds(16, R.string.a_wifi, R.drawable.ic_a_wifi));
        arr.add(new ViewIds(17, R.string.a_data, R.drawable.ic_a_data));
        arr.add(new ViewIds(18, R.string.a_favorite, R.drawable.ic_a_star));
        arr.add(new ViewIds(19, R.string.a_time_out, R.drawable.ic_a_time_out));
        arr.add(new ViewIds(20, R.string.a_control, R.drawable.ic_a_controlcenter));
        arr.add(new ViewIds(21, R.string.a_hotspot, R.drawable.ic_a_hotpost));
        arr.add(new ViewIds(22, R.string.a_devices, R.drawable.ic_a_divice));
        arr.add(new ViewIds(23, R.string.a_screenshot, R.drawable.ic_a_screenshot));
        arr.add(new ViewIds(24, R.string.a_screen_record, R.drawable.ic_a_screen_record));
        arr.add(new ViewIds(25, R.string.a_recording, R.drawable.ic_a_screen_record_on));
        arr.add(new ViewIds(26, R.string.a_sound, R.drawable.ic_a_sound_on));
        arr.add(new ViewIds(27, R.string.a_mute, R.drawable.ic_a_sound_off));
        arr.add(new ViewIds(28, R.string.a_vibration, R.drawable.ic_a_vibrate));
        arr.add(new ViewIds(29, R.string.menu, R.drawable.ic_a_menu));
        arr.add(new ViewIds(30, R.string.camera, R.drawable.ic_camera_while));
        arr.add(new ViewIds(31, R.string.a_power, R.drawable.ic_a_power));
        for (ViewIds ids : arr) {
            // Only the entry whose id equals type is drawn. A type outside 0 to 31 is stored, but
            // the icon and label stay as they were.
            if (ids.id == type) {
                // Action 0 shows a blank tile unless showEmpty is set.
                if (ids.id != 0 || showEmpty) {
                    label.setText(ids.textId);
                    icon.setImageResource(ids.imageId);
                } else {
                    icon.setImageResource(0);
                    label.setText("");
                }
                break;
            }
        }


    }

    public void setApp(final AppItem appInfo) {
        this.appInfo = appInfo;
        // A non-empty customLabel takes priority over the app's own label.
        if (appInfo.customLabel != null && !appInfo.customLabel.isEmpty()) {
            label.setText(appInfo.customLabel);
        } else {
            label.setText(appInfo.label);
        }

        // At a 1080-pixel short side this is 1080 * 24 / 500 = 51 pixels, giving 34 pixels on top
        // and 17 below.
        final int padding = AppUtils.getScreenMinSize(getContext()) * 24 / 500;
        icon.setPadding(padding, padding * 2 / 3, padding, padding / 3);
        // Drops any press or theme tint left over from an earlier state.
        icon.clearColorFilter();
        icon.setImageBitmap(appInfo.loadIcon(getContext()));
    }

    public float offsetX, offsetY;

    public final void animateToCurrent() {
        moveTo(offsetX, offsetY, true);
    }

    public final AppItem getApp() {
        return this.appInfo;
    }

    public final Point getLocation() {
        // The offsets are truncated toward zero.
        return new Point((int) this.offsetX, (int) this.offsetY);
    }

    public final void setImage(final int imageId) {
        icon.setImageResource(imageId);
    }

}
