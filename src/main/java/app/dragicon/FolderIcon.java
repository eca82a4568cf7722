/*
 * Shows either a single AppItem or a Folder as a home-screen cell: the constructor lays out a
 * pulse highlight, icon, label, notification badge and delete button, and builds an edit-mode
 * wiggle. Folder contents are rendered on a new thread by persistFolder, which also refreshes the
 * badge; setApps for folders, replaceApp, refreshFolder and onDragEnded go through it. Badge
 * totals are read from notificationCount fields, so setBadgeCount and resetBadges write those
 * fields and then call updateBadge. Drag state reaches the owner through dragListener callbacks.
 */
package app.dragicon;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import animation.Interpolators;
import app.dock2.IndicatorStyle;
import app.data.AppItem;
import app.data.Folder;
import app.data.GridItem;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.BitmapRenderTask;

import java.util.ArrayList;
import java.util.Iterator;

public class FolderIcon extends DraggableAppView {
    /**
     * Run by the handler once a drag has hovered over a folder for the delay set in
     * FolderDragListener; it collapses the pulse and reports the hover as a drag start on this
     * icon.
     */
    public final Runnable openFolderRunnable = new Runnable() {
        @Override
        public void run() {
            hidePulse();
            FolderIcon.this.dragListener.onDragStarted(FolderIcon.this);
        }
    };

    /**
     * Bound to the constructing thread's looper, so the delayed open runs on that thread.
     */
    public final Handler handler;

    public boolean darkMode;

    /**
     * Applied with SRC_ATOP over the folder background; zero until sampleWallpaperTint sets it.
     */
    public int tintColor;

    public final View pulseView;
    public final TextM badgeText;

    public FolderIcon(Context context) {
        super(context);
        darkMode = AppSettings.isThemeLauncher(context);

        handler = new Handler();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        pulseView = new View(context);
        pulseView.setVisibility(View.GONE);
        // Sizes are screen-width percentages scaled by 100: the pulse side is pulseWidth/100 and
        // its pivot pulseWidth/200, the centre, so it grows from the middle. At 1080 px:
        // pulseWidth 18792, a 187 px square, pivot 93.96.
        float pulseWidth = 17.4f * screenWidth;
        float scaleX = pulseWidth / 200f;
        pulseView.setPivotX(scaleX);
        pulseView.setPivotY(scaleX);
        pulseView.setScaleX(0f);
        pulseView.setScaleY(0f);


        RelativeLayout.LayoutParams pulseParams = new RelativeLayout.LayoutParams((int)(pulseWidth/100), (int)(pulseWidth/100));


        pulseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pulseParams.setMargins(0, (int)((1.5f * screenWidth) / 100), 0, 0);
        addView(pulseView, pulseParams);


        float iconSize = AppSettings.getIconSize(context);
        int iconWidth = (int) ((screenWidth * iconSize) / 100);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top margin drops by half a percent of width per unit of icon size above 15: size 15 at
        // 1080 px gives 2.7%, 29 px; size 17 gives 1.7%, 18 px.
        iconParams.setMargins(0, (int) ((screenWidth * (2.7f - (iconSize - 15) / 2)) / 100), 0, 0);
        addView(iconView, iconParams);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, -1);
        labelParams.addRule(3, iconView.getId());
        addView(labelView, labelParams);

