/*
 * A popup view that holds an inflated rounded frame containing a cell container and a title label,
 * and that listens for wallpaper changes. The constructor registers the view with
 * WallpaperManager, inflates the frame and leaves both the frame and the view INVISIBLE.
 * onGroupItemClick turns a group holding a single known app back into a standalone item at the
 * same spot. hide() plays a circular collapse toward centerX/centerY and, when it ends, tears the
 * popup down and calls dismissListener. revealPending and revealAnimator are shared state that
 * gates hide().
 */
package com.zaltadex.iscreen.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.activity.HomeActivity;

import app.common.util.ui.BackupUtils;
import app.launcher.core.settings.AppDatabase;
import app.launcher.core.model.GroupCell;
import app.launcher.core.wallpaper.WallpaperManager;
import app.launcher.core.action.GroupActionListener;
import app.launcher.core.view.GroupClickListener;

import support.ui.widget.BaseView;

public class GroupPopupView extends BaseView implements WallpaperManager.WallpaperListener {

    public MotionRoundedBitmapFrameLayout frame;
    public CellContainer cellContainer;
    public PopupWindow.OnDismissListener dismissListener;
    public TextView label;
    // Center of the circular reveal
    public int centerX;
    public int centerY;
    /**
     * hide() acts only while this is true, and the collapse's end callback resets it to false.
     */
    public boolean revealPending;
    /**
     * Holds the current reveal animation; hide() will not start while it is still running and
     * replaces it with the collapse animator.
     */
    public Animator revealAnimator;

    @Override
    public void onBackgroundChanged(Bitmap previousBackground, Bitmap newBackground) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registers this view, so the contains check stops a reattach from
        // adding a second entry; listeners and listenerFlags are parallel lists and grow together.
        if (!isInEditMode() && !WallpaperManager.instance.listeners.contains(this)) {
            WallpaperManager.instance.listeners.add(this);
            WallpaperManager.instance.listenerFlags.add(false);
            WallpaperManager.instance.refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            // Removal by index drops the same slot from both parallel lists; indexOf gives -1 for
            // an unregistered view, and then nothing is removed.
            int index = WallpaperManager.instance.listeners.indexOf(this);
            if (index >= 0) {
                WallpaperManager.instance.listeners.remove(index);
                WallpaperManager.instance.listenerFlags.remove(index);
            }
        }
        super.onDetachedFromWindow();
    }

    public GroupPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In a layout preview all runtime setup is skipped, so frame, cellContainer and label stay
        // null there.
        if(!isInEditMode()) {
            WallpaperManager.instance.listeners.add(this);
            WallpaperManager.instance.listenerFlags.add(false);
            WallpaperManager.instance.refresh();

            frame = (MotionRoundedBitmapFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_group_popup, this, false);

            // A fully transparent configured background colour hides the frame by zeroing its
            // alpha.
            if(Color.alpha(AppDatabase.getSettings().getBackgroundColor()) == 0)
                frame.setAlpha(0.0f);

            cellContainer = (CellContainer) frame.findViewById(R.id.group);
            this.bringToFront();

            this.setOnClickListener(new GroupClickListener(this));

            // The frame is inflated with attachToRoot false and added here by hand; both it and
            // this view start INVISIBLE.
            addView(frame);
            frame.setVisibility(INVISIBLE);
            this.setVisibility(INVISIBLE);
            //create title label
            label = (TextView) frame.findViewById(R.id.group_popup_label);
        }
    }

    /**
     * The change applies only when the group holds exactly one item that is still found among the
     * apps. The old cell is deleted, and the new item is saved at the old x/y on the current
     * desktop page. Then the views are swapped to match.
     */
    public void onGroupItemClick(GroupActionListener actionHandler, GroupCell cell, View view) {
        // A group with a single remaining app is replaced by that app
        if (cell.items.size() == 1 && AppDatabase.getApps().findApp(cell.items.get(0)) != null) {
            GroupCell c = HomeActivity.appSettings.createItem(cell.items.get(0).getKey());
            // createItem may return null, and then the group is left unchanged.
            if(c != null) {
                c.x = cell.x;
                c.y = cell.y;
                HomeActivity.appSettings.deleteItem(cell, true);
                HomeActivity.appSettings.saveItem(c);
                HomeActivity.appSettings.updateItemPosition(c, HomeActivity.instance.getDesktop().getCurrentItem(), cell.location);
                HomeActivity.appSettings.updateItemState(c, 2);
                actionHandler.removeItemView(view, false);
                actionHandler.addItemAt(c, c.x, c.y);
            }
        }
    }

    public void hide() {
        if (revealPending && revealAnimator != null && !revealAnimator.isRunning()) {
            long duration = AppDatabase.getSettings().getAnimationSpeed() * 10;
            // The container contents are animated out first, and the collapse below starts after
            // duration/2+1 ms. For example, a 300 ms duration gives a 151 ms delay, so the two
            // animations overlap.
            BackupUtils.animateHide(duration, cellContainer);

            // The radius shrinks from the frame's larger side to half the icon size in px. For
            // example, a 600x800 frame starts at radius 800 and closes toward centerX, centerY.
            revealAnimator = ViewAnimationUtils.createCircularReveal(frame, centerX, centerY, Math.max(frame.getWidth(), frame.getHeight()), BackupUtils.dpToPx(AppDatabase.getSettings().getIconSize() / 2));
            //Adjust delay relative to duration
            revealAnimator.setStartDelay(duration / 2 + 1);
            revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            revealAnimator.setDuration(duration);
            revealAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Teardown order: hide the frame, clear the gate, notify the optional
                    // listener, then empty the cells and hide the whole view.
                    frame.setVisibility(INVISIBLE);
                    revealPending = false;
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    cellContainer.removeAllViews();
                    setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            revealAnimator.start();
        }
    }
}
