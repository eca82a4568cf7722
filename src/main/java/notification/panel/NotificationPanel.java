/*
 * Builds a notification panel as a RelativeLayout: a clock content view at the top, a widget row,
 * a media control block, a clear-all header, the notification groups in notifications2, a
 * full-size touch mask and an optional swipe-up hint. While collapsed, the mask is visible and the
 * media block sits above a bottom-aligned anchor. A swipe or peek on the mask sets expanded2,
 * which shows the groups under the widget row, and collapse2 goes back. revealClear applies the
 * current state, or a third layout when content is hidden, by rewriting layout rules; updateLayout
 * and realignItems then stack the header and the groups below.
 */
package notification.panel;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.passcode.NotificationCenterView;
import app.passcode.PeekTouchListener;
import app.colorpicker.ClockView;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.notice.MediaControlView;
import app.notice.NotificationGroupView;
import app.notice.NotificationSwipeView;
import app.notice.PictureNotificationView;
import app.notice.RemoteNotificationView;
import app.overlay.TouchLockScrollView;
import app.picker2.ItemRowLayout;
import app.lockscreen2.GroupResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class NotificationPanel extends RelativeLayout {
    /**
     * Full-size view that catches the swipe-up while collapsed; revealClear makes it visible only
     * in that state, so once it is GONE touches reach the views under it.
     */
    public final View touchMask;
    /**
     * A 1x1 reference point that revealClear moves between the parent bottom and the widget row;
     * the media block is placed against it, and so is the clear-all header while that block is
     * hidden.
     */
    public final View anchorView;
    public final MediaControlView groupView;
    public final NotificationCenterView clearAllView;
    /**
     * Ends the BELOW chain built by realignItems, adding space of 14/50 of the screen's smaller
     * side under the last group.
     */
    public final View bottomAnchor;
    public final ClockView viewContent;
    public final ItemRowLayout viewShowWidget;
    /**
     * Top-to-bottom order of the group views: realignItems chains them in this order and
     * resetPosition sorts it newest first.
     */
    public final ArrayList<NotificationGroupView> notifications2 = new ArrayList<>();
    public SwipeHintView guideView;
    /**
     * False after setContentShown(false), which makes revealClear use the content-hidden layout
     * whatever expanded2 holds.
     */
    public boolean showContent = true;
    /**
     * True from a swipe-up on the mask until collapse2, or until revealClear finds no groups while
     * expanded.
     */
    public boolean expanded2;
    public boolean lightMode;
    public TouchLockScrollView scrollController;
    public NotificationShowResult stackItem;
    public GroupResult groupResult;


    public NotificationPanel(Context context) {
        super(context);
        lightMode = AppSettings.isThemeLauncher(context);
        int size = AppUtils.getScreenMinSize(context);
        // 3% of the smaller screen side; 1080 gives 32 px for the media block's side and bottom
        // margins.
        int margin = size * 3 / 100;
        // Turning transitions on before any view is added lets the later rule rewrites in
        // revealClear animate.
        setAnimChange(true);
        viewContent = new ClockView(context);
        viewContent.setId(58);
        // Content is as tall as the screen's larger side; setContentShown rebuilds these same
        // params when it adds the view back.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                AppUtils.getScreenMaxSize(getContext()));
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, 1, 0, 1);
        addView(viewContent, layoutParams);
        touchMask = new View(context);
        touchMask.setId(59);
        addView(touchMask, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bottomAnchor = new View(context);
        bottomAnchor.setId(60);
        addView(bottomAnchor, ViewGroup.LayoutParams.MATCH_PARENT, size * 14 / 50);
        anchorView = new View(context);
        anchorView.setId(61);
        // Only the anchor's position is used, so it is 1x1.
        addView(anchorView, 1, 1);
        viewShowWidget = new ItemRowLayout(context);
        viewShowWidget.setId(96365);
        // A row as wide as the smaller side and 23% as tall, pushed down by 53.2%: a size of 1080
        // gives 1080x248 with a top margin of 574.
        LayoutParams anchorParam = new LayoutParams(size, size * 23 / 100);
        anchorParam.setMargins(0, (int) ((float) size * 53.2F / 100.0F), 0, 0);
        addView(viewShowWidget, anchorParam);
        groupView = new MediaControlView(context);
        groupView.setId(62);
        groupView.setVisibility(GONE);
        LayoutParams groupParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        groupParam.setMargins(margin, 0, margin, margin);
        addView(groupView, groupParam);
        clearAllView = new NotificationCenterView(context);
        clearAllView.setId(63);
        clearAllView.setVisibility(GONE);
        clearAllView.setClearAllClick(new ClearAllListenerImpl());
        LayoutParams clearAllParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starting placement only; updateLayout points this BELOW rule at the media block or at
        // anchorView whenever it runs.
        clearAllParam.addRule(BELOW, groupView.getId());
        addView(clearAllView, clearAllParam);
        // Both a swipe-up and a peek on the mask run this callback, since PeekListenerImpl.onPeek
        // forwards to onSwipeUp.
        touchMask.setOnTouchListener(new PeekTouchListener(getContext(),
                new PeekListenerImpl() {
                    public final void onSwipeUp() {
                        if (guideView != null) {
                            if (guideView.animator.isRunning()) {
                                guideView.animator.cancel();
                            }
                            // The bitmap is recycled and nulled; SwipeHintView.onDraw skips a null
                            // or recycled bitmap, so the hint draws nothing from here on.
                            guideView.handBitmap.recycle();
                            guideView.handBitmap = null;
                            guideView.setVisibility(GONE);
                            if (indexOfChild(guideView) != -1) {
                                removeView(guideView);
                            }
                            guideView = null;
                            SharedPreferences pref = getContext().getSharedPreferences("ioslauncher",
                                    Context.MODE_PRIVATE);
                            // Writing false stops the constructor from creating the hint again for
                            // later panels.
                            pref.edit().putBoolean("guild_notification", false).apply();
                        }
                        if (!expanded2) {
                            // scrollController is used without a null check, so setMyScrollView
                            // must have run before the first swipe-up while collapsed.
                            scrollController.setTouchDis(false);
                            expanded2 = true;
                            revealClear();
                        }
                    }
                }));
        SharedPreferences pref = context.getSharedPreferences("ioslauncher",
                Context.MODE_PRIVATE);
        // A missing key counts as true, so the hint appears until the first swipe-up writes false.
        if (pref.getBoolean("guild_notification", true)) {
            guideView = new SwipeHintView(context);
            // The hint box is the smaller side wide and 3/5 of it tall, centred at the bottom and
            // lifted by 3/10 of it.
            LayoutParams guildViewParam = new LayoutParams(size, size * 3 / 5);
            guildViewParam.addRule(ALIGN_PARENT_BOTTOM);
            guildViewParam.addRule(CENTER_HORIZONTAL);
            guildViewParam.setMargins(0, 0, 0, size * 3 / 10);
            addView(guideView, guildViewParam);
        }
    }

    /**
     * LayoutTransition leaves CHANGING off by default; turning it on animates children whose
     * bounds move because of layout changes, such as the rule rewrites in revealClear, with a
     * strong deceleration. Passing false removes the transition, so adds and removes happen at
     * once.
     */
    private void setAnimChange(boolean enable) {
        if (enable) {
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            layoutTransition.setInterpolator(LayoutTransition.CHANGING,
                    new DecelerateInterpolator(3.0F));
            setLayoutTransition(layoutTransition);
        } else {
            setLayoutTransition(null);
        }
    }

    /**
     * Rebuilds the vertical chain: the first group sits below the clear-all header, each later
     * group below the one before with a gap of 1/120 of the smaller side (9 px at 1080), and
     * bottomAnchor below the last group, or below the header when the list is empty. The cast
     * needs each group to carry RelativeLayout params, so groups must already be children of this
     * panel.
     */
    public final void realignItems() {
        int screenMinSize = AppUtils.getScreenMinSize(getContext());
        int lastViewId = clearAllView.getId();
        for (NotificationGroupView valView : notifications2) {
            LayoutParams layoutParams = (LayoutParams) valView.getLayoutParams();
            layoutParams.addRule(BELOW, lastViewId);
            layoutParams.setMargins(0, screenMinSize / 120, 0, 0);
            valView.setLayoutParams(layoutParams);
            lastViewId = valView.getId();
        }
        LayoutParams paramsBs = (LayoutParams) bottomAnchor.getLayoutParams();
        paramsBs.addRule(BELOW, lastViewId);
        bottomAnchor.setLayoutParams(paramsBs);
    }

    /**
     * Sorting only reorders the list; the order on screen changes once realignItems rebuilds the
     * chain from it.
     */
    public final void resetPosition() {
        clearAllView.setVisibility(VISIBLE);
        Collections.sort(notifications2, new TimeComparator());
    }

    /**
     * Hiding the media block also moves the clear-all header under anchorView through
     * updateLayout.
     */
    public final void collapse() {
        if (groupView.getVisibility() == VISIBLE) {
            groupView.setVisibility(GONE);
            updateLayout();
        }
    }

    public final void collapse2() {
        // revealClear runs only when leaving the expanded state, but every group is collapsed
        // either way.
        if (expanded2) {
            expanded2 = false;
            revealClear();
        }
        for (NotificationGroupView group : notifications2) {
            group.collapse();
        }
    }

    public final void setContentShown(boolean visible) {
        showContent = visible;
        int screenMinSize = AppUtils.getScreenMinSize(getContext());
        if (visible) {
            // Transitions are turned on before the views are added back and off before they are
            // removed, so showing animates while hiding happens at once.
            setAnimChange(true);
            if (indexOfChild(viewContent) == -1) {
                LayoutParams contentParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                        AppUtils.getScreenMaxSize(getContext()));
                contentParam.addRule(ALIGN_PARENT_TOP);
                contentParam.setMargins(0, 1, 0, 1);
                // Index 0 puts the content first in drawing order, beneath the other children, as
                // the constructor did.
                addView(viewContent, 0, contentParam);
            }
            if (indexOfChild(viewShowWidget) == -1) {
                LayoutParams viewParam = new LayoutParams(screenMinSize, screenMinSize * 23 / 100);
                viewParam.setMargins(0, (int) ((float) screenMinSize * 53.2F / 100.0F), 0, 0);
                addView(viewShowWidget, viewParam);
            }
        } else {
            setAnimChange(false);
            if (indexOfChild(viewContent) != -1) {
                removeView(viewContent);
            }
            if (indexOfChild(viewShowWidget) != -1) {
                removeView(viewShowWidget);
            }
        }
        // revealClear chooses the layout from the new showContent value.
        revealClear();
    }

    /**
     * Applies one of three layouts by editing the existing params of anchorView and groupView in
     * place. With content hidden the anchor sits 1/10 of the smaller side from the top. Expanded
     * hangs it 1/100 below the widget row, and collapsed pins it to the parent bottom above a
     * 14/50 margin. A smaller side of 1080 gives 108, 10 and 302 px.
     */
    public final void revealClear() {
        int screenMinSize = AppUtils.getScreenMinSize(getContext());
        LayoutParams groupViewParam = (LayoutParams) groupView.getLayoutParams();
        LayoutParams anchorViewParam = (LayoutParams) anchorView.getLayoutParams();
        if (!showContent) {
            touchMask.setVisibility(GONE);
            anchorViewParam.removeRule(ALIGN_PARENT_BOTTOM);
            anchorViewParam.setMargins(0, screenMinSize / 10, 0, 0);
            groupViewParam.removeRule(ABOVE);
            groupViewParam.addRule(BELOW, anchorView.getId());
            anchorView.setLayoutParams(anchorViewParam);
            groupView.setLayoutParams(groupViewParam);
            updateLayout();
            // Here an empty list only hides the header and groups; unlike the expanded branch, it
            // leaves expanded2 alone.
            if (notifications2.size() > 0) {
                clearAllView.setVisibility(VISIBLE);
                for (NotificationGroupView group : notifications2) {
                    group.setVisibility(VISIBLE);
                }
            } else {
                clearAllView.setVisibility(GONE);
                for (NotificationGroupView group : notifications2) {
                    group.setVisibility(GONE);
                }
            }
            // The return skips the shared commit at the end, because this branch has already
            // applied its params.
            return;
        }
        if (expanded2) {
            touchMask.setVisibility(GONE);
            // refresh the relative post times shown on each item
            for (NotificationGroupView group : notifications2) {
                for (NotificationSwipeView item : group.itemViews) {
                    // Items with no notification keep their old time text.
                    if (item.notification != null) {
                        PictureNotificationView appGrid = item.appGrid;
                        appGrid.timeView.setText(AppUtils.formatRelativeTime(appGrid.getContext(),
                                item.notification.getPostTime()));
                        RemoteNotificationView itemView = item.itemView;
                        itemView.timeView.setText(AppUtils.formatRelativeTime(itemView.getContext(),
                                item.notification.getPostTime()));
                    }
                }
            }
            anchorViewParam.removeRule(ALIGN_PARENT_BOTTOM);
            anchorViewParam.addRule(BELOW, viewShowWidget.getId());
            anchorViewParam.setMargins(0, screenMinSize / 100, 0, 0);
            groupViewParam.removeRule(ABOVE);
            groupViewParam.addRule(BELOW, anchorView.getId());
            if (notifications2.size() > 0) {
                clearAllView.setVisibility(VISIBLE);
                for (NotificationGroupView group : notifications2) {
                    group.setVisibility(VISIBLE);
                }
            } else {
                // With no groups to show, expanded2 is cleared and revealClear recurses into the
                // collapsed branch; the recursion ends because expanded2 is now false.
                expanded2 = false;
                revealClear();
            }
        } else {
            // The mask comes back to catch the next swipe-up, and the header's clear button is
            // collapsed before the header is hidden.
            touchMask.setVisibility(VISIBLE);
            if (clearAllView.getVisibility() == VISIBLE) {
                clearAllView.clearButton.collapse();
            }
            // BELOW is removed first; kept next to ALIGN_PARENT_BOTTOM, RelativeLayout would
            // stretch the anchor between both targets. groupView drops BELOW for ABOVE for the
            // same reason.
            anchorViewParam.removeRule(BELOW);
            anchorViewParam.addRule(ALIGN_PARENT_BOTTOM);
            anchorViewParam.setMargins(0, 0, 0, screenMinSize * 14 / 50);
            groupViewParam.removeRule(BELOW);
            groupViewParam.addRule(ABOVE, anchorView.getId());
            clearAllView.setVisibility(GONE);
            for (NotificationGroupView group : notifications2) {
                group.setVisibility(GONE);
            }
        }
        // The expanded and collapsed branches both commit here, and updateLayout then places the
        // clear-all header again.
        anchorView.setLayoutParams(anchorViewParam);
        groupView.setLayoutParams(groupViewParam);
        updateLayout();
    }

    public final void updateLayout() {
        LayoutParams cLayoutParam = (LayoutParams) clearAllView.getLayoutParams();
        // addRule replaces any earlier BELOW target, so no removeRule is needed; the header
        // follows the media block while it shows and falls back to anchorView when it is GONE.
        if (groupView.getVisibility() == GONE) {
            cLayoutParam.addRule(BELOW, anchorView.getId());
        } else {
            cLayoutParam.addRule(BELOW, groupView.getId());
        }
        clearAllView.setLayoutParams(cLayoutParam);
    }

    public void setLockStatus(boolean locked) {
        // Forwards the flag to the groups present now; groups added later do not get it from here.
        for (NotificationGroupView group : notifications2) {
            group.setLockPass(locked);
        }
    }

    public ClockView getViewContent() {
        return viewContent;
    }

    public ItemRowLayout getViewShowWidget() {
        return viewShowWidget;
    }

    // Orders notification groups newest first.
    public final class TimeComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            NotificationGroupView left = (NotificationGroupView) first;
            NotificationGroupView right = (NotificationGroupView) second;
            // Groups whose getSbn() is null sort after every timed group.
            if (left.getSbn() == null || right.getSbn() == null) {
                return Boolean.compare(left.getSbn() == null, right.getSbn() == null);
            }
            // Swapping the arguments gives descending order: post times 100 and 200 return 1, so
            // the group posted at 200 comes first. The raw casts need the list to hold only
            // NotificationGroupView items.
            return Long.compare(right.getSbn().getPostTime(), left.getSbn().getPostTime());
        }
    }

    /**
     * The clear-all header's listener: its "clear all" reaches the panel's group callback.
     */
    public final class ClearAllListenerImpl implements NotificationCenterView.ClearAllClickListener {
        public final NotificationPanel owner = NotificationPanel.this;
    }

    /**
     * The swipe-up and long-press listener of the panel's touch mask.
     */
    public abstract class PeekListenerImpl implements PeekTouchListener.PeekCallback {
        public final NotificationPanel owner = NotificationPanel.this;

        public abstract void onSwipeUp();

        /**
         * Handles a peek the same way as a swipe-up, so subclasses implement only onSwipeUp.
         */
        public final void onPeek() {
            onSwipeUp();
        }
    }

    public void setGroupNotificationResult(GroupResult groupResult) {
        this.groupResult = groupResult;
    }

    public void setMyScrollView(TouchLockScrollView middleContentCover) {
        scrollController = middleContentCover;
    }

    public void setNotificationShowResult(NotificationShowResult notificationShowResult) {
        stackItem = notificationShowResult;
    }
}