        badgeText = new TextM(context);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(screenWidth * 3.7f) / 100);
        badgeText.setVisibility(View.GONE);
        badgeText.setTextColor(-1);
        badgeText.setBackgroundResource(R.drawable.ic_bg_tv_notification);
        badgeText.setGravity(17);
        badgeText.setSingleLine();
        int badgeWidth = (int) ((screenWidth * 6.4) / 100);
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeWidth, badgeWidth);
        badgeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        badgeParams.setMargins(0, 0, (int) ((0.9 * screenWidth) / 100), 0);
        addView(badgeText, badgeParams);
        // The pivot at 3.2% of width is half the 6.4% badge side, so the badge scales about its
        // centre; it starts at scale 0 until updateBadge grows it.
        float badgeSize = (screenWidth * 3.2f) / 100;
        badgeText.setPivotX(badgeSize);
        badgeText.setPivotY(badgeSize);
        badgeText.setScaleX(0f);
        badgeText.setScaleY(0f);

        int deleteWidth = (int) ((screenWidth * 6) / 100);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(deleteWidth, deleteWidth);
        deleteParams.setMargins((int) ((screenWidth * 0.9f) / 100), 0, 0, 0);
        addView(deleteButton, deleteParams);

        // Rotation between -2.5 and 2.5 degrees and scale between 0.99 and 1.01 bounce back and
        // forth forever, at 150 ms and 200 ms periods; the set is built here but not started.
        ObjectAnimator angleAnim = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[] {
                PropertyValuesHolder.ofFloat(View.ROTATION, -2.5f, 2.5f)
        });
        angleAnim.setDuration(150);
        angleAnim.setRepeatCount(-1);
        angleAnim.setRepeatMode(ObjectAnimator.REVERSE);
        angleAnim.setInterpolator(new LinearInterpolator());

        ObjectAnimator scalingAnim = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[] {
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.99f, 1.01f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.99f, 1.01f)
        });
        scalingAnim.setDuration(200);
        scalingAnim.setRepeatCount(-1);
        scalingAnim.setRepeatMode(ObjectAnimator.REVERSE);
        scalingAnim.setInterpolator(new LinearInterpolator());


        translationAnimator = new AnimatorSet();
        translationAnimator.playTogether(new Animator[]{angleAnim, scalingAnim});

        iconView.setOnDragListener(new FolderDragListener(this));

        updateDeleteTheme(darkMode);
    }

    /**
     * Puts updatedApp at the position of the first member with the same package name, keeping
     * folder order, then re-renders; with no match the list is unchanged but still re-rendered.
     * The current item must be a Folder or the cast fails.
     */
    public final void replaceApp(final AppItem updatedApp) {
        ArrayList<AppItem> folderApps = ( (Folder) getApps()).items;
        for (int i = 0; i < folderApps.size(); i++) {
            if (updatedApp.packageName.equals(folderApps.get(i).packageName)) {
                folderApps.remove(i);
                folderApps.add(i, updatedApp);
                break;
            }
        }

        persistFolder((Folder) getApps());
    }

    /**
     * Totals the single app's count or the sum over every folder member, capped at 99 (counts 3
     * and 120 show 99); zero or less shrinks the badge over 200 ms and hides it at the end. The
     * current item must be non-null.
     */
    public final void updateBadge() {
        int notificationCount = 0;
        if (app instanceof AppItem) {
            notificationCount = ((AppItem) app).notificationCount;
        } else {
            for (final AppItem item : ((Folder) app).items) {
                notificationCount += item.notificationCount;
            }
        }

        if (notificationCount <= 0) {
            badgeText.animate().scaleX(0).scaleY(0).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    badgeText.setVisibility(View.GONE);
                }
            }).start();
            return;
        }

        if (notificationCount > 99)
            notificationCount = 99;

        badgeText.setText("" + notificationCount);
        badgeText.setVisibility(View.VISIBLE);

        badgeText.animate().scaleX(1).scaleY(1).setDuration(200).start();
    }


    @Override
    public final void updateDeleteTheme(boolean darkMode) {
        super.updateDeleteTheme(darkMode);
        this.darkMode = darkMode;

        if (this.app instanceof Folder) {
            dragListener.onDropped(this);
        }

        int screenWidth = AppUtils.getScreenMinSize(getContext());

        if (darkMode) {
            pulseView.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#99ffffff"), (17.4f * screenWidth) / 100));
        } else {
            pulseView.setBackground(AppUtils.createScaledRoundedDrawable(Color.parseColor("#99444444"), (17.4f * screenWidth) / 100));
        }

    }

    @Override
    public final void hideLabel() {
        super.hideLabel();
        // A hidden-label icon gets no drag callbacks until showLabel attaches a new
        // FolderDragListener.
        iconView.setOnDragListener(null);
    }



    public Drawable getBgFolder() {
        // Before layout the width is 0, so fall back to 3/20 of screen width, 162 px at 1080.
        int width = iconView.getWidth();
        if (width == 0)
            width = getContext().getResources().getDisplayMetrics().widthPixels * 3/20;

        Drawable bgFolder;
        int bgColor = Color.parseColor("#dddddd");
        if (!darkMode) {
            bgFolder = AppUtils.createScaledRoundedDrawable(Color.parseColor("#555555"), width);
        } else {
            bgFolder = AppUtils.createScaledRoundedDrawable(bgColor, width);
        }
        // SRC_ATOP paints tintColor only over the rounded shape's pixels.
        bgFolder.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        return bgFolder;
    }


    @Override
    public final void onDeleteClicked() {
        if (dragListener != null && app != null) {
            dragListener.onAppSwapped(this, app);
        }
    }


    @Override
    public void onDragEnded(boolean deleted) {
        if (this.app instanceof Folder) {
            for (int i = 0; i < ((Folder) this.app).items.size(); i++) {
                if (i < 9 && ((Folder) this.app).items.get(i).iconStyle == 2) {
                    persistFolder((Folder) this.app);
                    return;
                }
            }
        }
    }


    @Override
    public final void moveTo(float xPos, final float yPos, boolean animate) {
        if (animate && !(this.app instanceof AppItem)) {
            translationX = xPos;
            translationY = yPos;
            animate().translationX(xPos).translationY(yPos).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    dragListener.onDropped(FolderIcon.this);
                }
            }).start();
        } else {
            super.moveTo(xPos, yPos, animate);
        }
    }

    @Override
    public final void showLabel() {
        labelView.setVisibility(View.VISIBLE);
        iconView.setOnDragListener(new FolderDragListener(this));
    }

    public final void animateIn() {
        // Pops in from scale 0 about a temporary pivot at half the width, then restores the old
        // pivot so later transforms are unaffected, and re-enters the ring state if state is RING.
        final float pivotX = getPivotX();
        final float pivotY = getPivotY();
        setPivotX(getWidth() / 2);
        setPivotY(getWidth() / 2);
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                setPivotX(pivotX);
                setPivotY(pivotY);
                if (state == IndicatorStyle.RING) {
                    enterRingState();
                }
            }
        }).start();
    }

    public final void playAddAnimation(String packageName) {
        // Plays only when this cell holds a single app with the given package: fades in from alpha
        // 0 while shrinking from 9x to normal over 450 ms.
        if (packageName != null && !packageName.isEmpty() && (this.app instanceof AppItem) && ((AppItem) this.app).packageName.equals(packageName)) {
            setAlpha(0f);
            setScaleX(9f);
            setScaleY(9f);
            animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(450).setInterpolator(Interpolators.createPathInterpolator(0.065, 0.505, 0.33, 1.0)).start();
        }
    }

    @Override
    public void setApps(GridItem apps) {
        super.setApps(apps);
        if (apps == null) {
            badgeText.setVisibility(View.GONE);
            iconView.setImageResource(0);
            iconView.setBackgroundColor(0);
            return;
        }
        if (apps instanceof AppItem) {
            AppUtils.loadIconInto(iconView, (AppItem) apps, (getResources().getDisplayMetrics().widthPixels * 15) / 100);
        } else if (apps instanceof Folder) {
            persistFolder((Folder) apps);
        }
        updateBadge();
    }

    /**
     * Writes updatedCount to every entry with a matching package, so duplicate folder members all
     * change; the badge is redrawn only if something matched, and a null item is ignored.
     */
    public final void setBadgeCount(String packageName, int updatedCount) {
        boolean updated = false;
        if (this.app instanceof AppItem) {
            if (((AppItem) this.app).packageName.equals(packageName)) {
                ((AppItem) this.app).notificationCount = updatedCount;
                updated = true;
            }
        } else if (this.app instanceof Folder) {
            for (final AppItem item : ((Folder) this.app).items) {
                if (item.packageName.equals(packageName)) {
                    item.notificationCount = updatedCount;
                    updated = true;
                }
            }
        }
        if (updated) {
            updateBadge();
        }
    }
    public void setIconSize(float size) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int adjustedSize = (int) ((screenWidth * size) / 100);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconParams.width = adjustedSize;
        iconParams.height = adjustedSize;
        // Same top-margin rule as the constructor; only iconView's layout changes.
        iconParams.setMargins(0, (int) ((screenWidth * (2.7f - (size - 15) / 2)) / 100), 0, 0);
        iconView.setLayoutParams(iconParams);
    }

    public final void hidePulse() {
        // A pulse that is not visible is left alone.
        if (pulseView.getVisibility() == View.VISIBLE) {
            pulseView.animate().scaleX(0).scaleY(0).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    pulseView.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    // Samples the wallpaper colour behind the icon to tint the folder background.
    public final void sampleWallpaperTint(Bitmap wallpaper, int numColumns, int cellSpanH, float cellWidth, int iconOffsetX) {
        // The default tint stays in effect when no wallpaper is given.
        if (tintColor == 0)
            tintColor = Color.parseColor("#e0aaaaaa");
        if (wallpaper != null) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int[] location = new int[2];
            getLocationInWindow(location);
            int iconScreenX = location[0] + (getWidth() / 2) + iconOffsetX;
            int iconScreenY = location[1] + (getWidth() / 2);

            // stepX spreads the gap between the wallpaper's width at screen scale (bitmap width /
            // 0.3) and the screen width over cellSpanH - 3 steps, or is 0 when that count is not
            // positive, avoiding a division by zero. Example: 540 px bitmap gives 1800, minus 1080
            // is 720, cellSpanH 5 gives 360.
            int stepX = cellSpanH - 3 > 0 ? Math.abs(((int) (wallpaper.getWidth() / 0.3f)) - screenWidth) / (cellSpanH - 3) : 0;
            // numColumns - 1 steps, less a cellWidth share of one step, plus the icon centre,
            // scaled by 0.3 into bitmap pixels: stepX 360, numColumns 2, cellWidth 270, centre 500
            // give 360 - 90 + 500 = 770, so x = 231.
            int x = (int) (((int) ((stepX * (numColumns - 1)) - ((stepX) * cellWidth / ((float) screenWidth)) + iconScreenX)) * 0.3f);
            int y = (int) (iconScreenY * 0.3f);
            // Clamping keeps getPixel inside the bitmap, where it would otherwise throw.
            if (x < 0) {
                x = 0;
            } else if (x >= wallpaper.getWidth()) {
                x = wallpaper.getWidth() - 1;
            }
            if (y < 0) {
                y = 0;
            } else if (y >= wallpaper.getHeight()) {
                y = wallpaper.getHeight() - 1;
            }
            int sampledColor = wallpaper.getPixel(x, y);
            // Keeps the sampled RGB at alpha 100 of 255.
            tintColor = Color.argb(100, Color.red(sampledColor), Color.green(sampledColor), Color.blue(sampledColor));
        }
        // Views must be changed on the UI thread, so the repaint is posted to the main looper
        // whether or not a wallpaper was sampled.
        new Handler(Looper.getMainLooper()).post(new FolderBackgroundUpdater(this));
    }

    /**
     * More than one member re-renders; exactly one turns the cell back into that app with the
     * pop-in, hiding the delete button for a system app in RING state; an empty folder is left as
     * is. The current item must be a Folder.
     */
    public final void refreshFolder() {
        final Folder folder = (Folder) this.app;
        if (folder.items.size() > 1) {
            persistFolder((Folder) this.app);
        } else if (folder.items.size() == 1) {
            boolean system = folder.items.get(0).system;
            setApps(folder.items.get(0));
            animateIn();

            if (system && state == IndicatorStyle.RING) {
                hideDeleteButton();
            }
        }
    }

    /**
     * Each call starts a new thread rendering the folder into iconView and does not wait for it;
     * the badge is refreshed at once on the calling thread.
     */
    public final void persistFolder(Folder folder) {
        new Thread(new BitmapRenderTask(this.iconView, folder)).start();
        updateBadge();
    }


    public final void resetBadges() {
        // With every count zeroed, updateBadge hides the badge.
        if (this.app instanceof AppItem) {
            ((AppItem) this.app).notificationCount = 0;
        } else if (this.app instanceof Folder) {
            final Iterator<AppItem> iterator = ((Folder) this.app).items.iterator();
            while (iterator.hasNext()) {
                iterator.next().notificationCount = 0;
            }
        }
        updateBadge();
    }

}
