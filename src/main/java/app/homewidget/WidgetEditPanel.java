package app.homewidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;


import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.custom.TextM;
import com.mmin18.widget.RealtimeBlurView;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import com.google.gson.Gson;

import app.data.WidgetItem;
import app.dock2.FirstPageFadeEndAction;
import app.dock2.HomeCallbackImpl;
import app.dock2.IndicatorStyle;
import app.dock2.WorkspaceLayout;
import app.dragicon.AnimatedCardView;
import app.dragicon.AnimatedDrawableCardView;
import app.dragicon.ClockCardView;
import app.dragicon.ContactCardView;
import app.dragicon.ContentCardView;
import app.dragicon.DragListener;
import app.dragicon.PreviewImageView;
import app.dragicon.ReorderDragListener;
import app.model3.DesktopItem;
import app.storage.PageWidgetSaver;
import app.storage.PageTypeToken;
import app.theme3.AvatarTheme;
import app.theme3.CalendarTheme;
import app.theme3.ChatTheme;
import app.theme3.CityTheme;
import app.theme3.ColorTheme;
import app.theme3.ContactList;
import app.theme3.ListTheme;
import app.theme3.NoteTheme;
import app.theme3.PhotoList;
import app.theme3.PlainTheme;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.IntentLauncher;

import app.listener.DragResultListener;
import app.home.HomeListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Widget page: a scrolling column of widget cards below a search bar. Edit mode (status RING)
 * shows the add and done buttons. The widgets list decides card order for both layout and saving.
 */
public final class WidgetEditPanel extends BlurPageView {

    public final TextB editButton;
    public final ImageView addButton;
    public final LinearLayout searchBar;
    public DragListener touchResult;
    public final DragResultListener widgetDragResult = new DragResultHandler();
    /**
     * After relayoutWidgets this list is in visual order. Each right-column card directly follows
     * its left partner, and saveWidgets persists that order.
     */
    public final ArrayList<AnimatedCardView> widgets;
    public AnimatedCardView draggedWidget;
    public int barHeight;

    public IndicatorStyle status = IndicatorStyle.DEFAULT;

    public final View spacer;
    public final RelativeLayout widgetContainer;
    public int contentHeight;
    public final TextB doneButton;

    public HomeListener pageHost;
    public WorkspaceLayout editCallback;

