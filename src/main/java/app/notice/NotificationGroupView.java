/*
 * Shows one app's notifications as a stack of swipeable cards under a header. addNotification
 * turns each StatusBarNotification into a card, replaces any card with the same notification id,
 * and puts the new card at the front of itemViews. updateLayout then either stacks the newest card
 * with up to two faded cards peeking below, or, when expanded, shows the header and every card in
 * a column. onTouchEvent turns a tap into opening, expanding or closing, and turns a horizontal
 * drag into a slide that uncovers a clear button behind the newest card; settle decides whether
 * the slide snaps open or back.
 */
package app.notice;

import app.overlay2.OverlayController;
import app.data.AppItem;
import app.lockscreen2.GroupResult;
import app.lockscreen2.LockScreenView;
import app.overlay.NotificationActionView;
import app.overlay.TouchLockScrollView;
import app.passcode.ClearAppListener;
import app.util2.AppListUtils;
import app.util2.AppUtils;

import android.animation.LayoutTransition;
import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextM;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Iterator;

public final class NotificationGroupView extends RelativeLayout {
    public final app.passcode.NotificationGroupView headerView;
    public final TextM clearButton;
    public final ClearAllAction clearAction;
    /**
     * How far the cards and the clear button slide left when revealed: the button's width plus a
     * 2.8% gap.
     */
    public final float clearButtonWidth;
    /**
     * Newest card first. Index 0 is the top card of the collapsed stack and the anchor for the
     * clear button.
     */
    public final ArrayList<NotificationSwipeView> itemViews;
    /**
     * Kept in arrival order, oldest first, which is the reverse of itemViews.
     */
    public final ArrayList<StatusBarNotification> notifications;

    /**
     * The touch handler and ClearAllAction cast this to OverlayController.ItemBinder, so it has to
     * be one.
     */
    public GroupResult callback;
    public AppItem groupInfo;
    public TouchLockScrollView scrollListener;
    public StatusBarNotification getSbn() {
        return notifications.size() > 0 ? notifications.get(0) : null;
    }

    /**
     * revealed means the cards are slid left to show the clear button. expanded means every card
     * is shown in a column rather than stacked.
     */
    public boolean revealed, expanded;