    public WidgetEditPanel(final Activity activity) {
        super(activity);
        widgets = new ArrayList<>();
        // Calculate dimensions
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // This is 8% of the width. On a 1080 px screen it is 86 px, giving the edit button 43 px
        // padding sideways and 8 px vertically.
        final int sectionSpacing = screenWidth * 8 / 100;

        // Container: Scrollable List
        ScrollView scrollContainer = new ScrollView(activity);
        scrollContainer.setVerticalScrollBarEnabled(false);
        OverScrollDecoratorHelper.setUpOverScroll(scrollContainer);
        addView(scrollContainer, -1, -1);
        // Main Layout
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setOrientation(1); // VERTICAL
        contentLayout.setGravity(1);     // CENTER HORIZONTAL

        // Width is MATCH_PARENT and height WRAP_CONTENT, so the column can grow past the screen
        // and scroll.
        scrollContainer.addView(contentLayout, -1, -2);
        // Top Spacer (To push content below the SearchBar)
        spacer = new View(activity);
        // Placeholder height only; layoutPage resizes the spacer so the first card starts below
        // the search bar.
        contentLayout.addView(spacer, -1, 2);
        widgetContainer = new RelativeLayout(getContext());

        widgetContainer.setOnDragListener(new AcceptDragListener());

        contentLayout.addView(widgetContainer, new LinearLayout.LayoutParams(-1, -2));

        // Edit Button
        editButton = new TextB(activity);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetEditPanel.this.enterEditMode();
            }
        });
        editButton.setText(R.string.edit);
        // Unit 0 is pixels, so the text is 3.8% of screen width: 41 px on a 1080 px screen.
        editButton.setTextSize(0, 3.8F * screenWidth / 100.0F);
        int paddingSmall = sectionSpacing / 2;
        int paddingTiny = sectionSpacing / 10;
        editButton.setPadding(paddingSmall, paddingTiny, paddingSmall, paddingTiny);

        Drawable buttonBg = AppUtils.createScaledRoundedDrawable(this.getResources().getColor(R.color.bg_layout), screenWidth / 5);
        editButton.setBackground(buttonBg);

        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-2, -2);
        // The bottom margin is a third larger than the top: 86 px above and 114 px below on a 1080
        // px screen.
        editParams.setMargins(0, sectionSpacing, 0, sectionSpacing * 4 / 3);
        contentLayout.addView(editButton, editParams);
        // Container: Search Bar (Top)
        searchBar = new LinearLayout(activity);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetEditPanel.this.exitEditMode();

                // Assumes pageHost is a HomeCallbackImpl and editCallback is set;
                // otherwise the click throws.
                HomeCallbackImpl homeCallback = (HomeCallbackImpl) pageHost;
                WorkspaceLayout workspace = editCallback;
                workspace.showSearchView();
                // 8 is GONE and 0 is VISIBLE, so the blur is shown only if it was gone.
                if (workspace.blurView.getVisibility() == 8) {
                    workspace.blurView.setVisibility(0);
                }
                // Reveal search view
                workspace.searchView.show(0);

                // Hide first page content
                workspace.firstPage.animate().alpha(0.0f).setDuration(400).withEndAction(new FirstPageFadeEndAction(homeCallback)).start();
            }
        });
        // Horizontal, centered in both directions (Gravity.CENTER).
        searchBar.setOrientation(0);
        searchBar.setGravity(17);

        // Search Icon
        ImageView searchIcon = new ImageView(activity);
        searchIcon.setImageResource(R.drawable.ic_search);
        int iconSize = (int) (4.9f * screenWidth / 100);
        searchBar.addView(searchIcon, iconSize, iconSize);

        // "Search" Text
        TextM searchText = new TextM(activity);
        searchText.setTextColor(Color.WHITE);
        searchText.setTextSize(0, 4.3F * screenWidth / 100.0F);
        searchText.setText(R.string.search);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.setMargins(sectionSpacing / 3, 0, 0, 0);
        searchBar.addView(searchText, textParams);

        // Added without layout params here; layoutPage gives the bar its size and margins.
        WidgetEditPanel.this.addView(searchBar);

        // Add Button
        addButton = new ImageView(activity);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetEditPanel.this.editCallback.openWidgetPicker();
            }
        });
        addButton.setBackgroundResource(R.drawable.sel_tv_done);
        addButton.setImageResource(R.drawable.ic_add);
        // Starts gone at scale 0 so animateVisibility can grow it into view. The pivot is half the
        // button size set in layoutPage, so it scales about its center: 81 by 34.6 px for a 162 by
        // 69 px button at 1080 px.
        addButton.setVisibility(8); // GONE
        addButton.setPivotX(7.5F * screenWidth / 100.0F);
        addButton.setPivotY(screenWidth * 3.2F / 100.0F);
        addButton.setScaleX(0.0f);
        addButton.setScaleY(0.0f);

        doneButton = new TextB(activity);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WidgetEditPanel.this.exitEditMode();
            }
        });
        // Same size and pivot as addButton, so both buttons scale about their centers.
        doneButton.setPivotX(addButton.getPivotX());
        doneButton.setPivotY(addButton.getPivotY());
        doneButton.setScaleX(0.0f);
        doneButton.setScaleY(0.0f);
        doneButton.setVisibility(8); // GONE
        doneButton.setText(R.string.done);
        doneButton.setGravity(17);
        doneButton.setTextColor(Color.parseColor("#90000000"));
        doneButton.setBackgroundResource(R.drawable.sel_tv_done);
        doneButton.setTextSize(0, screenWidth * 3.2F / 100.0F);


        // DRAG_ENDED reaches only views that accepted the drag, and returning true for every event
        // keeps this bar in it. On end, the hidden dragged card is restored on its own queue and
        // the list is saved 300 ms later.
        searchBar.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                    View view = WidgetEditPanel.this.draggedWidget;
                    if (view != null) {
                        // Reset drag state
                        view.post(new RestoreDraggedViewRunnable(WidgetEditPanel.this));
                    }
                    // Save widgets after delay
                    new Handler().postDelayed(new ReloadWidgetsRunnable(WidgetEditPanel.this), 300);
                }
                return true;
            }
        });
    }


    /**
     * Sets the theme-dependent bar background, built from barHeight, and themes contact cards;
     * other card types are left as they are. barHeight is 0 until layoutPage sets it.
     */
    @Override
    public final void reset() {
        // Check current theme

        boolean isThemeLauncher = AppSettings.isThemeLauncher(getContext());

        if (isThemeLauncher) {
            this.searchBar.setBackground(AppUtils.createScaledRoundedDrawable(this.getResources().getColor(R.color.bg_layout), this.barHeight));
        } else {
            this.searchBar.setBackground(AppUtils.createScaledRoundedDrawable(this.getResources().getColor(R.color.bg_layout_dark), this.barHeight));
        }
        Iterator dockItem = this.widgets.iterator();

        while (dockItem.hasNext()) {
            AnimatedCardView animatedCardViewDockItem = (AnimatedCardView) dockItem.next();
            if (animatedCardViewDockItem instanceof ContactCardView) {
                ContactCardView contactCardView = (ContactCardView) animatedCardViewDockItem;
                contactCardView.updateDeleteTheme(isThemeLauncher);
            }
        }
    }

    /**
     * Marks the page as dragging, which makes onPageHidden reset every card, then calls
     * onDragEnded(true) on each card.
     */
    @Override
    public final void startDrag() {
        this.dragging = true;
        Iterator widgetIterator = this.widgets.iterator();

        while (widgetIterator.hasNext()) {
            AnimatedCardView animatedCardViewWidget = (AnimatedCardView) widgetIterator.next();
            animatedCardViewWidget.onDragEnded(true);
        }
    }

    @Override
    public final void refreshItems() {
        Iterator dockItem = this.widgets.iterator();

        while (dockItem.hasNext()) {
            AnimatedCardView animatedCardViewDockItem = (AnimatedCardView) dockItem.next();
            animatedCardViewDockItem.clearState();
        }
    }

    /**
     * Sizes and places the search bar, blur, spacer and buttons from the screen width, with top as
     * the inset above the bar. Runs once per panel: on a second call addButton and doneButton
     * already have a parent, and addView throws IllegalStateException.
     */
    @Override
    public final void layoutPage(int top, int left, int right, int bottom) {
        super.layoutPage(top, left, right, 1);
        int[] screenSize = AppSettings.getSmallSize(this.getContext());
        // A zero stored height would leave the ratio below with nothing to divide by, so the
        // display height is used instead.
        if (screenSize[1] == 0) {
            screenSize[1] = this.getResources().getDisplayMetrics().heightPixels;
        }

        boolean tallScreen;
        // A width/height ratio below 0.465 counts as tall: 1080x2400 gives 0.45 (tall), while
        // 1080x1920 gives 0.56.
        if ((float) screenSize[0] / (float) screenSize[1] < 0.465F) {
            tallScreen = true;
        } else {
            tallScreen = false;
        }

        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        float widthFloat = (float) screenWidth;
        float marginPercent;
        if (tallScreen) {
            marginPercent = 8.4F;
        } else {
            marginPercent = 7.4F;
        }

        // The side margin is 90 px on a tall screen 1080 px wide, and 79 px otherwise.
        int barMargin = (int) (widthFloat * marginPercent / 100.0F);

        // 12.8% of width: 138 px on a 1080 px screen.
        this.barHeight = (int) (12.8F * widthFloat / 100.0F);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, this.barHeight);
        barParams.setMargins(barMargin, top + barMargin, barMargin, 0);
        this.searchBar.setLayoutParams(barParams);
        // Must follow the barHeight assignment, because reset builds the bar background from it.
        this.reset();
        this.blurView = (RealtimeBlurView) LayoutInflater.from(this.getContext()).inflate(R.layout.layout_blur, (ViewGroup) null);
        this.blurView.setGradient(true);
        this.blurView.setOverlayColor(0);

        // Inserted at the bar's index, so the blur is drawn beneath the search bar.
        this.addView(this.blurView, this.indexOfChild(this.searchBar), new RelativeLayout.LayoutParams(-1, barMargin * 17 / 10 + top + this.barHeight));
        this.spacer.setLayoutParams(new LinearLayout.LayoutParams(-1, barMargin * 16 / 9 + top + this.barHeight));
        // 15% by 6.4% of width: 162 by 69 px at 1080 px, matching the pivots set in the
        // constructor.
        int buttonWidth = screenWidth * 3 / 20;
        int buttonHeight = (int) (widthFloat * 6.4F / 100.0F);
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        int sideMargin = screenWidth / 25;
        Log.e("top---", String.valueOf(top));
        addParams.setMargins(sideMargin, top, 0, 0);
        this.addView(this.addButton, addParams);
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        // Rule 21 is ALIGN_PARENT_END, which places done opposite add.
        doneParams.addRule(21);
        doneParams.setMargins(0, top, sideMargin, 0);
        this.addView(this.doneButton, doneParams);
    }

    @Override
    public final void onPageHidden() {
        // Cards are reset only if startDrag ran.
        if (this.dragging) {
            Iterator widgetIterator = this.widgets.iterator();

            while (widgetIterator.hasNext()) {
                AnimatedCardView animatedCardViewWidget = (AnimatedCardView) widgetIterator.next();
                animatedCardViewWidget.onReset();
            }
        }

    }

    @Override
    public final void onPageShown() {
        Iterator widgetIterator = this.widgets.iterator();

        while (widgetIterator.hasNext()) {
            AnimatedCardView animatedCardViewWidget = (AnimatedCardView) widgetIterator.next();
            // Only AnimatedDrawableCardView cards have their state cleared on show.
            if (animatedCardViewWidget instanceof AnimatedDrawableCardView) {
                AnimatedDrawableCardView animatedDrawableCardViewWidget = (AnimatedDrawableCardView) animatedCardViewWidget;
                animatedDrawableCardViewWidget.clearState();
            }
        }
    }

    /**
     * An unsupported item type yields no card, and then nothing is added, laid out or saved. A new
     * card joins in ring state with a reorder drag listener.
     */
    public final void addWidget(WidgetItem item) {
        AnimatedCardView card = createWidgetView(item);

        if (card != null) {
            widgets.add(card);
            relayoutWidgets(false);
            // 0 is HapticFeedbackConstants.LONG_PRESS.
            performHapticFeedback(0);
            card.enterRingState();
            card.setOnDragListener(
                    new ReorderDragListener(card));
            saveWidgets();
        }
    }

    /**
     * Maps an item type to its card view and returns null for any other type. Each card takes the
     * touchResult current at creation, so set it before loading or adding.
     */
    public final AnimatedCardView createWidgetView(WidgetItem item) {
        // Factory Method to map Model -> View
        AnimatedCardView card = null;
        if ((item instanceof CalendarTheme) || (item instanceof AvatarTheme) || (item instanceof PhotoList) || (item instanceof ListTheme) || (item instanceof NoteTheme) || (item instanceof ChatTheme)) {
            card = new PreviewImageView(getContext());
        } else if (item instanceof CityTheme) {
            card = new ClockCardView(getContext());
        } else if (item instanceof PlainTheme) {
            card = new AnimatedDrawableCardView(getContext());
        } else if (item instanceof ContactList) {
            card = new ContactCardView(getContext());
        } else if (item instanceof ColorTheme) {
            card = new ContentCardView(getContext());
        }
        if (card != null) {
            card.setItemTouchResult(WidgetEditPanel.this.touchResult);
            card.setItemWidgetDragResult(WidgetEditPanel.this.widgetDragResult);
            card.setApps(item);
            card.onDragEnded(true);
        }
        return card;
    }

    /**
     * Edit button shown and scaled back to full size; add and done hidden; each card's state
     * reset.
     */
    public final void exitEditMode() {
        status = IndicatorStyle.DEFAULT;
        editButton.setVisibility(0);
        editButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();

        IntentLauncher.animateVisibility(addButton, false);
        IntentLauncher.animateVisibility(doneButton, false);

        for (AnimatedCardView animatedCardViewWidget : widgets) {
            animatedCardViewWidget.resetState();
        }
    }

    /**
     * Cards added later through addWidget also enter ring state.
     */
    public final void enterEditMode() {
        status = IndicatorStyle.RING;
        editButton.animate().scaleX(0.0f).scaleY(0.0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public final void run() {
                // 4 is INVISIBLE, so the button keeps its space and the cards below do not shift.
                WidgetEditPanel.this.editButton.setVisibility(4);
            }
        }).start();

        IntentLauncher.animateVisibility(addButton, true);
        IntentLauncher.animateVisibility(doneButton, true);


        // Enable ring state for all widgets
        for (AnimatedCardView animatedCardViewWidget : widgets) {
            animatedCardViewWidget.enterRingState();
        }
    }

    /**
     * Appends cards from the "page_widget" preference without clearing the list. An empty string
     * means nothing was saved, so parsing is skipped. Loaded cards are not put in ring state.
     */
    public final void loadWidgets() {
        // Load widgets from SharedPreferences
        String prefs = getContext().getSharedPreferences("Prefe", Context.MODE_PRIVATE).getString("page_widget", "");
        ArrayList widgetsData = null;
        if (!prefs.isEmpty()) {
            widgetsData = (ArrayList) new Gson().fromJson(prefs, new PageTypeToken().getType());
        }

        if (widgetsData != null && widgetsData.size() != 0) {

            for (DesktopItem desktopItem : (ArrayList<DesktopItem>) widgetsData) {
                // Each saved entry uses the first non-null widget field in this order; an entry
                // with none set is skipped.
                WidgetItem witem = desktopItem.weatherWidget;
                if (witem == null) {
                    witem = desktopItem.clockWidget;
                }

                if (witem == null) {
                    witem = desktopItem.batteryWidget;
                }

                if (witem == null) {
                    witem = desktopItem.colorClockWidget;
                }

                if (witem == null) {
                    witem = desktopItem.calendarWidget;
                }

                if (witem == null) {
                    witem = desktopItem.photoWidget;
                }

                if (witem == null) {
                    witem = desktopItem.contactWidget;
                }

                if (witem == null) {
                    witem = desktopItem.countdownWidget;
                }

                if (witem == null) {
                    witem = desktopItem.dayCounterWidget;
                }

                if (witem == null) {
                    witem = desktopItem.analogWidget;
                }

                if (witem != null) {

                    // Use Factory to create correct view
                    AnimatedCardView card = createWidgetView(witem);
                    if (card != null) {
                        widgets.add(card);
                        card.setOnDragListener(
                                new ReorderDragListener(card));
                    }
                }
            }

            if (widgets.size() > 0) {
                this.relayoutWidgets(false);
            }
        }
    }

    /**
     * Writes on a background thread; an empty list writes nothing.
     */
    public final void saveWidgets() {
        Context context = this.getContext();
        ArrayList<AnimatedCardView> widgetList = this.widgets;
        if (widgetList.size() != 0) {
            (new Thread(new PageWidgetSaver(widgetList, context))).start();
        }

    }

    /**
     * Two-column layout. Cards of area 8 or 16 take a full row. Other cards pair up: the first at
     * the left padding, the second on its partner's row. Consecutive rows overlap by 1.5% of
     * width.
     */
    public final void relayoutWidgets(boolean animated) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float padding = 4.0F * screenWidth / 100.0F;
        float tileWidth = 23.0F * screenWidth / 100.0F;
        float tileHeight = 24.4F * screenWidth / 100.0F;
        ArrayList<AnimatedCardView> orderedList = new ArrayList<>();
        int currentY = 0;
        // 1-based index in orderedList of a left card still waiting for a partner; -1 when none is
        // waiting.
        int pendingX = -1;
        for (AnimatedCardView card : widgets) {
            int cellSize = card.getApps().area();
            if (widgetContainer.indexOfChild(card) == -1) {
                // Card views not yet in the container are added sized spanX by spanY tiles.
                widgetContainer.addView(card, new RelativeLayout.LayoutParams((int) (card.getApps().spanX * tileWidth), (int) (card.getApps().spanY * tileHeight)));
            }

            if (cellSize != 8 && cellSize != 16) {
                if (pendingX == -1) {
                    float startY = currentY;
                    card.moveTo(padding, startY, animated);
                    orderedList.add(card);
                    pendingX = orderedList.size();
                    // On a 1080 px screen, a spanY 2 card at y 0 ends at 527, so the next row
                    // starts at 510 (527 minus 16.2).
                    currentY = (int) ((int) (card.getApps().spanY * tileHeight + startY) - 1.5F * screenWidth / 100.0F);
                } else {
                    AnimatedCardView prev = orderedList.get(pendingX - 1);
                    // 2 * 248.4 + 43.2 = 540 on a 1080 px screen, the horizontal middle.
                    card.moveTo(2.0F * tileWidth + padding, prev.getTranY(), animated);
                    // Inserted right after its partner so the list stays in row order.
                    orderedList.add(pendingX, card);
                    pendingX = -1;
                }
            } else {
                float startY = currentY;
                card.moveTo(padding, startY, animated);
                int bottom = (int) (card.getApps().spanY * tileHeight + startY);
                int offset = 50;
                // Full rows get an extra 50 px. Area-16 cards give back 3.2% of width, about 35 px
                // at 1080.
                bottom += offset;
                if (cellSize == 16) {
                    bottom = (int) (bottom - 3.2F * screenWidth / 100.0F);
                }
                orderedList.add(card);
                currentY = (int) (bottom - 1.5F * screenWidth / 100.0F);
            }
        }
        // Adds a 2% bottom margin: 21 px at 1080.
        int finalHeight = screenWidth / 50 + currentY;
        widgets.clear();
        widgets.addAll(orderedList);
        // Only a changed height is applied; when animated, it is deferred by 350 ms.
        if (contentHeight != finalHeight) {
            contentHeight = finalHeight;
            final LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(-1, finalHeight);
            if (!animated) {
                widgetContainer.setLayoutParams(newParams);
            } else {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        widgetContainer.setLayoutParams(newParams);
                    }
                }, 350L);
            }
        }
    }

    public ArrayList<AnimatedCardView> getArrWidget() {
        return widgets;
    }

    public IndicatorStyle getStatus() {
        return status;
    }

    public final class DragResultHandler implements DragResultListener {
        public final WidgetEditPanel panel = WidgetEditPanel.this;
    }
}