    public final void addNotification(StatusBarNotification sbn, TouchLockScrollView scrollListener, boolean darkMode) {
        this.scrollListener = scrollListener;

        // App info is looked up once, from the first notification's package, and reused for every
        // later card. The group therefore shows one package's label and icon.
        if (this.groupInfo == null) {
            this.groupInfo = AppListUtils.findAppOrPlaceholder(getContext().getApplicationContext(), sbn.getPackageName());
        }
        this.headerView.setName(groupInfo.customLabel);

        for (int i = 0; i < this.notifications.size(); i++) {
            StatusBarNotification it = this.notifications.get(i);
            // Remove notifications with same ID
            if (it.getId() == sbn.getId()) {
                this.notifications.remove(it);
                // Iterator.remove lets matching cards leave itemViews during the scan. The
                // indexOfChild check limits removeView to cards that are still attached.
                Iterator<NotificationSwipeView> items = this.itemViews.iterator();
                while (items.hasNext()) {
                    NotificationSwipeView item = items.next();
                    if (item.getNotification().getId() == sbn.getId()) {
                        if (indexOfChild(item) != -1) {
                            removeView(item);
                        }
                        items.remove();
                    }
                }
            }
        }
        this.notifications.add(sbn);
        // The group's clear button shows only while at least one notification can be cleared. A
        // group holding only ongoing notifications keeps it hidden.
        this.clearButton.setVisibility(View.GONE);
        for (StatusBarNotification it : this.notifications) {
            if (it.isClearable()) {
                this.clearButton.setVisibility(View.VISIBLE);
                break;
            }
        }
        // Each new card id is one above the highest existing card id, starting at 9086. This keeps
        // card ids apart from the header's 9080 and the clear button's 125 and unique among cards,
        // which matters because the RelativeLayout rules anchor on them. With cards 9086 and 9087
        // present, the next card gets 9088.
        int maxId = 9085;
        for (View view : itemViews) {
            if (view.getId() > maxId) {
                maxId = view.getId();
            }
        }

        NotificationSwipeView newItem = new NotificationSwipeView(getContext());
        newItem.setId(maxId+1);
        newItem.setNotificationResult(this.clearAction);
        newItem.setMyScrollView(scrollListener);
        AppItem info = this.groupInfo;
        newItem.notification = sbn;
        ImageView icon = newItem.icon;
        // At 1080 px the icon is 109 px square, with a corner radius of 109 * 42 / 180 = 25 px.
        int iconSize = (int) (AppUtils.getScreenMinSize(newItem.getContext()) * 10.1F / 100.0F);
        icon.setBackgroundColor(0);
        RequestOptions options = new RequestOptions().override(iconSize, iconSize).transform(new CenterCrop(), new RoundedCorners(iconSize * 42 / 180));
        // Apps without a drawable get the settings icon. An IllegalArgumentException from that
        // load is ignored, which leaves the icon with its cleared background.
        if (info.drawable == null) {
            try {
                Glide.with(icon.getContext()).load(R.drawable.settings_icon).apply(options).into(icon);
            } catch (IllegalArgumentException e) {
            }
        } else {
            Glide.with(icon.getContext()).load(info.drawable).apply(options).into(icon);
        }
        Notification notification = sbn.getNotification();
        String template = (String) notification.extras.get("android.template");
        Boolean customView = (Boolean) notification.extras.get("android.contains.customView");
        // Notifications with their own layout are shown in the custom content view
        if (template != null && template.toLowerCase().contains("customview") || customView != null && customView) {
            // Exactly one of the two content views is visible per card, and only that one is given
            // the notification.
            newItem.appGrid.setVisibility(View.GONE);
            newItem.itemView.setVisibility(View.VISIBLE);
            newItem.itemView.setNotification(sbn);
        } else {
            newItem.appGrid.setVisibility(View.VISIBLE);
            newItem.itemView.setVisibility(View.GONE);
            newItem.appGrid.setNotification(sbn);
        }
        // The action row is rebuilt from scratch, with one NotificationActionView per action,
        // labelled when the action has a title. Text is white (-1) outside dark mode, and the row
        // is hidden when there are no actions.
        newItem.actionRow.removeAllViews();
        Notification.Action[] actions = notification.actions;
        if (actions != null && actions.length != 0) {
            newItem.actionRow.setVisibility(View.VISIBLE);
            for (Notification.Action action : notification.actions) {
                NotificationActionView actionView = new NotificationActionView(newItem.getContext());
                actionView.action = action;
                actionView.listener = null;
                CharSequence title = action.title;
                if (title != null) {
                    actionView.setText(title);
                }
                if (!darkMode) {
                    actionView.setTextColor(-1);
                }
                newItem.actionRow.addView(actionView, -2, -2);
            }
        } else {
            newItem.actionRow.setVisibility(View.GONE);
        }
        if (sbn.isClearable() && newItem.shown) {
            newItem.clearButton.setVisibility(View.VISIBLE);
        } else {
            newItem.clearButton.setVisibility(View.GONE);
        }
        newItem.applyTheme(darkMode);
        // Inserting at 0 makes the new card the top of the stack. Because addView appends it as
        // the last child, it is also drawn above the older cards.
        this.itemViews.add(0, newItem);
        addView(newItem, new RelativeLayout.LayoutParams(-1, -2));
        // The header buttons and the clear button are themed only when the first notification
        // arrives. Later calls do not reapply the theme.
        if (this.notifications.size() == 1) {
            updateTheme(darkMode);
        }

        // Both calls need a non-empty itemViews, which holds here since a card was just added.
        // positionClearButton re-anchors the button to the new top card.
        positionClearButton();
        updateLayout();
    }

    public void setLockPass(boolean lockPass) {
        for (NotificationSwipeView item : this.itemViews) {
            item.setLockPass(lockPass);
        }
    }

    /**
     * revealed is cleared at once, before the 220 ms animations that bring the cards and the clear
     * button back to zero offset have finished.
     */
    public final void resetPosition() {
        this.revealed = false;
        long duration = 220L;
        for (NotificationSwipeView notif : this.itemViews) {
            notif.animate().translationX(0.0F).setDuration(duration)
                    .setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
        this.clearButton.animate().translationX(0.0F).setDuration(duration)
            .setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Opened cards are closed before the relayout into the stacked arrangement. A group that is
     * not expanded is left untouched.
     */
    public final void collapse() {
        if (this.expanded) {
            for (NotificationSwipeView item : this.itemViews) {
                if (item.opened) item.close();
            }
            this.expanded = false;
            updateLayout();
        }
    }

    public final void updateTheme(boolean darkMode) {
        app.passcode.NotificationGroupView header = this.headerView;
        header.clearAllButton.applyTheme(darkMode);
        header.showLessButton.applyTheme(darkMode);
        // In dark mode the clear button gets grey text on a light background. In light mode it
        // gets lighter grey text on a near-black background.
        if (darkMode) {
            this.clearButton.setTextColor(Color.parseColor("#555555"));
            this.clearButton.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#feefefef"),
                    (AppUtils.getScreenMinSize(this.getContext()) * 6.5F) / 100.0F));
        } else {
            this.clearButton.setTextColor(Color.parseColor("#aaaaaa"));
            this.clearButton.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#fe101010"),
                    (AppUtils.getScreenMinSize(this.getContext()) * 6.5F) / 100.0F));
        }
    }

    /**
     * One third of clearButtonWidth is the threshold, about 91.7 at 1080 px, where the width is
     * 275.24. An open group closes after a drag of more than 91.7 either way and otherwise stays
     * open. A closed group opens only on a leftward drag of at least 91.7, for example dX = -120,
     * and ignores rightward drags.
     */
    public final void settle(float dX) {
        if (this.revealed) {
            if (Math.abs(dX) > clearButtonWidth/3.0F) {
                resetPosition();
            } else {
                revealClear();
            }
        } else if (dX <= 0.0F) {
            if (Math.abs(dX) < this.clearButtonWidth / 3.0F) {
                resetPosition();
            } else {
                revealClear();
            }
        }
    }

    /**
     * The button sits beside the top card and starts just past the parent's end. At 1080 px the
     * end margin is (int) (-275.24 + 29.16) = -246, so after sliding left by 275.24 its end rests
     * about 29 px inside the edge.
     */
    public final void positionClearButton() {
        int id = this.itemViews.get(0).getId();

        LayoutParams params = (LayoutParams) this.clearButton.getLayoutParams();
        params.addRule(ALIGN_TOP, id);
        params.addRule(ALIGN_BOTTOM, id);
        params.addRule(ALIGN_PARENT_END);
        params.setMargins(0, 0, (int) (-this.clearButtonWidth + (AppUtils.getScreenMinSize(this.getContext()) * 2.7F) / 100.0F), 0);
        this.clearButton.setLayoutParams(params);
    }

    /**
     * When no card holds a clearable notification, nothing is revealed and the group snaps back
     * instead.
     */
    public final void revealClear() {
        boolean allNonClearable = true;
        for (NotificationSwipeView item : this.itemViews) {
            if (item.getNotification().isClearable()) {
                allNonClearable = false;
                break;
            }
        }

        if (allNonClearable) {
            resetPosition();
        } else {
            this.revealed = true;

            for (NotificationSwipeView notif : this.itemViews) {
                notif.animate().translationX(-clearButtonWidth)
                        .setDuration(220L)
                        .setInterpolator(new AccelerateDecelerateInterpolator()).start();
            }

            this.clearButton.animate().translationX(-clearButtonWidth).setDuration(220L)
                    .setInterpolator(new AccelerateDecelerateInterpolator()).start();
        }
    }

    /**
     * Re-alignment of card views.
     */
    public final void updateLayout() {
        if (this.itemViews.size() == 0) return;

        // The gaps are fractions of the screen's smaller side: at 1080 px, /120 is 9, /25 is 43
        // and /50 is 21.
        int marginSize = AppUtils.getScreenMinSize(this.getContext());
        int topViewId = this.headerView.getId();

        if (this.expanded) {
            // Make all visible, set correct params
            headerView.setVisibility(VISIBLE);
            for (NotificationSwipeView item : this.itemViews) {
                item.setVisibility(View.VISIBLE);
                item.setShow(true);
                item.updateVisibility(true);
                item.getRlContent().animate().setDuration(500L).alpha(1.0F)
                        .scaleX(1.0F).scaleY(1.0F).start();

                LayoutParams params = (LayoutParams) item.getLayoutParams();
                // The same params are reused when switching layouts, so both rules are removed
                // first. Otherwise a leftover ALIGN_BOTTOM from the stacked layout would still
                // apply alongside the new BELOW rule.
                params.removeRule(BELOW);
                params.removeRule(ALIGN_BOTTOM);

                // Each card goes below the previous one, starting under the header, so the column
                // follows itemViews order with the newest card on top.
                params.addRule(BELOW, topViewId);
                params.setMargins(0, marginSize / 120, 0, 0);
                item.setLayoutParams(params);
                topViewId = item.getId();
            }
        } else {
            headerView.setVisibility(GONE);
            // Collapsed view
            for (int index = 0; index < this.itemViews.size(); index++) {
                NotificationSwipeView item = this.itemViews.get(index);
                item.setShow(false);
                item.updateVisibility(index == 0);

                LayoutParams params = (LayoutParams) item.getLayoutParams();
                params.removeRule(BELOW);
                params.removeRule(ALIGN_BOTTOM);
                if (index == 0) {
                    item.setVisibility(VISIBLE);
                    item.getRlContent().setAlpha(1.0F);
                    item.getRlContent().setScaleX(1.0F);
                    item.getRlContent().setScaleY(1.0F);
                    params.addRule(BELOW, this.headerView.getId());
                    // The top card's bottom margin, 43 px at 1080, leaves room for the cards that
                    // peek out below it.
                    params.setMargins(0, marginSize / 120, 0, marginSize / 25);
                } else if (index == 1) {
                    item.setVisibility(View.VISIBLE);
                    item.getRlContent().animate().setDuration(500L).alpha(0.70F)
                            .scaleX(0.97F).scaleY(0.97F).start();
                    // The second and third cards align their bottoms with the top card and use
                    // negative bottom margins, 21 and 43 px at 1080, so they stick out beneath it,
                    // faded and slightly shrunk. Cards from the fourth onwards are hidden.
                    params.addRule(ALIGN_BOTTOM, this.itemViews.get(0).getId());
                    params.setMargins(0, 0, 0, -marginSize / 50);
                } else if (index == 2) {
                    item.setVisibility(View.VISIBLE);
                    item.getRlContent().animate().setDuration(500L).alpha(0.50F)
                            .scaleX(0.94F).scaleY(0.94F).start();
                    params.addRule(ALIGN_BOTTOM, this.itemViews.get(0).getId());
                    params.setMargins(0, 0, 0, -marginSize / 25);
                } else {
                    item.setVisibility(View.GONE);
                }

                item.setLayoutParams(params);
            }
        }
    }

    public float downX, downY;
    public int touchMode;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.touchMode = 0;
                // Both raw positions are kept for the whole gesture, and every later delta is
                // measured from them.
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (this.scrollListener != null) {
                    // Every release calls setTouchDis(false), undoing the true that is set when a
                    // horizontal swipe starts.
                    this.scrollListener.setTouchDis(false);
                }
                switch (this.touchMode) {
                    case 0:
                        // Click action
                        if (this.revealed) {
                            resetPosition();
                        } else if (this.notifications.size() == 1) {
                            StatusBarNotification notification = this.notifications.get(0);
                            LockScreenView lockScreenView =
                                    ((OverlayController.ItemBinder) this.callback).outer.lockView;
                            lockScreenView.pendingNotification = notification;
                            lockScreenView.onActionSelected(2);
                        } else {
                            // Expand the group
                            if (!this.expanded) {
                                this.expanded = true;
                                updateLayout();
                            }
                        }
                        break;
                    case 1:
                        // Swipe
                        settle(event.getRawX() - this.downX);
                        break;
                    case 2:
                        // Vertical
                        if (event.getRawY() - this.downY > 0.0F) {
                            ((OverlayController.ItemBinder) this.callback).outer.lockView
                                    .getViewNotificationNew().collapse2();
                        }
                        if (this.revealed) {
                            resetPosition();
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.scrollListener != null) {
                    this.scrollListener.setTouchDis(false);
                }
                resetPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                switch (this.touchMode) {
                    case 0:
                        float deltaX = Math.abs(event.getRawX() - this.downX);
                        float deltaY = Math.abs(event.getRawY() - this.downY);
                        // Movement under 30 px on both axes leaves the gesture unclassified. Past
                        // that, the larger axis wins, with a tie counted as horizontal. A vertical
                        // gesture also settles the slide using its horizontal travel, so on a
                        // closed group a small dX such as -10 snaps it back.
                        if (deltaX > 30.0F || deltaY > 30.0F) {
                            if (!(deltaX >= deltaY)) {
                                this.touchMode = 2;
                                if (this.scrollListener != null) {
                                    this.scrollListener.setTouchDis(false);
                                }

                                settle(event.getRawX() - this.downX);
                                return false;
                            }

                            this.touchMode = 1;
                            if (this.scrollListener != null) {
                                this.scrollListener.setTouchDis(true);
                            }
                        }
                        break;
                    case 1:
                        // Moves only drag the cards while the group is closed. An open group waits
                        // for the release, where settle decides what happens.
                        float dX = event.getRawX() - this.downX;

                        if (!this.revealed) {
                            if (dX > 0.0F) {
                                this.clearButton.setTranslationX(0.0F);
                                for (NotificationSwipeView item : itemViews) {
                                    item.setTranslationX(0.0F);
                                }
                            } else {
                                // The clear button follows the finger but stops at
                                // -clearButtonWidth, while the cards keep going with one third of
                                // the extra travel. With a width of 275.24 and dX = -425.24, the
                                // cards sit at (275.24 - 425.24) / 3 - 275.24 = -325.24.
                                float negative = -this.clearButtonWidth;
                                this.clearButton.setTranslationX(dX < negative ? negative : dX);
                                if (dX < negative) {
                                    dX = ((this.clearButtonWidth) + dX) / 3.0F + negative;
                                }

                                for (NotificationSwipeView item : itemViews) {
                                    item.setTranslationX(dX);
                                }
                            }
                        }
                        break;
                }
                break;
        }

        return !this.expanded;
    }

    public void setGroupNotificationResult(GroupResult callback) {
        this.callback = callback;
    }

    public NotificationGroupView(Context context) {
        super(context);

        // Animate card arrangements
        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.CHANGING);
        lt.setInterpolator(LayoutTransition.CHANGING, new DecelerateInterpolator(3));
        lt.setDuration(400L);
        setLayoutTransition(lt);

        // Created before any card exists, since each new card receives it through
        // setNotificationResult.
        this.clearAction = new ClearAllAction(this);
        this.itemViews = new ArrayList<>();
        this.notifications = new ArrayList<>();

        int size = AppUtils.getScreenMinSize(context);

        // Add header for expanded view
        this.headerView = new app.passcode.NotificationGroupView(context);
        this.headerView.setId(9080);
        this.headerView.setClearAppResult(new GroupClearListener());
        addView(this.headerView, -1, -2);

        // Text button to clear all notifications
        int buttonWidth = (int) ((size * 22.7F) / 100.0F);
        this.clearButtonWidth = buttonWidth + (size * 2.8F) / 100;
        this.clearButton = new TextM(context);
        this.clearButton.setId(125);
        this.clearButton.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#dcefefef"), (size * 6.5F) / 100.0F));
        this.clearButton.setTextColor(Color.parseColor("#90272011"));
        this.clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (size * 3.7F) / 100.0F);
        this.clearButton.setText(R.string.clear);
        this.clearButton.setGravity(Gravity.CENTER);
        this.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                NotificationGroupView.this.clearAction.clearAll();
            }
        });
        addView(this.clearButton, buttonWidth, -2);
    }

    /**
     * The header's listener: its "clear" clears this group, its "show less" collapses it.
     */
    public final class GroupClearListener implements ClearAppListener {
        public final NotificationGroupView owner = NotificationGroupView.this;

        @Override
        public void onClearApp() {
            // Takes the same path as the clear button: clearAll on this group's ClearAllAction.
            owner.clearAction.clearAll();
        }
    }
}
