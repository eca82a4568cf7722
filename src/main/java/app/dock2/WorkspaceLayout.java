/*
 * Runs a launcher home screen as one RelativeLayout. It holds a horizontally scrolled wallpaper, a
 * list of swipe pages (the widget page at index 0, app grid pages, and a last entry treated as the
 * app library), the dock with its blur and page dots, the add and done buttons, and overlays that
 * go into rlAll. Gestures from SwipeTouchListener arrive through the SwipeCallback methods, which
 * change pageIndex and call updatePageScroll. Clicks and long presses act on draggedItem, which
 * onIconClicked sets first. The shared status field switches between DEFAULT and RING edit mode,
 * and applyStatus pushes it to the dock and every page. rlAll and orgResult must be set before
 * overlays open or widget callbacks fire.
 */
package app.dock2;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zaltadex.iscreen.HomeActivity;
import com.zaltadex.iscreen.HomeCallback;
import com.zaltadex.iscreen.R;
import com.zaltadex.iscreen.custom.TextB;
import com.zaltadex.iscreen.rm.MyApp;
import com.karumi.dexter.Dexter;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import animation.Interpolators;
import clockwidget2.SingleClockItemView;
import app.data.AppItem;
import app.data.Folder;
import app.data.GridItem;
import app.data.WidgetItem;
import app.dialog.ConfirmDialog;
import app.dialog.OptionDialog;
import app.dragicon.AnimatedCardView;
import app.dragicon.AppWidgetCardView;
import app.dragicon.ClockCardView;
import app.dragicon.ContactCardView;
import app.dragicon.DragListener;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.dragicon.PreviewImageView;
import app.dragicon.RingIcon;
import app.dragicon.SingleAppIcon;
import app.folder.AppIconView;
import app.folder.CategoryIconView;
import app.folder.FolderView;
import app.folder.LibraryPageResult;
import app.folder2.AppPage;
import app.folder2.AutoScroller;
import app.folder2.PagedLayout;
import app.folder2.FolderOpenView;
import app.folder2.FolderCallback;
import app.folder2.SearchBar;
import app.folder2.OverflowInserter;
import app.group.AppGroupOverlay;
import app.group.OverlayCallback;
import app.homewidget.AppGridLayout;
import app.homewidget.AppLibraryPage;
import app.homewidget.NoOpRunnable;
import app.homewidget.SwipePage;
import app.homewidget.WidgetEditPanel;
import actions.ViewActions;
import app.model4.PersonInfo;
import app.model4.ShortcutIcon;
import app.overlay.BlurredImageView;
import app.overlay.DotIndicator;
import app.overlay.LockedHorizontalScrollView;
import app.preview2.ActionHost;
import app.search.PhoneOverlay;
import app.search.SearchResultHandler;
import app.storage.PageStore;
import app.theme3.AvatarTheme;
import app.theme3.BackgroundTheme;
import app.theme3.ContactList;
import app.theme3.CalendarTheme;
import app.theme3.ChatTheme;
import app.theme3.CityTheme;
import app.theme3.ColorTheme;
import app.theme3.ListTheme;
import app.theme3.NoteTheme;
import app.theme3.PhotoList;
import app.theme3.PlainTheme;
import app.util2.AppListUtils;
import app.util2.AppSettings;
import app.util2.AppUtils;
import app.util2.BitmapRenderTask;
import app.util2.DeviceAppHelper;
import app.util2.IntentLauncher;
import app.util2.PackageListListener;
import app.weather.DownloadHelper;
import app.widget5.AnalogClockEditor;
import app.widget5.BatteryEditor;
import app.widget5.CalendarEditor;
import app.widget5.ColorClockEditor;
import app.widget5.CountdownWidgetConfig;
import app.widget5.DayCounterWidgetConfig;
import app.widget5.WidgetSettingsView;
import app.widget6.CardOverlay;
import app.widget6.CitiesCard;
import app.widget6.CityCard;
import app.widget6.ContactsCard;
import app.widget6.DetailItemCard;
import app.widget6.EditWidgetCallback;
import app.widget6.ItemCard;
import app.widget6.PhotosCard;
import app.widget6.SystemCard;
import app.widget6.WeatherCard;
import app.widget8.PanelRelayoutTask;
import app.widget8.WidgetPanel;
import widgethost.WidgetHostView;
import launcher.DockCallback;
import launcher.DockLayout;
import radialmenu.RadialMenuLayout;
import ui.picker.ContactsPickerView;
import ui.picker.CountryPickerView;
import widget.picker.WidgetLoader;
import widget.picker.WidgetPickerView;
import workspace.OrgResultListener;

/**
 * Each page reads its position from pageIndex and scrollDuration, which the swipe methods set
 * before calling updatePageScroll. Overlays added to rlAll are found again by indexOfChild, so
 * being attached is what marks an overlay as open.
 */
public final class WorkspaceLayout extends RelativeLayout
        implements SwipeTouchListener.SwipeCallback {

    // =========================================================================
    // Callback for the city picker opened from a widget card
    // =========================================================================
    public class PositionListener implements EditWidgetCallback {
        public final WorkspaceLayout workspace = WorkspaceLayout.this;

        /**
         * Opens a city picker for a detail card. The picker is built once and reused by every card
         * that asks for one.
         */
        @Override
        public void onEdit(DetailItemCard card) {
            if (countryPicker == null)
                countryPicker = new CountryPickerView(getContext());
            CountryPickerView picker = countryPicker;
            // A view that already has a parent cannot be added again, so the picker is added as a
            // full-size child of rlAll only while it is detached.
            if (getRlAll().indexOfChild(picker) == -1)
                getRlAll().addView(picker,
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            // The host and callback are set again on each call, because one shared picker instance
            // serves whichever card opened it last.
            picker.host = WorkspaceLayout.this;
            picker.callback = card;
            // Clears the search text so an earlier query does not carry over into a new edit.
            picker.searchField.setText("");
            // The panel starts one layout height below its place and slides up to 0 over 350 ms.
            picker.panel.setTranslationY(getHeight());
            picker.panel.animate().translationY(0)
                    .setDuration(350)
                    .setInterpolator(new DecelerateInterpolator(1.3f)).start();
        }
    }

    // =========================================================================
    // OnClickListener of the "Done" button: leave ring (edit) mode
    // =========================================================================
    public final class VideoClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Leaves edit mode. applyStatus then hides both buttons, drops empty pages and
            // schedules a save of the layout.
            status = IndicatorStyle.DEFAULT;
            applyStatus();
        }
    }

    // =========================================================================
    // OnClickListener of the "Add" button: open the widget picker
    // =========================================================================
    public class VideoLoadListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Shows the widget picker over the current page.
            WorkspaceLayout.this.openWidgetPicker();
        }
    }

    // =========================================================================
    // Field declarations
    // =========================================================================
    public static int pageAnimDuration = 400;
    /**
     * Static reference to the activity last given to the constructor. openWidgetPicker uses it to
     * build the picker.
     */
    public static Activity hostActivity;

    /**
     * openWidgetPicker and the widget binding callbacks cast this to HomeCallback to reach the
     * activity, its widget host and its widget manager.
     */
    public OrgResultListener orgResult;                           // callback set by the owning activity
    public RelativeLayout rlAll;                          // root layout holding overlays
    /**
     * addNewPage passes it to each new grid, and layoutDock uses it to work out how much room is
     * left below the grid.
     */
    public int row;                                       // number of icon rows per page
    /**
     * Holds the last isShown value given to onPageDragState. addApp scrolls to a newly placed icon
     * only while it is true.
     */
    public boolean shown;
    /**
     * When true, onDragMoved refreshes folder groups in the dock and grid pages for the dragged
     * app before merging it.
     */
    public boolean dropEnabled;
    /**
     * Duration in ms for the next page animation. reset, swipeLeft and swipeRight compute it
     * before they call updatePageScroll.
     */
    public int scrollDuration;
    public WidgetSettingsView bottomPanel;
    public CardOverlay previewPanel;
    public CountryPickerView countryPicker;
    public ContactsPickerView secondaryPanel;
    public WidgetPickerView widgetPicker;
    public AppGroupOverlay appGroupOverlay;
    public WidgetPanel appMenu;
    /**
     * touchX and touchY hold the last position reported by a system drag, even when no folder is
     * open.
     */
    public float touchX;
    public float dragOffset;                              // current horizontal swipe offset
    public float touchY;
    /**
     * 0 means idle. onClick sets 1 before launching an app, launchApp turns 1 into 2 after zooming
     * the home screen out, and onPageDragState(true) undoes the zoom for 2 and restores the dock
     * for 3.
     */
    public int pendingAction;                             // state of the app launch animation
    public ItemCard card;
    public Bitmap wallpaper;                              // current wallpaper bitmap
    /**
     * Set to true when a system drag starts, through the drag listener registered in the
     * constructor.
     */
    public boolean dragging;
    /**
     * While true, onPageDragState returns at once and changes nothing.
     */
    public boolean locked;
    /**
     * onPageDragState clears it again when it is called with isShown true.
     */
    public boolean deleting;                              // true while an app uninstall is requested
    /**
     * onIconClicked sets it. Click, long press and swipe handlers read it and then usually set it
     * back to null, so a later gesture does not act on a stale item.
     */
    public DraggableAppView draggedItem;                  // item touched last
    /**
     * Widget chosen in a popup. ContentControllerCallback stores it here and placePendingItem
     * places it.
     */
    public WidgetItem pendingItem;
    /**
     * onWidgetPlaced gives it the allocated id, places it and then clears it. It must be set
     * before that call.
     */
    public BackgroundTheme pendingWidget;                // widget waiting for its appWidgetId
    /**
     * Every app known to the home screen. addApp appends to it, and launchApp hands it to the
     * application object when the launcher itself is opened.
     */
    public ArrayList<AppItem> allApps = new ArrayList<>();

    /**
     * When the category overlay reports it is hiding, the library page grows back to full scale
     * and opacity, and the overlay fades for 300 ms. The overlay is removed from rlAll only at the
     * end of the fade, so it stays visible while it fades.
     */
    public final OverlayCallback libraryListener = new OverlayCallback() {
        @Override
        public void onHide() {
            WorkspaceLayout.this.libraryPage.animate()
                    .scaleX(1).scaleY(1).alpha(1)
                    .setDuration(300).start();
            WorkspaceLayout.this.appGroupOverlay.animate().alpha(0f).setDuration(300)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            rlAll.removeView(appGroupOverlay);
                        }
                    })
                    .start();
        }
    };

    /**
     * showPopup hands this to each WidgetPanel, and its addWidget routes the chosen widget into
     * placePendingItem.
     */
    public final ActionHost panelListener = new ContentControllerCallback();

    public boolean statusEnabled = true;                  // false forces DEFAULT in setStatusView
    public final DragListener dragListener;
    public final LockedHorizontalScrollView scrollView;   // horizontal scroll view holding the wallpaper
    public final ImageView wallpaperView;
    /**
     * DEFAULT for normal use and RING for edit mode. Change it only through applyStatus or
     * setStatusView, so the dock, the pages and the buttons follow.
     */
    public IndicatorStyle status;
    public final SwipeTouchListener swipeListener;
    public final int screenWidth;
    public int pageIndex;                                 // current page index
    /**
     * Other code treats the last entry as the app library page. addNewPage always inserts new
     * grids just before it.
     */
    public final ArrayList<SwipePage> pages;              // index 0 = widget page, then app pages
    public final WidgetEditPanel firstPage;
    public final DragController dragController;
    public final DockLayout dock;
    public final launcher.BlurredImageView dockBlur;
    public final AppLibraryPage libraryPage;
    public final BlurredImageView blurView;               // blurred overlay behind popups
    public final DotIndicator pageIndicator;
    public final ImageView addButton;
    public final TextB doneButton;
    public final PhoneOverlay searchView;
    public final RadialMenuLayout folderOverlay;          // long-press menu of an item
    public final FolderOpenView folderView;               // folder open overlay

    @SuppressLint("ResourceType")
    public WorkspaceLayout(Activity activity) {
        super(activity);
        hostActivity = activity;

        // Receives icon and widget drag events from every page and the dock. draggedItem is the
        // item these events act on.
        dragListener = new DragListener() {

            @Override
            public void onDragStarted(FolderIcon v) {
                // Only app icons open a folder on drag start. The dragged view is cast to
                // FolderIcon when it is handed to the opened folder.
                if (draggedItem != null && draggedItem.getApps() instanceof AppItem) {
                    openFolder(v);
                    folderView.setViewDrag((FolderIcon) draggedItem);
                }
            }

            // item dropped on another icon: merge into a folder
            @Override
            public void onDragMoved(FolderIcon hoverView) {
                // While the folder overlay is attached, onDragMove handles the drop instead, so
                // this merge is skipped.
                if (indexOfChild(folderView) != -1)
                    return;

                if (draggedItem != null && dropEnabled && draggedItem.getApps() instanceof AppItem) {
                    dock.refreshFolder(((AppItem) draggedItem.getApps()).packageName,
                            ((AppItem) draggedItem.getApps()).className);
                    for (SwipePage pageView : pages) {
                        if (pageView instanceof AppGridLayout)
                            ((AppGridLayout) pageView).refreshGroupFor((AppItem) draggedItem.getApps());
                    }
                }

                // The merge below needs an app as the dragged item. Folders and widgets are never
                // merged into another icon.
                if (draggedItem == null || !(draggedItem.getApps() instanceof AppItem))
                    return;

                // For most hover targets the data is merged into the existing view. SingleAppIcon
                // and RingIcon views are instead replaced by a newly built FolderIcon.
                if (!(hoverView instanceof SingleAppIcon) && !(hoverView instanceof RingIcon)) {
                    AppItem drag = (AppItem) draggedItem.getApps();
                    GridItem base = hoverView.getApps();

                    // Dropping onto a folder appends the app and saves the folder through the
                    // view.
                    if (base instanceof Folder) {
                        Folder folder = (Folder) base;
                        folder.addItem(drag);
                        hoverView.persistFolder(folder);
                    } else if (base instanceof AppItem) {
                        // target is an app: create a new folder holding both
                        Folder folder = new Folder((AppItem) base,
                                hoverView.getContext().getString(R.string.new_folder));
                        folder.addItem(drag);
                        // The hovered app becomes the first folder entry and the dragged app the
                        // second. The view is switched to the folder and reported as dropped.
                        hoverView.setApps(folder);
                        hoverView.dragListener.onDropped(hoverView);
                    }
                    // In edit mode the merged icon shows its delete button, scaling it in over 200
                    // ms, but only when the button is still hidden.
                    if (hoverView.state == IndicatorStyle.RING
                            && hoverView.deleteButton.getVisibility() == View.GONE) {
                        hoverView.deleteButton.setVisibility(View.VISIBLE);
                        hoverView.deleteButton.animate().scaleX(1).scaleY(1).setDuration(200).start();
                    }
                } else {
                    // replace the hovered icon by a new folder icon
                    for (SwipePage pageView : pages) {
                        // Every grid is checked, but only the grid that contains the hovered view
                        // is changed.
                        if (pageView instanceof AppGridLayout) {
                            AppGridLayout grid = (AppGridLayout) pageView;
                            DraggableAppView dragged = (FolderIcon) draggedItem;
                            if (grid.indexOfChild(hoverView) != -1) {
                                FolderIcon folderIcon = new FolderIcon(grid.getContext());
                                folderIcon.setItemTouchResult(grid.dragCallback);
                                Folder folder = new Folder((AppItem) hoverView.getApps(),
                                        grid.getContext().getString(R.string.new_folder));
                                folder.addItem((AppItem) dragged.getApps());
                                folderIcon.setApps(folder);
                                // The new folder icon is 23% of screen width wide and 24.4% high.
                                // On a 1080 px wide screen that is 248 by 263 px.
                                grid.addView(folderIcon,
                                        (int) (grid.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F),
                                        (int) (grid.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F));
                                // The folder icon takes the hovered icon's current translation, so
                                // it appears in the same grid cell.
                                folderIcon.moveTo(hoverView.getTranslationX(), hoverView.getTranslationY(), false);
                                folderIcon.setShown(grid.dragging);
                                // The new icon enters ring state so it matches the edit mode the
                                // drag happens in.
                                folderIcon.enterRingState();
                                grid.dragCallback.onDropped(folderIcon);
                                // The folder icon takes the hovered icon's index in launchers, so
                                // the order other code relies on stays the same.
                                int index = grid.launchers.indexOf(hoverView);
                                grid.launchers.remove(hoverView);
                                grid.launchers.add(index, folderIcon);
                                grid.removeView(hoverView);
                            }
                        }
                    }
                }

                // The dragged app now lives inside a folder, so its view is removed from every
                // page and the dock. draggedItem is cleared so later events do not use it again.
                for (SwipePage pageView : pages)
                    pageView.removeItem(draggedItem);
                dock.removeItem(draggedItem);

                draggedItem = null;
            }

            @Override
            public void onAppSwapped(DraggableAppView view, GridItem arr) {
                // App items go to the system uninstall screen. Folders and widgets get a
                // confirmation dialog instead.
                if (arr instanceof AppItem) {
                    uninstallApp(WorkspaceLayout.this, (AppItem) arr);
                } else {
                    confirmRemoveItem(WorkspaceLayout.this, view);
                }
            }

            @Override
            public void onDragEnded(FolderIcon drag) {
                // The pulse stays visible while the folder overlay is open, because the drag
                // continues inside the folder.
                if (indexOfChild(folderView) == -1)
                    drag.hidePulse();
            }

            @Override
            public void onIconClicked(DraggableAppView view) {
                // Records the touched view. onClick, onHold and the swipe handlers act on it
                // later.
                draggedItem = view;
            }

            @Override
            public void onLongPressed(FolderIcon drag) {
                // Only an app dragged over a folder icon, with no folder open yet, shows the
                // pulse.
                if (indexOfChild(folderView) != -1 || draggedItem == null
                        || !(draggedItem.getApps() instanceof AppItem))
                    return;

                // Removes the pending hover task so it cannot fire while this icon shows its
                // pulse.
                dragController.handler.removeCallbacks(dragController.hoverRunnable);

                drag.pulseView.setVisibility(View.VISIBLE);
                drag.pulseView.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
            }

            @Override
            public void onDropped(FolderIcon folderIcon) {
                // The tint is sampled from the wallpaper using the current page and the page
                // count.
                folderIcon.sampleWallpaperTint(wallpaper, pageIndex, pages.size(), 0.0F, 0);
            }

            @Override
            public void onCancelled() {
                // A cancelled drag clears the selection only on the widget page. Other pages keep
                // it for the gesture handlers.
                if (pageIndex == 0)
                    draggedItem = null;
            }

            @Override
            public void onPageChanged(int position) {
                // The argument is used as an app widget id and released from the host, and only
                // when the activity has created a host.
                AppWidgetHost host = ((HomeCallback) orgResult).outer.mAppWidgetHost;
                if (host != null) {
                    host.deleteAppWidgetId(position);
                }
            }

            // binds the host view of a system app widget to its card
            @Override
            public void onPageSelected(AppWidgetCardView arrLauncher) {
                // Binding needs the activity's widget host. Without one the card is left without a
                // widget view.
                HomeCallback r = (HomeCallback) orgResult;
                if (r.outer.mAppWidgetHost == null)
                    return;

                BackgroundTheme info = (BackgroundTheme) arrLauncher.getApps();
                // The widget id is kept in the item's long itemId field and narrowed back to int
                // here.
                int appWidgetId = (int) info.itemId;
                AppWidgetProviderInfo appWidgetInfo =
                        r.outer.appWidgetManager.getAppWidgetInfo(appWidgetId);
                try {
                    HomeActivity home = r.outer;
                    // The host must return a WidgetHostView for this cast to work. Any exception
                    // in this block, including a failed cast, ends with a toast instead of a bound
                    // card.
                    WidgetHostView hostView = (WidgetHostView) home.mAppWidgetHost
                            .createView(home.getApplicationContext(), appWidgetId, appWidgetInfo);
                    hostView.setAppWidget(appWidgetId, appWidgetInfo);
                    arrLauncher.attachWidget(hostView);

                    // A card bound while the home screen is in edit mode enters ring state too.
                    if (r.outer.home.getStatusView() == IndicatorStyle.RING)
                        arrLauncher.enterRingState();

                    // The provider is told its size range: the computed size as the maximum and a
                    // quarter of it as the minimum. For a size of 800 by 400 that gives a minimum
                    // of 200 by 100 and a maximum of 800 by 400.
                    int[] size = AppUtils.computeIconSize(r.outer, info.area());
                    Bundle options = new Bundle();
                    options.putInt("appWidgetMinWidth", size[0] / 4);
                    options.putInt("appWidgetMaxWidth", size[0]);
                    options.putInt("appWidgetMinHeight", size[1] / 4);
                    options.putInt("appWidgetMaxHeight", size[1]);
                    r.outer.appWidgetManager.updateAppWidgetOptions(appWidgetId, options);
                    // The widget view forwards its touches to the home swipe listener, so a swipe
                    // that starts on a widget still changes page.
                    arrLauncher.getAppWidgetHostView()
                            .setOnTouchListener(r.outer.home.getOnSwipeTouchListener());
                } catch (Exception e) {
                    Toast.makeText(r.outer, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFolderOpened(WidgetItem item) {
                // Opens the remove-widget confirmation for the item.
                removeLauncherW(WorkspaceLayout.this, item);
            }
        };

        this.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Returning true for every event keeps this view receiving the rest of a system
                // drag. The platform sends later events only to views that accept
                // ACTION_DRAG_STARTED.
                if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                    dragging = true;
                } else if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                    onDragMove(event.getX(), event.getY());
                }
                return true;
            }
        });

        // ─── View hierarchy ──────────────────────────────────────────────────────────────────
        scrollView = new LockedHorizontalScrollView(getContext());
        // Here -1 means MATCH_PARENT and -2 means WRAP_CONTENT. The wallpaper image wraps its
        // width inside the scroll view, so it can be wider than the screen and scroll sideways
        // with the pages.
        addView(scrollView, new LayoutParams(-1, -1));

        wallpaperView = new ImageView(getContext());
        // Keeps the wallpaper's aspect ratio when its height fills the view.
        wallpaperView.setAdjustViewBounds(true);
        scrollView.addView(wallpaperView, new ViewGroup.LayoutParams(-2, -1));

        status = IndicatorStyle.DEFAULT;

        // ─── SwipeTouchListener ───────────────────────────────────────────────
        swipeListener = new SwipeTouchListener(getContext(), this);
        // The whole layout feeds touches to the swipe listener. That listener calls back into this
        // class's SwipeCallback methods and the HomeGestureCallback target.
        setOnTouchListener(swipeListener);
        swipeListener.target = new HomeGestureCallback();

        // Screen width is read once here. Many sizes below are percentages of it, for example 7.5%
        // of 1080 px is 81 px.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        pageIndex = 0;
        // ─── Widget page (page 0) ─────────────────────────────────────────────
        pages = new ArrayList<>();
        firstPage = new WidgetEditPanel(activity);
        firstPage.setOnSwipeTouchListener(swipeListener);
        pages.add(firstPage);

        // The widget page gets this layout as its edit callback and the shared dragListener for
        // its cards.
        HomeCallbackImpl pageHost = new HomeCallbackImpl(this);
        firstPage.editCallback = this;
        firstPage.pageHost = pageHost;
        firstPage.touchResult = dragListener;

        // The drag controller and the dock each get their own HomeDragCallback instance.
        dragController = new DragController(this);
        dragController.callback = new HomeDragCallback();

        dock = new DockLayout(activity);
        // The dock needs a fixed id because layoutDock places the blur and the page dots with
        // ALIGN_TOP, ALIGN_BOTTOM and ABOVE rules that refer to dock.getId().
        dock.setId(2323);
        dock.setResult(new HomeDragCallback());

        dockBlur = new launcher.BlurredImageView(activity);

        // ─── App Library page ─────────────────────────────────────────────────
        libraryPage = new AppLibraryPage(getContext());
        libraryPage.setPageLibraryResult(new AppListCallback());
        libraryPage.setOnSwipeTouchListener(swipeListener);

        // ─── Blur view behind overlays ────────────────────────────────────────
        blurView = new BlurredImageView(getContext());
        // The blur starts transparent and GONE. Overlays make it visible and fade it in, and
        // DockHolder hides it again.
        blurView.setOrg(this);
        blurView.setAlpha(0);
        blurView.setVisibility(GONE);

        // The widget page, the library, the search view and the overlays all share this one blur
        // view.
        firstPage.setViewBlur(blurView);
        libraryPage.setViewBlur(blurView);

        // ─── Dot Indicator ────────────────────────────────────────────────────
        pageIndicator = new DotIndicator(getContext());

        // ─── Add Button (opens WidgetPicker) ──────────────────────────────────
        addButton = new ImageView(getContext());
        addButton.setOnClickListener(new VideoLoadListener());
        addButton.setVisibility(GONE);
        // Both buttons start GONE at scale 0, with their pivot at 7.5% and 3.2% of screen width,
        // which is 81 and 34.56 px on a 1080 px screen. IntentLauncher.animateVisibility shows and
        // hides them.
        addButton.setPivotX(screenWidth * 7.5f / 100f);
        addButton.setPivotY(screenWidth * 3.2f / 100f);
        addButton.setScaleX(0);
        addButton.setScaleY(0);

        // ─── Done Button (exit ring mode) ─────────────────────────────────────
        doneButton = new TextB(getContext());
        doneButton.setOnClickListener(new VideoClickListener());
        doneButton.setPivotX(screenWidth * 7.5f / 100f);
        doneButton.setPivotY(screenWidth * 3.2f / 100f);
        doneButton.setScaleX(0);
        doneButton.setScaleY(0);
        doneButton.setVisibility(GONE);
        doneButton.setText(R.string.done);
        doneButton.setGravity(Gravity.CENTER);
        // The text size is given in pixels as 3.2% of screen width, about 34.6 px on a 1080 px
        // screen.
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.2f / 100f);

        // ─── Search overlay ───────────────────────────────────────────────────
        searchView = new PhoneOverlay(getContext());
        // Apps picked in the search overlay open through launchApp, so they get the same launch
        // handling as home icons.
        searchView.resultHandler = new SearchResultHandler() {
            @Override
            public void onAppClicked(AppItem app) {
                launchApp(app);
            }
        };
        searchView.blurView = blurView;

        // ─── Item menu ────────────────────────────────────────────────────────
        folderOverlay = new RadialMenuLayout(getContext());
        // DockHolder is told when the long-press menu collapses, so it can detach the menu and
        // hide the blur.
        folderOverlay.setActionResult(new DockHolder());

        folderView = new FolderOpenView(activity);
        folderView.setFolderResult(new FolderListener());

        // ─── Theme configuration ──────────────────────────────────────────────
        if (AppSettings.isThemeLauncher(getContext())) {
            doneButton.setTextColor(Color.parseColor("#90000000"));
            doneButton.setBackgroundResource(R.drawable.sel_tv_done);
            addButton.setBackgroundResource(R.drawable.sel_tv_done);
            addButton.setImageResource(R.drawable.ic_add);
        } else {
            doneButton.setTextColor(Color.parseColor("#e0000000"));
            doneButton.setBackgroundResource(R.drawable.sel_tv_done_dark);
            addButton.setBackgroundResource(R.drawable.sel_tv_done_dark);
            addButton.setImageResource(R.drawable.ic_add_dark);
        }
    }

    public static void uninstallApp(WorkspaceLayout layout, AppItem selectedApp) {
        // deleting is set before the uninstall screen opens. A following onPageDragState(false)
        // then keeps an open folder and ring mode, and onPageDragState(true) clears the flag.
        layout.deleting = true;
        Context context1 = layout.getContext();
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            // ACTION_DELETE with a package: URI opens the system uninstall prompt for that
            // package. Any failure is only printed.
            intent.setData(Uri.parse("package:" + selectedApp.packageName));
            WorkspaceLayout.startActivitySafely(context1, intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static void confirmRemoveItem(WorkspaceLayout layout, DraggableAppView selected) {
        Context context = layout.getContext();
        // The title reads as the remove string followed by the item's label in quotes.
        // PermissionRowView handles the option the user picks.
        OptionDialog optionDialog = new OptionDialog(context,
                layout.getContext().getString(R.string.remove) + " \"" + selected.getApps().label + "\"?",
                layout.getContext().getString(R.string.content_remove_folder),
                layout.getContext().getString(R.string.remove_from_home),
                new PermissionRowView(layout, selected));
        optionDialog.show();
    }

    public static void removeLauncherW(WorkspaceLayout layout, GridItem app) {
        final Context context = layout.getContext();
        // Same dialog shape for widgets, with DisplayUtils acting on the confirmed removal.
        ConfirmDialog deleteDialog = new ConfirmDialog(context,
                layout.getContext().getString(R.string.remove) + " \"" + app.label + "\"?",
                layout.getContext().getString(R.string.content_remove_widget),
                layout.getContext().getString(R.string.remove),
                new DisplayUtils(layout, app));
        deleteDialog.show();
    }

    public final void onPageDragState(boolean isShown, String tag) {
        // While locked, nothing below runs, not even the forwarding to the dock and pages.
        if (locked)
            return;
        // With isShown false, an open folder closes, unless an uninstall started by uninstallApp
        // is still running.
        if (!isShown && !deleting && indexOfChild(folderView) != -1)
            folderView.closeFolder();
        shown = isShown;
        Log.e("bottom---1", "bottom---1");
        // Every dock item gets the new state, and folder icons in the dock also play their add
        // animation for the tag.
        for (DraggableAppView item : dock.items) {
            item.setShown(isShown);
            if (item instanceof FolderIcon)
                ((FolderIcon) item).playAddAnimation(tag);
        }
        for (SwipePage page : pages)
            page.setDragState(isShown, tag);

        // With isShown false, ring mode ends and the layout is saved through applyStatus, again
        // unless an uninstall is running.
        if (!isShown && !deleting && status == IndicatorStyle.RING) {
            status = IndicatorStyle.DEFAULT;
            applyStatus();
        }
        if (isShown) {
            deleting = false;
            // Value 2 comes from launchApp after it zoomed out. The current page and dock return
            // to scale 1 over 550 ms, and the wallpaper over 650 ms.
            if (pendingAction == 2) {
                // returning from a launched app: scale the home screen back
                pendingAction = 0;
                View page = pages.get(pageIndex);
                View background = wallpaperView;
                page.animate().scaleX(1f).scaleY(1f).setDuration(550)
                        .setInterpolator(Interpolators.createPathInterpolator(0.0, 0.025, 0.14, 0.985)).start();
                if (background.getVisibility() == View.VISIBLE) {
                    background.animate().scaleX(1f).scaleY(1f).setDuration(650)
                            .setInterpolator(Interpolators.createPathInterpolator(0.0, 0.025, 0.14, 0.985)).start();
                }
                dock.animate().scaleX(1f).scaleY(1f).alpha(1f).translationY(0f).setDuration(550)
                        .setInterpolator(new DecelerateInterpolator()).start();
                // launchApp scaled only the current page, so the other pages just have their
                // transforms reset.
                for (int i = 0; i < pages.size(); i++) {
                    if (i != pageIndex)
                        pages.get(i).resetTransform();
                }
            } else if (pendingAction == 3) {
                pendingAction = 0;
                if (!AppSettings.isLockscreen(getContext()) || !DeviceAppHelper.isAccessibilityEnabled(getContext())) {
                    restoreDockScale();
                }
            }
        }
    }

    /**
     * Removing a page changes pages while the for-each loop still runs, which would throw
     * ConcurrentModificationException. So after one removal the method breaks and calls itself to
     * scan again from the start, once for each empty page.
     */
    public final void removeEmptyPages() {
        AppGridLayout f = null;
        for (SwipePage child : pages) {
            if (!(child instanceof AppGridLayout)) continue;
            f = (AppGridLayout) child;
            if (f.isEmpty()) {
                removePage(f);
                removeEmptyPages(); // remove empty pages until none is left
                break;
            }
        }
    }

    /**
     * Resets every page, turns status changes back on through statusEnabled, and then may ask for
     * a location to refresh the weather.
     */
    public final void loadWeatherIfStale() {
        statusEnabled = true;
        boolean checked = false;
        for (SwipePage child : pages) {
            child.reset();
            if (!checked && child instanceof AppGridLayout) {
                for (DraggableAppView view : ((AppGridLayout) child).getArrLauncher()) {
                    if (view.getApps() instanceof PlainTheme ||
                            view.getApps() instanceof ListTheme && ((ListTheme) view.getApps()).style == 7) {
                        break;
                    }
                }
            } else if (!checked && child instanceof WidgetEditPanel) {
                for (AnimatedCardView view : ((WidgetEditPanel) child).getArrWidget()) {
                    if (view.getApps() instanceof PlainTheme ||
                            view.getApps() instanceof ListTheme && ((ListTheme) view.getApps()).style == 7) {
                        break;
                    }
                }
            }
            // checked becomes true after the first page, whatever the loops found. So with at
            // least one page the age check below always runs.
            checked = true;
        }

        // refresh the weather at most every 2 hours
        if (checked && Math.abs(getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE)
                .getLong("time_weather", -1L) - System.currentTimeMillis()) >= 7200000L) {
            AppUtils.requestLocation(getContext(), new PackageListListener() {
                @Override
                public void onPackagesFound(String[] packages) {
                    // A null array skips everything. Otherwise the first two entries are used as
                    // the coordinate pair for the city lookup, the saved location and the weather
                    // download.
                    if (packages != null) {
                        String cityName = AppUtils.reverseGeocodeCity(getContext(), packages[0], packages[1]);
                        AppSettings.setLocation(getContext(), packages[0], packages[1]);
                        DownloadHelper.download(getContext(), packages[0], packages[1], cityName, null);
                    }
                }

                @Override
                public void onComplete() {
                    Context ctx = getContext();
                    ctx.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("location_lat", null);
                    ctx.getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getString("location_lon", null);
                }
            });
        }
    }

    public final void openFolder(FolderIcon clickedFolder) {
        // The folder view is inserted at the index DragController recorded, so it sits at the
        // right depth among this layout's children.
        if (indexOfChild(folderView) == -1)
            addView(folderView, dragController.lastIndex, new RelativeLayout.LayoutParams(-1, -1));

        FolderOpenView view = folderView;
        IndicatorStyle currentStatus = status;
        BlurredImageView blur = blurView;
        int height = getHeight();
        // Resets the drag helper. page -1 means no slot has been picked yet, and scrollState 1 is
        // the value that onDragMove's outside branch leaves unchanged.
        view.opened = false;
        AutoScroller scroller = view.gestureHelper;
        scroller.page = -1;
        scroller.scrollState = 1;
        // itemCount holds the layout height. onDragMove reads it back to find the folder table
        // bounds.
        view.itemCount = height;
        view.viewMode = currentStatus;
        view.anchorItem = clickedFolder;
        if (view.overlayView == null) {
            view.overlayView = blur;
        }
        // The search bar is created once, 75% of screen width wide and 15% high. Its top margin is
        // a quarter of the space left by the folder card. On 1080 by 2200 that gives 810 by 162 px
        // and (2200 - 925) / 4 = 318 px.
        if (view.indexOfChild(view.searchBar) == -1) {
            view.searchBar = new SearchBar(view.getContext());
            view.searchBar.setAlpha(0.0F);
            int widthPixels = view.getResources().getDisplayMetrics().widthPixels;
            float width = widthPixels;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (75.0F * width / 100.0F),
                    widthPixels * 3 / 20);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.setMargins(0, (height - (int) (width * 85.7F / 100.0F)) / 4, 0, 0);
            view.addView(view.searchBar, params);
        }
        // A folder view left faded by an earlier close is made opaque again.
        if (view.getAlpha() < 0.2F) {
            view.setAlpha(1.0F);
        }
        blur.setAlpha(0.0F);
        view.searchBar.setTextTitle(clickedFolder.getApps().label);
        view.searchBar.setStatus(currentStatus == IndicatorStyle.RING);

        // start the folder content at the icon position
        int widthPixels = view.getResources().getDisplayMetrics().widthPixels;
        view.anchorLocation = new int[2];
        clickedFolder.getLocationInWindow(view.anchorLocation);
        int[] location = view.anchorLocation;
        float width = widthPixels;
        location[0] -= (int) (24.6F * width / 100.0F);
        location[1] -= widthPixels * 7 / 25;
        view.cardView.setTranslationX(location[0]);
        view.cardView.setTranslationY(view.anchorLocation[1]);

        PagedLayout content = view.folderContent;
        // The clicked icon must hold a Folder, or this cast fails. The content starts at page 0
        // with the folder's items.
        ArrayList<AppItem> apps = ((Folder) clickedFolder.getApps()).items;
        content.currentPage = 0;
        content.apps = apps;
        content.mode = currentStatus;
        content.setApps(apps);

        if (blur.getVisibility() == View.GONE) {
            blur.setVisibility(View.VISIBLE);
        }
        blur.animate().setDuration(250).alpha(1.0F).start();
        float viewHeight = height;
        // The card moves to x = 11.5% of width and is centred vertically for a height of 85.7% of
        // width. onDragMove tests against the same box. On 1080 by 2200 that puts it at x 124.2
        // and y 637.2.
        view.cardView.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).translationX(11.5F * width / 100.0F)
                .translationY((viewHeight - 85.7F * width / 100.0F) / 2.0F).setDuration(250).start();
        view.searchBar.animate().alpha(1.0F).setDuration(250).start();
        // An icon with a hidden label only fades. A labelled icon also grows 5.13 times toward the
        // card while it fades.
        if (clickedFolder.isLabelHidden()) {
            clickedFolder.animate().alpha(0.0F).setDuration(250).start();
        } else {
            clickedFolder.animate().alpha(0.0F).scaleX(5.133333F).scaleY(5.133333F).translationX(38.7F * width / 100.0F)
                    .translationY(viewHeight - width * 110.6F / 100.0F).setDuration(250).start();
        }
        // The add and done buttons hide while a folder covers the page in edit mode.
        if (status == IndicatorStyle.RING) {
            IntentLauncher.animateVisibility(addButton, false);
            IntentLauncher.animateVisibility(doneButton, false);
        }
    }

    public final void showAppMenu(DraggableAppView dragItem, BlurredImageView blur) {
        // On the widget page the page itself fades out over 300 ms and is then set GONE behind the
        // menu.
        if (pageIndex == 0) {
            firstPage.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    firstPage.setVisibility(GONE);
                }
            }).start();
        }

        if (rlAll.indexOfChild(folderOverlay) == -1)
            rlAll.addView(folderOverlay, -1, -1);

        RadialMenuLayout menu = folderOverlay;
        int height = getHeight();
        int page = pageIndex;
        // The menu keeps the page index as its mode. A non-zero mode allows renaming a widget and
        // fades in the blur further down.
        menu.mode = page;
        menu.hostView = blur;
        menu.item = dragItem;
        menu.menuContainer.removeAllViews();
        int widthPixels = menu.getResources().getDisplayMetrics().widthPixels;
        if (AppSettings.isThemeLauncher(menu.getContext())) {
            menu.menuContainer.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#e0ffffff"), widthPixels * 4.0F / 25.0F));
        } else {
            menu.menuContainer.setBackground(AppUtils.createRoundedDrawable(Color.parseColor("#e0222222"), widthPixels * 4.0F / 25.0F));
        }
        int iconSize = widthPixels * 17 / 100;
        GridItem apps = dragItem.getApps();
        int size;
        // Widget previews are 41.4% of width at scale 0.952. Areas 8 and 16 use 87.2% at scale
        // 0.977, which is 447 versus 941 px on a 1080 px screen. iconSized is cleared so the next
        // app menu sets its size again.
        if (apps instanceof WidgetItem) {
            menu.iconSized = false;
            GridItem widget = (WidgetItem) apps;
            float width = widthPixels;
            size = (int) (41.4F * width / 100.0F);
            menu.scale = 0.95169085F;
            if (widget.area() == 8) {
                menu.scale = 0.9770642F;
                size = (int) (width * 87.2F / 100.0F);
            } else if (widget.area() == 16) {
                size = (int) (width * 87.2F / 100.0F);
                menu.scale = 0.9770642F;
            }
            menu.iconView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            float pivot = size / 2.0F;
            menu.iconView.setPivotX(pivot);
            menu.iconView.setPivotY(pivot);
            Drawable drawableIm = dragItem.getDrawableIm();
            if (drawableIm != null) {
                // Glide loads the widget snapshot at the menu size with corners rounded by
                // width/18, which is 60 px on a 1080 px screen.
                Glide.with(menu.iconView).load(drawableIm)
                        .apply(new RequestOptions().override(size, size).transform(new RoundedCorners(widthPixels / 18)))
                        .into(menu.iconView);
            }
            menu.iconView.setBackgroundColor(0);
        } else {
            // Apps and folders use an icon of 17% of width, 183 px on a 1080 px screen. Its layout
            // params are set only while iconSized is still false.
            menu.scale = 0.88235295F;
            if (!menu.iconSized) {
                menu.iconSized = true;
                menu.iconView.setLayoutParams(new RelativeLayout.LayoutParams(iconSize, iconSize));
                float pivot = iconSize / 2.0F;
                menu.iconView.setPivotX(pivot);
                menu.iconView.setPivotY(pivot);
            }
            size = iconSize;
        }
        menu.iconView.setScaleX(menu.scale);
        menu.iconView.setScaleY(menu.scale);
        int[] location = new int[2];
        dragItem.getIconLocation(location);
        float width = widthPixels;
        float offset = width / 100.0F;
        // The icon copy sits 1% of width up and left of the item's icon position.
        float x = location[0] - offset;
        float y = location[1] - offset;
        menu.iconView.setTranslationX(x);
        menu.iconView.setTranslationY(y);

        ArrayList<ShortcutIcon> options = new ArrayList<>();
        boolean isApp = apps instanceof AppItem;
        if (isApp) {
            AppItem app = (AppItem) apps;
            // The launcher's own app gets no info or hide entries, and system apps get no share or
            // remove entries.
            if (!menu.getContext().getPackageName().equals(app.packageName)) {
                options.add(new ShortcutIcon(R.string.app_info, R.drawable.ic_info));
                options.add(new ShortcutIcon(R.string.hidden_app, R.drawable.ic_hide));
            }
            options.add(new ShortcutIcon(R.string.edit_home_screen, R.drawable.ic_edit_home));
            if (!app.system) {
                options.add(new ShortcutIcon(R.string.share_app, R.drawable.ic_share));
                options.add(new ShortcutIcon(R.string.remove_app, R.drawable.ic_remove));
            }
        } else if (apps instanceof Folder) {
            options.add(new ShortcutIcon(R.string.rename, R.drawable.ic_rename));
            options.add(new ShortcutIcon(R.string.edit_home_screen, R.drawable.ic_edit_home));
            options.add(new ShortcutIcon(R.string.remove_folder, R.drawable.ic_remove));
        } else {
            // Widgets on the widget page, where mode is 0, cannot be renamed.
            if (menu.mode != 0) {
                options.add(new ShortcutIcon(R.string.rename, R.drawable.ic_rename));
            }
            options.add(new ShortcutIcon(R.string.edit_widget, R.drawable.ic_edit_widget));
            options.add(new ShortcutIcon(R.string.edit_home_screen, R.drawable.ic_edit_home));
            options.add(new ShortcutIcon(R.string.remove_widget, R.drawable.ic_remove));
        }

        // height of the menu: rows plus 1px dividers
        int rowHeight = widthPixels / 10;
        // For 4 rows on a 1080 px screen: rowHeight 108 px, so 432 + 4 - 1 = 435 px.
        int rowsHeight = options.size() * rowHeight;
        int menuHeight = options.size() + rowsHeight - 1;
        ArrayList<ShortcutIcon> shortcuts;
        if (isApp) {
            AppItem app = (AppItem) apps;
            // App shortcuts add one row each, a separator of 2% of width and more dividers. Two
            // shortcuts on a 1080 px screen add 2 + 216 + 21 - 1 = 238 px.
            shortcuts = AppListUtils.loadShortcuts(menu.getContext(), app.packageName, app.user);
            if (shortcuts.size() > 0) {
                int gap = widthPixels / 50;
                int shortcutsHeight = shortcuts.size() * rowHeight + gap;
                menuHeight += shortcuts.size() + shortcutsHeight - 1;
            }
        } else {
            shortcuts = null;
        }

        // show the menu below the icon in the upper half, above it otherwise
        float menuY;
        // The test uses the item's half height plus the icon's top. In the upper case the menu
        // begins below the icon with its pivot at the top, and shortcuts plus a null separator go
        // first. In the lower case menuHeight sets the top and the pivot, and shortcuts go last.
        if (dragItem.getHeight() / 2 + y < height / 2) {
            menuY = y + size + widthPixels / 50;
            menu.menuContainer.setPivotY(0.0F);
            if (shortcuts != null && shortcuts.size() > 0) {
                options.add(0, null);
                options.addAll(0, shortcuts);
            }
        } else {
            float containerHeight = menuHeight;
            menuY = y - widthPixels / 50 - containerHeight;
            menu.menuContainer.setPivotY(containerHeight);
            if (shortcuts != null && shortcuts.size() > 0) {
                options.add(null);
                options.addAll(shortcuts);
            }
        }
        // On the right half, x moves left by 66.7% of width minus the icon size. For x 700 and
        // size 183 on 1080 px that gives 162.64. Left-side items keep x only when they are small
        // and x is at most 35% of width. Otherwise x is set to 16.7% of width.
        int half = widthPixels / 2;
        if (x >= half) {
            x = x + size - 66.7F * width / 100.0F;
            menu.menuContainer.setPivotX(width * 58.2F / 100.0F);
        } else if (size <= half && !(x > widthPixels * 7 / 20)) {
            menu.menuContainer.setPivotX(width * 17.0F / 200.0F);
        } else {
            x = 16.7F * width / 100.0F;
            menu.menuContainer.setPivotX(width * 66.7F / 200.0F);
        }
        // A null entry becomes a thick separator 2% of width high. Each bound row is 10% of width
        // high, followed by a 1 px divider unless it is last. Rows whose bind returns false are
        // left out, and their divider too.
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i) != null) {
                ViewActions rowView = new ViewActions(menu.getContext());
                if (rowView.bind(options.get(i), menu)) {
                    menu.menuContainer.addView(rowView, -1, menu.getResources().getDisplayMetrics().widthPixels / 10);
                    if (i < options.size() - 1) {
                        View divider = new View(menu.getContext());
                        divider.setBackgroundColor(Color.parseColor("#70bfc2cc"));
                        menu.menuContainer.addView(divider, -1, 1);
                    }
                }
            } else {
                // separator between shortcuts and actions
                View divider = new View(menu.getContext());
                divider.setBackgroundColor(Color.parseColor("#e0bfc2cc"));
                menu.menuContainer.addView(divider, -1, menu.getResources().getDisplayMetrics().widthPixels / 50);
            }
        }
        menu.menuContainer.setTranslationX(x);
        menu.menuContainer.setTranslationY(menuY);
        // Apps and folders reuse the item's drawable when they have one. Otherwise an app loads
        // its icon, and a folder renders a preview on a new thread. Widget images were loaded by
        // Glide above.
        if (isApp) {
            menu.iconView.setBackgroundColor(0);
            Drawable drawableIm = dragItem.getDrawableIm();
            if (drawableIm != null) {
                menu.iconView.setImageDrawable(drawableIm);
            } else {
                AppUtils.loadIconInto(menu.iconView, (AppItem) apps, iconSize);
            }
        } else if (apps instanceof Folder) {
            Drawable drawableIm = dragItem.getDrawableIm();
            if (drawableIm != null) {
                menu.iconView.setImageDrawable(drawableIm);
            } else {
                new Thread(new BitmapRenderTask(menu.iconView, (Folder) apps)).start();
            }
            // A folder menu is only opened from a FolderIcon, whose background is copied here.
            menu.iconView.setBackground(((FolderIcon) dragItem).getBgFolder());
        }
        // The widget page shows no blur behind the menu.
        if (blur != null && page != 0) {
            if (blur.getVisibility() == View.GONE) {
                blur.setVisibility(View.VISIBLE);
            }
            blur.animate().alpha(1.0F).setDuration(300).start();
        }
        // Icon and menu grow from their starting scale to 1 with an overshoot over 300 ms.
        menu.iconView.animate().scaleY(1.0F).scaleX(1.0F).setDuration(300)
                .setInterpolator(new OvershootInterpolator()).start();
        menu.menuContainer.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setInterpolator(new OvershootInterpolator())
                .setDuration(300).start();
    }

    public final void showSearchView() {
        // The search view is attached only once, and it gets the library's data only on that first
        // attach.
        if (rlAll.indexOfChild(searchView) == -1) {
            searchView.setData(libraryPage.getArrLibraryView());
            rlAll.addView(searchView, -1, -1);
        }
    }

    public final void showPopup(WidgetPanel appMenu, View shadowView, boolean needsReset) {
        // The popup gets this layout as its host and panelListener as its listener, so a chosen
        // widget comes back through placePendingItem.
        this.appMenu = appMenu;
        appMenu.needsReset = needsReset;
        appMenu.listener = panelListener;
        appMenu.host = this;
        appMenu.contentView = shadowView;

        if (getRlAll().indexOfChild(appMenu) == -1)
            getRlAll().addView(appMenu, -1, -1);

        // The view behind the popup shrinks to 0.9 and rises by 4% of width, 43 px on a 1080 px
        // screen, while the panel slides up from its height.
        shadowView.animate()
                .scaleX(0.9f).scaleY(0.9f)
                .translationY(-appMenu.getResources().getDisplayMetrics().widthPixels / 25)
                .setDuration(300)
                .start();

        appMenu.panel.setTranslationY(shadowView.getHeight());
        appMenu.panel.animate().translationY(0).setDuration(300)
                .setInterpolator(new DecelerateInterpolator(1.3f))
                .start();

        // PanelRelayoutTask runs only after the dim layer has finished fading in.
        appMenu.dimView.animate().alpha(1).setDuration(300)
                .withEndAction(new PanelRelayoutTask(appMenu))
                .start();
    }

    public final void restoreDockScale() {
        // Reverses the launch zoom with the same path curve used when returning from an app. The
        // wallpaper is touched only when it is visible and still scaled.
        dock.animate()
                .scaleX(1).scaleY(1)
                .alpha(1)
                .translationY(0)
                .setDuration(550)
                .setInterpolator(Interpolators.createPathInterpolator(0.0, 0.025, 0.14, 0.985))
                .start();

        View page = pages.get(pageIndex);
        View background = wallpaperView;
        if (background.getVisibility() == View.VISIBLE && background.getScaleX() != 1) {
            background.animate().scaleX(1).scaleY(1).setDuration(550)
                    .setInterpolator(Interpolators.createPathInterpolator(0.0, 0.025, 0.14, 0.985))
                    .start();
        }

        page.animate()
                .scaleX(1).scaleY(1).alpha(1)
                .translationY(0)
                .setDuration(550)
                .setInterpolator(Interpolators.createPathInterpolator(0.0, 0.025, 0.14, 0.985))
                .start();
    }

    // Tracks a system drag; while the folder overlay is open it moves the icon inside the folder
    public final void onDragMove(float actionX, float actionY) {
        touchX = actionX;
        touchY = actionY;

        // The coordinates are always stored. Everything below needs an open folder.
        if (indexOfChild(folderView) == -1) return;

        FolderOpenView view = folderView;
        view.touchX = actionX;
        view.touchY = actionY;
        AutoScroller scroller = view.gestureHelper;
        // itemCount is the layout height that openFolder saved.
        float viewHeight = view.itemCount;
        float width = view.getResources().getDisplayMetrics().widthPixels;
        // Bounds of the folder table, which match the card target in openFolder. On 1080 by 2200,
        // top is 637.2 and the table spans x 124.2 to 955.8 and y 637.2 to 1562.8.
        float top = (viewHeight - 85.7F * width / 100.0F) / 2.0F;
        if (actionX > 11.5F * width / 100.0F && actionX < 88.5F * width / 100.0F
                && actionY > top && actionY < viewHeight - top) {
            // the icon is inside the folder table
            scroller.handler.removeCallbacks(scroller.resetTask);
            int state = scroller.scrollState;
            // States 1 and 2 mean the drag has just come back into the table. The dragged app is
            // re-added to the folder if it is absent there, removed from the dock and grids, and
            // the state becomes 5.
            if (state == 1 || state == 2) {
                FolderOpenView owner = ((FolderOpenView.HostAdapter) scroller.host).folderOpenView;
                owner.opened = true;
                PagedLayout content = owner.folderContent;
                DraggableAppView dragged = owner.dragItem;
                if (dragged != null) {
                    // The app counts as present when any icon on any folder page has the same
                    // package and class name.
                    boolean missing = true;
                    for (AppPage folderPage : content.pages) {
                        for (FolderIcon icon : folderPage.getArrApps()) {
                            if (((AppItem) icon.getApps()).packageName.equals(((AppItem) dragged.getApps()).packageName)
                                    && ((AppItem) icon.getApps()).className.equals(((AppItem) dragged.getApps()).className)) {
                                missing = false;
                            }
                        }
                        if (!missing) {
                            break;
                        }
                    }
                    if (missing) {
                        // put the dragged app back into the current folder page
                        AppPage folderPage = content.pages.get(content.currentPage);
                        AppItem app = (AppItem) dragged.getApps();
                        IndicatorStyle folderStatus = content.mode;
                        OverflowInserter overflow = new OverflowInserter(content);
                        FolderIcon icon = folderPage.createItemView(app);
                        icon.setVisibility(View.INVISIBLE);
                        // When the current folder page already holds 9 items, item 8 is handed to
                        // OverflowInserter at index 0 and removed, so the page stays at 9.
                        if (folderPage.items.size() == 9) {
                            FolderIcon last = folderPage.items.get(8);
                            overflow.insertOverflow(0, last);
                            folderPage.removeView(last);
                            folderPage.items.remove(last);
                        }
                        folderPage.addApp(app, icon, folderStatus);
                        // The new, still hidden icon becomes pressedView, which the reorder code
                        // below moves.
                        content.pressedView = icon;
                    }
                }
                DraggableAppView dropped = owner.dragItem;
                // The same app is taken out of the dock and every grid and their folder groups
                // refreshed, because it now belongs to the folder.
                if (dropped != null) {
                    dock.removeItem(dropped);
                    dock.refreshFolder(((AppItem) dropped.getApps()).packageName, ((AppItem) dropped.getApps()).className);
                    for (SwipePage page : pages) {
                        if (page instanceof AppGridLayout) {
                            page.removeItem(dropped);
                            ((AppGridLayout) page).refreshGroupFor((AppItem) dropped.getApps());
                        }
                    }
                }
                scroller.scrollState = 5;
            }
            // Holding in the left 18.5% of width, below 199.8 px on a 1080 px screen, posts the
            // previous-page task after 650 ms. The state check stops it being posted again on
            // every move event. The right zone above 81.5% does the same for the next page with
            // state 4.
            if (actionX < width * 18.5 / 100.0) {
                if (scroller.scrollState != 3) {
                    scroller.scrollState = 3;
                    scroller.handler.postDelayed(scroller.prevPageTask, 650L);
                }
            } else if (actionX <= 81.5F * width / 100.0F) {
                // The middle zone cancels any pending page turn.
                scroller.scrollState = 5;
                scroller.handler.removeCallbacks(scroller.prevPageTask);
                scroller.handler.removeCallbacks(scroller.nextPageTask);
                // Row bands are measured from the table top as a share of width. On a 1080 px
                // screen they are 86.4 to 248.4, 349.9 to 511.9 and 602.6 to 764.6 px.
                float by = actionY - top;
                boolean row1 = by > 8.0F * width / 100.0F && by < 23.0F * width / 100.0F;
                boolean row2 = by > 32.4F * width / 100.0F && by < 47.4F * width / 100.0F;
                boolean row3 = by > 55.8F * width / 100.0F && by < 70.8F * width / 100.0F;
                // Outside the first two column bands, only x between 65.5% and 80.5% of width
                // reorders. There the rows map to index 2, 5 and 8, and the gaps between rows map
                // to 1.
                if ((!(actionX > 19.5F * width / 100.0F) || !(actionX < 34.5F * width / 100.0F))
                        && (!(actionX > 42.5F * width / 100.0F) || !(actionX < 57.5F * width / 100.0F))
                        && actionX > 65.5F * width / 100.0F && actionX < width * 80.5F / 100.0F) {
                    int target;
                    if (row1) {
                        target = 2;
                    } else if (row2) {
                        target = 5;
                    } else if (row3) {
                        target = 8;
                    } else {
                        target = 1;
                    }
                    // The pressed icon moves only when the slot changes. It is removed and put
                    // back at the target, or appended when the target is past the end, and the
                    // page lays out again.
                    if (target != -1 && scroller.page != target) {
                        scroller.page = target;
                        PagedLayout content = ((FolderOpenView.HostAdapter) scroller.host).folderOpenView.folderContent;
                        AppPage folderPage = content.pages.get(content.currentPage);
                        FolderIcon item = content.pressedView;
                        folderPage.items.remove(item);
                        if (target < folderPage.items.size()) {
                            folderPage.items.add(target, item);
                        } else {
                            folderPage.items.add(item);
                        }
                        folderPage.relayout();
                    }
                }
            } else if (scroller.scrollState != 4) {
                scroller.scrollState = 4;
                scroller.handler.postDelayed(scroller.nextPageTask, 650L);
            }
        } else if (scroller.scrollState != 1) {
            // the icon left the folder table
            scroller.handler.removeCallbacks(scroller.prevPageTask);
            // The first move outside the table clears opened, sets state 2 and posts the reset
            // after 500 ms. Re-entering the table removes resetTask before it runs.
            scroller.handler.removeCallbacks(scroller.nextPageTask);
            if (scroller.scrollState != 2) {
                ((FolderOpenView.HostAdapter) scroller.host).folderOpenView.opened = false;
                scroller.scrollState = 2;
                scroller.handler.postDelayed(scroller.resetTask, 500L);
            }
        }
    }

    public final void applyStatus() {
        // Leaving edit mode hides the buttons and system bars, and drops every empty grid. The
        // save is posted 250 ms later on a Handler bound to the calling thread.
        if (status == IndicatorStyle.DEFAULT) {
            IntentLauncher.animateVisibility(addButton, false);
            IntentLauncher.animateVisibility(doneButton, false);
            IntentLauncher.hideSystemUi((Activity) getContext());
            removeEmptyPages();

            // save current state, prevent lost data
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageStore.saveAll(getContext(), pages, dock);
                }
            }, 250);
        } else if (status == IndicatorStyle.RING) {
            // Entering edit mode adds an empty page, so each call to RING adds one, and the
            // DEFAULT branch removes it again if it stays empty. The buttons stay hidden while a
            // folder is open.
            if (indexOfChild(folderView) == -1) {
                IntentLauncher.animateVisibility(addButton, true);
                IntentLauncher.animateVisibility(doneButton, true);
            }

            addNewPage();
        }

        // The dock and every page then switch their own views to the same status.
        dock.setStatus(status);

        for (SwipePage child : pages)
            child.setStatus(status);
    }

    public final void onWidgetPlaced(int appWidgetId) {
        WidgetItem widget = pendingWidget;
        widget.itemId = appWidgetId;
        // On the widget page the widget is always accepted. On an app page addWidget returns false
        // when the grid has no room.
        if (pageIndex == 0) {
            firstPage.addWidget(widget);
            pendingWidget = null;
            return;
        }

        // A current page that is not a grid, such as the library, counts as full.
        if (pages.get(pageIndex) instanceof AppGridLayout
                ? !((AppGridLayout) pages.get(pageIndex)).addWidget(pendingWidget) : true) {
            // no space on the current page: add an empty page
            addNewPage();
            // The new page is at pages.size() - 2, just before the library. The layout scrolls to
            // it step by step and then places the widget.
            scrollToPage(pages.size() - 2);
            ((AppGridLayout) pages.get(pages.size() - 2)).addWidget(pendingWidget);
        }

        pendingWidget = null;
    }

    // ─── Swipe callbacks ──────────────────────────────────────────────────────────────

    @Override
    public void reset() {
        // Returning to the current page takes time in proportion to how far the finger moved. An
        // offset of 270 px on a 1080 px screen gives 400 * 270 / 1080 = 100 ms.
        scrollDuration = (int) Math.abs(pageAnimDuration * dragOffset / screenWidth);
        updatePageScroll();

        if (rlAll.indexOfChild(searchView) != -1)
            searchView.close();
    }

    @Override
    public void release() {
        // Releasing a contact card clears its contact selection first.
        if (draggedItem != null && draggedItem instanceof ContactCardView) {
            ((ContactCardView) draggedItem).clearContact();
        }

        // On the widget page outside edit mode the selection is dropped. In edit mode it is kept
        // while the widget settings panel or the detail card is attached.
        if (pageIndex == 0 && draggedItem != null) {
            if (firstPage.getStatus() == IndicatorStyle.DEFAULT) {
                draggedItem = null;
                return;
            }

            // keep the item while a widget editor is open
            if (bottomPanel == null || rlAll.indexOfChild(bottomPanel) == -1) {
                if (previewPanel == null || rlAll.indexOfChild(previewPanel) == -1) {
                    draggedItem = null;
                }
            }
        }
    }

    @Override
    public void moveVertical(float scroll) {
        // Only app pages react. The selection is dropped because the touch has turned into a
        // scroll.
        if (pageIndex == 0) return;
        if (draggedItem != null) {
            if (draggedItem instanceof ContactCardView) ((ContactCardView) draggedItem).clearContact();
            draggedItem = null;
        }

        // The pull-down search works only in DEFAULT mode, with the library closed, and not on the
        // first or last page.
        if (libraryPage.isLibraryVisible() || status != IndicatorStyle.DEFAULT)
            return;

        if (pageIndex == 0 || pageIndex == pages.size() - 1)
            return;

        showSearchView();

        if (blurView.getVisibility() == View.GONE) {
            blurView.setVisibility(VISIBLE);
        }

        // The search view follows a third of the pull, starting a third of maxOffset above, and
        // the alpha is clamped to 0..1. With maxOffset 600 and scroll 300 that is a translation of
        // 33.3 and an alpha of 0.5.
        searchView.setTranslationY((scroll - searchView.maxOffset / 3) / 3.0F);

        float max = searchView.maxOffset;
        if (scroll > max) {
            scroll = max;
        }

        if (scroll < 0) {
            scroll = 0;
        }
        searchView.setAlpha(scroll / max);
        searchView.blurView.setAlpha(scroll / searchView.maxOffset);
    }

    @Override
    public void swipeUp() {
        if (status != IndicatorStyle.DEFAULT) return;

        // The widget page and the library page have no search, so swipes there are ignored.
        if (pageIndex == 0 || pageIndex == pages.size() - 1) return;

        if (rlAll.indexOfChild(searchView) != -1)
            searchView.close();
    }

    @Override
    public void swipeDown() {
        if (status != IndicatorStyle.DEFAULT) return;

        if (pageIndex == 0 || pageIndex == pages.size() - 1) return;

        showSearchView();

        if (blurView.getVisibility() == View.GONE) {
            blurView.setVisibility(VISIBLE);
        }

        // A full downward swipe opens the search for the current page.
        searchView.show(pageIndex);
    }

    @Override
    public void swipeLeft() {
        // The widget page in edit mode and an open library block the swipe. In RING mode the last
        // app page also stops it, so the library cannot be reached while editing.
        if (pageIndex == 0 && firstPage.getStatus() == IndicatorStyle.RING || libraryPage.isLibraryVisible()) {
            return;
        }

        // ring status, do not scroll at page edges
        if (status == IndicatorStyle.RING && pageIndex == pages.size() - 2) return;

        // The remaining distance sets the time. An offset of -540 px on a 1080 px screen gives 400
        // * 540 / 1080 = 200 ms. pageIndex never goes past the last page.
        scrollDuration = (int) Math.abs(pageAnimDuration * (screenWidth - Math.abs(dragOffset)) / screenWidth);
        if (pageIndex < pages.size() - 1) pageIndex++;
        updatePageScroll();
    }

    @Override
    public void moveHorizontal(float f) {
        if (pageIndex == 0 && firstPage.getStatus() == IndicatorStyle.RING) {
            return;
        }

        // Any horizontal move cancels the pending item, so a swipe never ends up as a click or
        // long press.
        if (draggedItem != null) {
            if (draggedItem instanceof ContactCardView) ((ContactCardView) draggedItem).clearContact();
            draggedItem = null;
        }
        if (libraryPage.isLibraryVisible()) return;

        // ring status, do not scroll at page edges
        if (status == IndicatorStyle.RING) {
            // In edit mode the finger cannot pull past the last app page to the left or before
            // page 1 to the right.
            if (pageIndex == pages.size() - 2 && f < 0) {
                return;
            }
            if (pageIndex == 1 && f > 0) {
                return;
            }
        }

        // Page 1 maps to the wallpaper's left edge and page size-2 to its right edge, and the
        // finger offset moves between them. With 5 pages, a range of 540 px and page 2, an offset
        // of -540 gives 270 + 135 = 405. The pages.size() > 3 guard keeps the divisor above zero.
        if (wallpaperView.getVisibility() == View.VISIBLE && pageIndex > 0 && pageIndex < pages.size() - 1 && pages.size() > 3)
            scrollView.scrollTo((int) (((pageIndex - 1) * (wallpaperView.getWidth() - scrollView.getWidth()) / (pages.size() - 3)) -
                    (f * (wallpaperView.getWidth() - scrollView.getWidth()) / (pages.size() - 3))
                            / scrollView.getWidth()), 0);

        this.dragOffset = f;
        for (SwipePage child : pages) {
            // Every page shifts by the finger offset, and each grid moves its blurred wallpaper
            // slice to its new translation.
            child.onPageScrolled(f, pageIndex);

            if (child instanceof AppGridLayout)
                ((AppGridLayout) child).applyBlurBitmap(WorkspaceLayout.this, wallpaper, child.getTranslationX(), 0);
        }
    }

    @Override
    public void swipeRight() {
        // Blocked while the library is open. In RING mode page 1 is the left limit, so the widget
        // page cannot be reached while editing.
        if (libraryPage.isLibraryVisible() ||
                status == IndicatorStyle.RING && pageIndex == 1) {
            return;
        }

        // Uses the same remaining-distance timing as swipeLeft. pageIndex never goes below 0.
        scrollDuration = (int) Math.abs(pageAnimDuration * (screenWidth - Math.abs(dragOffset)) / screenWidth);
        if (pageIndex > 0) pageIndex--;
        updatePageScroll();
    }

    @Override
    public void onHold() {
        // On the widget page a long press on empty space toggles widget edit mode. On an item it
        // opens the menu in normal mode, or lifts the widget for dragging in edit mode, in which
        // case the item must be an AnimatedCardView.
        if (pageIndex == 0) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            if (draggedItem == null) {
                if (firstPage.getStatus() == IndicatorStyle.RING)
                    firstPage.exitEditMode();
                else firstPage.enterEditMode();
            } else if (firstPage.getStatus() == IndicatorStyle.DEFAULT) {
                showAppMenu(draggedItem, blurView);
            } else {
                AnimatedCardView widget = (AnimatedCardView) draggedItem;
                widget.hideAndDrag();
                firstPage.draggedWidget = widget;
            }
        } else {
            if (status == IndicatorStyle.DEFAULT) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // no edit mode on the library page
                if (pageIndex == pages.size() - 1)
                    return;

                // A long press on empty space switches between DEFAULT and RING. On an item in
                // DEFAULT it opens the menu.
                if (draggedItem == null) {
                    status = IndicatorStyle.RING;
                    applyStatus();
                    return;
                }

                showAppMenu(draggedItem, blurView);
            } else if (status == IndicatorStyle.RING) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                if (draggedItem == null) {
                    status = IndicatorStyle.DEFAULT;
                    applyStatus();
                    return;
                }

                // In RING mode the item is lifted. Items on the current page are bound back to
                // that page, and otherwise items with a hidden label are re-added at the dock's
                // end.
                dragController.showHandles();
                draggedItem.hideAndDrag();
                if (pages.get(pageIndex).indexOfChild(draggedItem) != -1) {
                    pages.get(pageIndex).bindItem(draggedItem);
                } else if (draggedItem.isLabelHidden()) {
                    dock.draggedItem = draggedItem;
                    dock.addItemView(draggedItem, dock.items.size(), true);
                }
            }
        }
    }

    public final void addApp(AppItem app) {
        allApps.add(app);
        // The app is added to the first library category whose category value matches, if any.
        for (FolderView category : libraryPage.libraryViews) {
            if (category.getItemCategory() != null && app.category == category.getItemCategory().category) {
                category.addApp(app);
                break;
            }
        }
        AppGridLayout lastPage;
        // With only the widget and library pages there is no grid to fill, so a new page is made.
        if (pages.size() > 2) {
            lastPage = (AppGridLayout) pages.get(pages.size() - 2);
        } else {
            lastPage = null;
        }
        if (lastPage != null && lastPage.getEmptyBox() > 0) {
            lastPage.addLauncher(app);
            if (shown) {
                scrollToPage(pages.size() - 2);
            }
        } else {
            AppGridLayout page = addNewPage();
            page.addLauncher(app);
            // After addNewPage the new grid sits at size-2. If pageIndex equals that, the user was
            // on the library, so the grid is placed to the left, the index moves to the library,
            // and swipeRight animates back onto the new grid.
            if (pageIndex == pages.size() - 2) {
                page.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
                pageIndex++;
                swipeRight();
            } else {
                page.setTranslationX(getResources().getDisplayMetrics().widthPixels);
            }
        }
        // The pages are saved without the dock, and only outside edit mode.
        if (status == IndicatorStyle.DEFAULT) {
            PageStore.saveAll(getContext(), pages, null);
        }
    }

    public final void placePendingItem() {
        // Both appMenu and widgetPicker must already exist, because they are closed before
        // anything is placed.
        appMenu.dismiss(true);

        // hide widget picker after choosing a widget
        widgetPicker.hidePicker();

        if (pendingItem instanceof ContactList) {
            ContactList theme = (ContactList) pendingItem;
            // An area-4 contact widget keeps only its first contact, and an area-8 one keeps up to
            // four. With 6 contacts an area-8 widget keeps the first four.
            if (theme.area() == 4) {
                // the small widget keeps only its first contact
                if (theme.contacts.size() > 0) {
                    PersonInfo first = theme.contacts.get(0);
                    theme.contacts.clear();
                    theme.contacts.add(first);
                }
            } else if (theme.area() == 8) {
                ArrayList<PersonInfo> temp = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    if (i < theme.contacts.size()) temp.add(theme.contacts.get(i));
                }

                theme.contacts.clear();
                theme.contacts.addAll(temp);
            }
        }

        // Only these widget types are placed here, following the same page rules as
        // onWidgetPlaced. Any other pendingItem is left unplaced.
        if (pendingItem instanceof CalendarTheme || pendingItem instanceof AvatarTheme
                || pendingItem instanceof PhotoList || pendingItem instanceof CityTheme
                || pendingItem instanceof ListTheme || pendingItem instanceof PlainTheme
                || pendingItem instanceof ContactList || pendingItem instanceof NoteTheme
                || pendingItem instanceof ChatTheme || pendingItem instanceof ColorTheme) {
            if (pageIndex == 0) {
                firstPage.addWidget(pendingItem);
                return;
            }
            if (pages.get(pageIndex) instanceof AppGridLayout
                    ? !((AppGridLayout) pages.get(pageIndex)).addWidget(pendingItem) : true) {
                // no empty space in current grid: add an empty page
                addNewPage();
                scrollToPage(pages.size() - 2);
                ((AppGridLayout) pages.get(pages.size() - 2)).addWidget(pendingItem);
            }
        }
    }

    public final void layoutDock() {
        // The blur's old index is remembered so that blur, dock and dots go back together at the
        // same depth, above pages that addNewPage inserts below the dock.
        int dockIndex = indexOfChild(dockBlur);
        if (indexOfChild(dock) != -1) removeView(dock);
        if (indexOfChild(pageIndicator) != -1) removeView(pageIndicator);
        if (dockIndex != -1) removeView(dockBlur);

        boolean showNavi = AppSettings.isShowNavigationBar(getContext());

        int[] screenSize = AppSettings.getSmallSize(getContext());
        // A height of 0 falls back to the display height.
        if (screenSize[1] == 0) screenSize[1] = getResources().getDisplayMetrics().heightPixels;

        // A width-to-height ratio under 0.465 counts as a long screen: 1080 / 2400 = 0.45.
        boolean isLongerScreen = (float) screenSize[0] / screenSize[1] < 0.465f;
        // This is the space left under the grid. With height 2400, a third size entry of 100,
        // width 1080 and row 6: 2400 - 100 - 454.68 - 1581.12 = 264.
        int bottomMargin = (int) (screenSize[1] - screenSize[2] - screenWidth * 42.1f / 100 - row * screenWidth * 24.4f / 100);

        int sizeNavi = getContext().getSharedPreferences("ioslauncher", Context.MODE_PRIVATE).getInt("size_navi", 0);
        float width = screenWidth;
        int paddingDock = (int) (2.7f * width / 100);

        int indicatorHeight = screenWidth * 15 / 100;
        // With the navigation bar on, a short screen without enough spare room uses a smaller gap
        // and 10% dots. Otherwise the dock sits sizeNavi above the bottom, with tall 25% dots when
        // there is a lot of room and at most 6 rows.
        if (showNavi) {
            if (!isLongerScreen && bottomMargin <= sizeNavi) {
                bottomMargin = (int) (screenSize[1] - screenSize[2] - width * 37.1f / 100 - row * screenWidth * 24.4f / 100);
                indicatorHeight = screenWidth / 10;
            } else {
                if (bottomMargin > sizeNavi * 2 && row <= 6)
                    indicatorHeight = screenWidth * 25 / 100;
                bottomMargin = sizeNavi;
            }
        }

        // the dock background covers the dock area
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        // The blur matches the dock's top and bottom, so it covers exactly the dock strip.
        layoutParams.addRule(ALIGN_TOP, dock.getId());
        layoutParams.addRule(ALIGN_BOTTOM, dock.getId());

        if (dockIndex != -1) {
            addView(dockBlur, dockIndex, layoutParams);
            dockIndex++;
        } else {
            addView(dockBlur, layoutParams);
        }

        // The dock is 24.1% of width high with 2.7% side margins, 260 and 29 px on a 1080 px
        // screen.
        layoutParams = new LayoutParams(-1, (int) (screenWidth * 24.1f / 100));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);

        if (showNavi) {
            layoutParams.setMargins(paddingDock, 0, paddingDock, bottomMargin);
        } else if (!AppSettings.isStylePhone8(getContext())) {
            layoutParams.setMargins(paddingDock, 0, paddingDock, paddingDock);
        } else {
            layoutParams.setMargins(paddingDock, 0, paddingDock, 0);
        }

        if (dockIndex != -1) {
            addView(dock, dockIndex, layoutParams);
            dockIndex++;
        } else {
            addView(dock, layoutParams);
        }

        // The page dots sit directly above the dock.
        layoutParams = new LayoutParams(-1, indicatorHeight);
        layoutParams.addRule(ABOVE, dock.getId());

        if (dockIndex != -1) addView(pageIndicator, dockIndex, layoutParams);
        else addView(pageIndicator, layoutParams);
    }

    @Override
    public final void onClick() {
        // In widget edit mode a tap on a widget opens its detail. The item must be an
        // AnimatedCardView here.
        if (pageIndex == 0 && firstPage.getStatus() == IndicatorStyle.RING) {
            if (draggedItem != null) {
                showWidgetDetail((AnimatedCardView) draggedItem, (WidgetItem) draggedItem.getApps());
                return;
            }
        }

        IndicatorStyle current = status;
        if (current == IndicatorStyle.DEFAULT) {
            if (draggedItem == null) return;

            if (draggedItem instanceof FolderIcon || draggedItem instanceof AppIconView) {
                GridItem apps = draggedItem.getApps();
                if (apps instanceof AppItem) {
                    // pendingAction 1 makes launchApp zoom the home screen out. A folder opens and
                    // returns before the selection is cleared, so draggedItem still points at it.
                    pendingAction = 1;
                    launchApp((AppItem) apps);
                } else if (apps instanceof Folder) {
                    openFolder((FolderIcon) draggedItem);
                    return;
                }
            } else if (draggedItem instanceof CategoryIconView) {
                // click on a category of the app library
                CategoryIconView item = (CategoryIconView) draggedItem;
                String name = item.getCategory();
                ArrayList<AppItem> arrApps = item.getArr();

                // Only categories with more than 3 apps open the group overlay. Three or fewer do
                // nothing here.
                if (arrApps.size() > 3) {
                    if (appGroupOverlay == null) {
                        appGroupOverlay = new AppGroupOverlay(getContext());
                        appGroupOverlay.setOnShowLibraryResult(libraryListener);

                        libraryPage.setPivotX(libraryPage.getWidth() / 2.0f);
                        libraryPage.setPivotY(libraryPage.getHeight() / 2.0f);
                        appGroupOverlay.setAlpha(0);
                    }

                    appGroupOverlay.titleView.setText(name);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) appGroupOverlay.appList.getLayoutParams();
                    // The list height is count / 4 rows of 24.4% of width, plus one row when the
                    // count is not a multiple of 4. For 10 apps on 1080 px: 658.8 + 263.52 = 922
                    // px, and for 8 apps: 527 px.
                    float fHeight = appGroupOverlay.getResources().getDisplayMetrics().widthPixels * 24.4f / 100;
                    float listHeight = arrApps.size() * fHeight / 4;
                    lp.height = (int) (arrApps.size() % 4 != 0 ? listHeight + fHeight : listHeight);
                    appGroupOverlay.appList.setArrApp(arrApps);

                    if (rlAll.indexOfChild(appGroupOverlay) == -1) {
                        rlAll.addView(appGroupOverlay, -1, -1);
                    }

                    // The library fades and shrinks to 0.9 around its centre while the overlay
                    // fades in. libraryListener reverses this.
                    appGroupOverlay.animate().alpha(1).setDuration(300).start();
                    libraryPage.animate().scaleX(0.9f).scaleY(0.9f).alpha(0).setDuration(300).start();
                }
            } else if (draggedItem instanceof AnimatedCardView) {
                AnimatedCardView card = (AnimatedCardView) draggedItem;
                WidgetItem item = (WidgetItem) card.getApps();

                if (item instanceof CityTheme || item instanceof ListTheme) {
                    Context context = getContext();
                    // The alarm, calendar and contact actions go through startActivitySafely. A
                    // missing handler app raises ActivityNotFoundException, which is caught here.
                    try {
                        Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivitySafely(context, intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, R.string.cancel_not_open, Toast.LENGTH_SHORT).show();
                    }
                } else if (item instanceof AvatarTheme) {
                    IntentLauncher.openBatterySaver(getContext());
                } else if (item instanceof CalendarTheme) {
                    Context context = getContext();
                    try {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
                        startActivitySafely(context, intent);
                    } catch (ActivityNotFoundException e) {
                        // no calendar app installed
                    }
                } else if (card instanceof ContactCardView) {
                    ContactCardView contact = (ContactCardView) card;
                    String phoneNumber = contact.contactView.getPhoneClick();
                    if (phoneNumber != null && !phoneNumber.isEmpty()) {
                        IntentLauncher.openContact(contact.getContext(), phoneNumber);
                        contact.contactView.phone = null;
                    }
                }
            }

            draggedItem = null;
        } else if (current == IndicatorStyle.RING) {
            // In RING mode a tap on empty space leaves edit mode, a folder opens, and a widget
            // shows its detail.
            if (draggedItem == null) {
                status = IndicatorStyle.DEFAULT;
                applyStatus();
            } else if (draggedItem.getApps() instanceof Folder) {
                openFolder((FolderIcon) draggedItem);
            } else if (draggedItem instanceof AnimatedCardView) {
                showWidgetDetail((AnimatedCardView) draggedItem, (WidgetItem) draggedItem.getApps());
            } else {
                draggedItem = null;
            }
        }
    }

    public final void updateBadge(String key, int count) {
        // Only FolderIcon views on grid pages and in the dock get the count for the key. The
        // widget page is not searched.
        for (SwipePage page : pages) {
            if (page instanceof AppGridLayout) {
                for (DraggableAppView item : ((AppGridLayout) page).launchers) {
                    if (item instanceof FolderIcon) {
                        ((FolderIcon) item).setBadgeCount(key, count);
                    }
                }
            }
        }
        for (DraggableAppView item : dock.items) {
            if (item instanceof FolderIcon) {
                ((FolderIcon) item).setBadgeCount(key, count);
            }
        }
    }

    public final void updateTheme() {
        // The dock blur is rendered again from the current wallpaper, then every themed piece is
        // refreshed. The widget picker is refreshed only once it has been created.
        dockBlur.renderThumbnail(wallpaper);
        boolean light = AppSettings.isThemeLauncher(getContext());
        if (light) {
            doneButton.setTextColor(Color.parseColor("#90000000"));
            doneButton.setBackgroundResource(R.drawable.sel_tv_done);
            addButton.setBackgroundResource(R.drawable.sel_tv_done);
            addButton.setImageResource(R.drawable.ic_add);
        } else {
            doneButton.setTextColor(Color.parseColor("#e0000000"));
            doneButton.setBackgroundResource(R.drawable.sel_tv_done_dark);
            addButton.setBackgroundResource(R.drawable.sel_tv_done_dark);
            addButton.setImageResource(R.drawable.ic_add_dark);
        }
        for (DraggableAppView item : dock.getArrLauncher()) {
            item.updateDeleteTheme(light);
        }
        for (SwipePage page : pages) {
            page.reset();
        }
        folderView.updateBackground();
        PhoneOverlay search = searchView;
        boolean searchLight = AppSettings.isThemeLauncher(search.getContext());
        search.updateTheme(searchLight);
        search.searchBox.updateBackground();
        search.appsSection.applyTheme(searchLight);
        search.contactsSection.applyTheme(searchLight);
        search.suggestionsSection.applyBackground(searchLight);
        WidgetPickerView picker = widgetPicker;
        if (picker != null) {
            picker.updateBackground();
        }
    }

    public final void removePage(AppGridLayout page) {
        // Pages that are not empty are left alone.
        if (page.isEmpty()) {
            pages.remove(page);
            removeView(page);
            // When pageIndex now points at the library, it steps back to the last app page.
            if (pageIndex == pages.size() - 1) {
                pageIndex--;
            }
            pageIndicator.populateDots(pageIndex, pages.size());
            // Every page gets its new position and the new page count.
            for (int i = 0; i < pages.size(); i++) {
                SwipePage child = pages.get(i);
                int size = pages.size();
                child.currentPage = i;
                child.pageCount = size;
            }
            // A page that was off to the right needs no scroll. Otherwise the index is moved one
            // step and swiped back, which animates the remaining pages into place.
            if (page.getTranslationX() > 1.0F) {
                return;
            }
            if (pageIndex >= pages.size() - 2) {
                pageIndex++;
                swipeRight();
                return;
            }
            pageIndex--;
            swipeLeft();
        }
    }

    public final void showWidgetDetail(AnimatedCardView widgetView, WidgetItem user) {
        boolean isCalendar = user instanceof CalendarTheme;
        // Calendar, avatar, list, note, chat and color widgets open an editor panel at the bottom.
        // Every other widget flips into a detail card.
        if (!isCalendar && !(user instanceof AvatarTheme) && !(user instanceof ListTheme)
                && !(user instanceof NoteTheme) && !(user instanceof ChatTheme) && !(user instanceof ColorTheme)) {
            // The card overlay is built once and then reused. Its host is a PositionListener, so
            // city edits open the picker.
            if (previewPanel == null) {
                CardOverlay overlay = new CardOverlay(getContext());
                previewPanel = overlay;
                overlay.home = this;
                overlay.pageView = blurView;
                overlay.host = new PositionListener();
            }

            if (rlAll.indexOfChild(previewPanel) == -1) {
                if (status == IndicatorStyle.RING) {
                    IntentLauncher.animateVisibility(addButton, false);
                    IntentLauncher.animateVisibility(doneButton, false);
                }

                rlAll.addView(previewPanel, -1, -1);
            }

            // With a null view only the overlay is attached.
            if (widgetView != null) {
                // flip the widget into its detail card
                CardOverlay overlay = previewPanel;
                overlay.widget = widgetView;
                widgetView.hideLabel();
                int[] location = overlay.StartLocation;
                widgetView.cardView.getLocationInWindow(location);
                int[] size = overlay.screenSize;
                size[0] = widgetView.cardView.getWidth();
                size[1] = widgetView.cardView.getHeight();
                int height = overlay.home.getHeight();
                int widthPixels = overlay.getResources().getDisplayMetrics().widthPixels;
                // The card class follows the widget view class. A PreviewImageView without a
                // PhotoList keeps the overlay's earlier card.
                if (widgetView instanceof ClockCardView) {
                    if (((ClockCardView) widgetView).getViewClock() instanceof SingleClockItemView) {
                        overlay.card = new CityCard(overlay.getContext());
                    } else {
                        overlay.card = new CitiesCard(overlay.getContext());
                    }
                } else if (widgetView instanceof PreviewImageView) {
                    if (widgetView.getApps() instanceof PhotoList) {
                        overlay.card = new PhotosCard(overlay.getContext());
                    }
                } else if (widgetView instanceof AppWidgetCardView) {
                    overlay.card = new SystemCard(overlay.getContext());
                } else if (widgetView instanceof ContactCardView) {
                    overlay.card = new ContactsCard(overlay.getContext());
                } else {
                    overlay.card = new WeatherCard(overlay.getContext());
                }
                ItemCard detailCard = overlay.card;
                WorkspaceLayout host = overlay.home;
                detailCard.listener = overlay.host;
                detailCard.workspace = host;
                detailCard.setViewWidget(widgetView);
                int cardSize = overlay.cardSize;
                overlay.addView(overlay.card, cardSize, cardSize);
                overlay.card.setPivotX(overlay.cardSize / 2);
                overlay.card.setPivotY(overlay.cardSize / 2);
                // The card starts at the widget's size and place, turned -180 degrees and
                // transparent. A 400 px widget with an 800 px card starts at scale 0.5, shifted by
                // -200.
                overlay.card.setScaleX((float) overlay.screenSize[0] / overlay.cardSize);
                overlay.card.setScaleY((float) overlay.screenSize[1] / overlay.cardSize);
                overlay.card.setTranslationX(overlay.StartLocation[0] - (overlay.cardSize - overlay.screenSize[0]) / 2);
                overlay.card.setTranslationY(overlay.StartLocation[1] - (overlay.cardSize - overlay.screenSize[1]) / 2);
                overlay.card.setRotationY(-180.0F);
                overlay.card.setAlpha(0.0F);
                // Over 600 ms the widget turns to 180 degrees and fades while the card turns to 0
                // and settles centred, which looks like one card flipping over.
                widgetView.animate().translationX((widthPixels - widgetView.getWidth() / 2) / 2)
                        .translationY((height - widgetView.getHeight() / 2) / 2).rotationY(180.0F).alpha(0.0F).setDuration(600)
                        .scaleX((float) overlay.cardSize / overlay.screenSize[0]).scaleY((float) overlay.cardSize / overlay.screenSize[1])
                        .setInterpolator(new DecelerateInterpolator(1.5F)).start();
                overlay.card.animate().translationX((widthPixels - overlay.cardSize) / 2)
                        .translationY((height - overlay.cardSize) / 2).rotationY(0.0F)
                        .scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(600)
                        .setInterpolator(new DecelerateInterpolator(1.5F)).start();
                // The blur shows behind the card everywhere except the widget page.
                if (overlay.home.getPageShow() != 0) {
                    if (overlay.pageView.getVisibility() == View.GONE) {
                        overlay.pageView.setVisibility(View.VISIBLE);
                    }
                    overlay.pageView.setAlpha(0.0F);
                    overlay.pageView.animate().alpha(1.0F).setDuration(600).start();
                }
                overlay.shade.animate().alpha(1.0F).setDuration(600).start();
            }
        } else {
            // A new editor is built on each call.
            if (user instanceof AvatarTheme) {
                bottomPanel = new BatteryEditor(getContext());
            } else if (isCalendar) {
                bottomPanel = new CalendarEditor(getContext());
            } else if (user instanceof ListTheme) {
                bottomPanel = new ColorClockEditor(getContext());
            } else if (user instanceof NoteTheme) {
                bottomPanel = new CountdownWidgetConfig(getContext());
            } else if (user instanceof ChatTheme) {
                bottomPanel = new DayCounterWidgetConfig(getContext());
            } else {
                bottomPanel = new AnalogClockEditor(getContext());
            }

            WidgetSettingsView settings = bottomPanel;
            settings.host = this;
            settings.overlayView = blurView;
            settings.owner = new HomeCallbackImpl(this);

            if (rlAll.indexOfChild(settings) == -1) {
                if (status == IndicatorStyle.RING) {
                    IntentLauncher.animateVisibility(addButton, false);
                    IntentLauncher.animateVisibility(doneButton, false);
                }

                rlAll.addView(bottomPanel, -1, -1);
            }

            // The editor reads from the widget view when there is one, and from the bare item
            // otherwise.
            if (widgetView != null) {
                bottomPanel.setWidgetInfo(widgetView);
            } else {
                bottomPanel.setApps(user);
            }
        }
    }

    public void setStatusView(IndicatorStyle ring) {
        if (statusEnabled) this.status = ring;
        else this.status = IndicatorStyle.DEFAULT;
        // Always applies, so calling it with the current status still refreshes the buttons and
        // pages.
        applyStatus();
    }

    public final void requestWallpaperPermission() {
        // From API 33 (TIRAMISU) images need READ_MEDIA_IMAGES, and before that
        // READ_EXTERNAL_STORAGE. Dexter asks for it and WallpaperPermissionListener gets the
        // result.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES :
                Manifest.permission.READ_EXTERNAL_STORAGE;

        Dexter.withContext(getContext())
                .withPermission(permission)
                .withListener(new WallpaperPermissionListener(this))
                .check();
    }

    // scrolls one page at a time until the target page is shown
    public final void scrollToPage(final int target) {
        // Moves one page per call and reposts itself on the main looper until pageIndex reaches
        // the target. pageAnimDuration is cut to 200 ms for the steps after the first and set back
        // to 400 on arrival. A step that does not move the page, such as an early return in
        // onSwipeLeft or onSwipeRight, ends the steps and also restores 400.
        int current = pageIndex;
        if (current < target) {
            swipeLeft();
        } else if (current > target) {
            swipeRight();
        }
        // Going from page 1 to 3: the first call swipes to 2 and posts again 200 ms later, the
        // second call reaches 3, and then 400 is restored.
        if (pageIndex != target && pageIndex != current) {
            pageAnimDuration = 200;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToPage(target);
                }
            }, pageAnimDuration);
            return;
        }
        pageAnimDuration = 400;
    }

    // adds an empty app page before the library page
    public final AppGridLayout addNewPage() {
        AppGridLayout page = new AppGridLayout(getContext());
        page.setOnSwipeTouchListener(swipeListener);
        page.setRow(row);
        page.initLayout(libraryPage.getMarTop(), dragListener);
        // The grid goes just below the dock in drawing order and starts one screen width to the
        // right. If the dock is not attached, index -1 adds it at the end.
        addView(page, indexOfChild(dock), new RelativeLayout.LayoutParams(-1, -1));
        page.setTranslationX(getResources().getDisplayMetrics().widthPixels);
        libraryPage.pageCount++;
        // The grid is inserted before the library entry, so it becomes index size-2. Every page is
        // then told the new count.
        pages.add(pages.size() - 1, page);
        int position = pages.size() - 2;
        int size = pages.size();
        int current = pageIndex;
        page.layoutPage(page.marTop, position, size, current);
        for (SwipePage child : pages) {
            child.setAllPage(pages.size());
        }
        pageIndicator.populateDots(pageIndex, pages.size());
        return page;
    }

    public final void updatePageScroll() {
        // move the wallpaper with the pages
        if (wallpaperView.getVisibility() == View.VISIBLE && pageIndex > 0 && pageIndex < pages.size() - 1 && pages.size() > 3) {
            // The wallpaper scrolls in step with the pages. With 5 pages and 540 px of spare
            // width, pages 1, 2 and 3 map to scrollX 0, 270 and 540.
            ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollX",
                    (pageIndex - 1) * (wallpaperView.getWidth() - scrollView.getWidth()) / (pages.size() - 3));
            animator.setDuration(scrollDuration).start();
        }

        pageIndicator.setPageShow(pageIndex);
        // Every page moves to pageIndex using scrollDuration, which the caller must set first.
        for (SwipePage layout : pages)
            layout.scrollToPage(pageIndex, scrollDuration);

        for (SwipePage p : pages) {
            if (p instanceof AppGridLayout)
                ((AppGridLayout) p).applyBlurBitmap(WorkspaceLayout.this, wallpaper, 0, (int) -p.getTranslationX());
        }
    }

    // closes the top-most overlay
    public final void handleBack() {
        // Only the first open overlay in this order is closed on each back press.
        if (bottomPanel != null && rlAll.indexOfChild(bottomPanel) != -1) {
            bottomPanel.hidePanel();
        } else if (countryPicker != null && rlAll.indexOfChild(countryPicker) != -1) {
            countryPicker.dismiss();
        } else if (secondaryPanel != null && rlAll.indexOfChild(secondaryPanel) != -1) {
            secondaryPanel.dismiss();
        } else if (previewPanel != null && rlAll.indexOfChild(previewPanel) != -1) {
            previewPanel.dismiss();
        } else if (appMenu != null && rlAll.indexOfChild(appMenu) != -1) {
            appMenu.dismiss(false);
        } else if (rlAll.indexOfChild(widgetPicker) != -1) {
            widgetPicker.hidePicker();
        } else if (rlAll.indexOfChild(searchView) != -1) {
            searchView.close();
        } else if (pageIndex == pages.size() - 1 && pages.size() > 2) {
            AppLibraryPage library = libraryPage;
            boolean searching = library.libraryPanel.getVisibility() == View.VISIBLE;
            if (searching) {
                library.searchBar.close(true);
            }
            if (!searching) {
                if (appGroupOverlay != null && rlAll.indexOfChild(appGroupOverlay) != -1) {
                    appGroupOverlay.close();
                } else {
                    swipeRight();
                }
            }
        } else if (rlAll.indexOfChild(folderOverlay) != -1) {
            folderOverlay.collapse();
        } else if (indexOfChild(folderView) != -1) {
            folderView.closeFolder();
        } else if (status == IndicatorStyle.RING) {
            setStatusView(IndicatorStyle.DEFAULT);
        }
    }

    public final void openWidgetPicker() {
        // The picker is built once on hostActivity and reused.
        if (widgetPicker == null)
            widgetPicker = new WidgetPickerView(hostActivity);

        OrgResultListener result = orgResult;
        WidgetPickerView widgetPicker = this.widgetPicker;

        // Assumes orgResult is a HomeCallback; any other OrgResultListener throws
        // ClassCastException.
        HomeActivity activity = ((HomeCallback) result).outer;
        WorkspaceLayout widgetLayout = activity.home;
        List<AppWidgetProviderInfo> widgetList = activity.appWidgetManager.getInstalledProviders();

        widgetPicker.host = widgetLayout;
        widgetPicker.contentLayout.setTranslationY(widgetLayout.getHeight());
        // The status is recorded before setStatusView forces DEFAULT, so the picker still knows
        // whether edit mode was on.
        widgetPicker.statusView = widgetLayout.getStatusView();

        // disable edit mode if editing
        widgetLayout.setStatusView(IndicatorStyle.DEFAULT);

        if (widgetLayout.getRlAll().indexOfChild(widgetPicker) == -1)
            widgetLayout.getRlAll().addView(widgetPicker, -1, -1);

        widgetPicker.contentLayout.animate().translationY(0).setDuration(350)
                .setInterpolator(new DecelerateInterpolator(1.3f)).start();
        widgetPicker.dimView.animate().alpha(1).setDuration(300).start();

        // App pages load the installed providers on a new thread. On the widget page the list is a
        // single null entry for the built-in widgets.
        if (widgetLayout.getPageShow() != 0) {
            new Thread(new WidgetLoader(widgetPicker, widgetList, widgetLayout)).start();
        } else {
            // the widget page shows only the built-in widgets
            widgetPicker.widgetItems.clear();
            widgetPicker.widgetItems.add(0, null);
            widgetPicker.adapter.refresh();
        }
    }

    public final void launchApp(AppItem app) {
        if (app != null) {
            try {
                // Opening the launcher itself first hands the full app list to the application
                // object.
                if (app.packageName.equals(getContext().getPackageName())) {
                    ((MyApp) ((HomeActivity) getContext()).getApplication()).replaceItems(getArrAllApp());
                }

                // From API 26, an app with a user profile is started through LauncherApps with the
                // activity whose component matches. Otherwise an explicit launcher intent starts a
                // new task or resets it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && app.user != null) {
                    LauncherApps launcher = (LauncherApps) getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    List<LauncherActivityInfo> activities = launcher.getActivityList(app.packageName, app.user);
                    for (int i = 0; i < activities.size(); i++) {
                        String detailId = new ComponentName(app.packageName, app.className).toString();
                        String activityId = activities.get(i).getComponentName().toString();
                        if (detailId.equals(activityId))
                            launcher.startMainActivity(activities.get(i).getComponentName(), app.user, null, null);
                    }
                } else {
                    Intent launchAppIntent = new Intent(Intent.ACTION_MAIN);
                    launchAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchAppIntent.setComponent(new ComponentName(app.packageName, app.className));
                    launchAppIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivitySafely(getContext(), launchAppIntent);
                }
            } catch (ActivityNotFoundException | SecurityException e) {
                Toast.makeText(getContext(), R.string.not_app, Toast.LENGTH_SHORT).show();
            }

            // The app is moved to the front of the library, whether or not the launch succeeded.
            libraryPage.libraryView.moveToFront(app);
            // On a click launch the page shrinks to 0.86, the wallpaper grows to 1.3, and the dock
            // shrinks to 0.8 and rises. onPageDragState(true) reverses this when pendingAction is
            // 2.
            if (pendingAction == 1) {
                // zoom the home screen out while the app opens
                pendingAction = 2;
                View currentPageGrid = pages.get(pageIndex);
                View background = wallpaperView;

                currentPageGrid.animate().scaleX(0.86f).scaleY(0.86f).setDuration(350)
                        .withEndAction(new NoOpRunnable()).start();

                if (background.getVisibility() == View.VISIBLE) {
                    background.animate().scaleX(1.3f).scaleY(1.3f).setDuration(350).start();
                }

                View dockGrid = dock;
                dockGrid.animate().scaleX(0.8f).scaleY(0.8f)
                        .translationY(-AppUtils.getScreenMinSize(dockGrid.getContext()) / 50f).setDuration(350).start();
            }
        }

        if (draggedItem != null) {
            draggedItem = null;
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored. Exceptions from startActivity reach the caller.
        if (intent == null) return;
        context.startActivity(intent);
    }

    public ArrayList<AppItem> getArrAllApp() {
        return allApps;
    }

    public SwipeTouchListener getOnSwipeTouchListener() {
        return swipeListener;
    }

    public int getPageShow() {
        return pageIndex;
    }

    public RelativeLayout getRlAll() {
        return rlAll;
    }

    public IndicatorStyle getStatusView() {
        return status;
    }

    public PhoneOverlay getViewSearch() {
        return searchView;
    }

    /**
     * True when the wallpaper view is GONE.
     */
    public boolean getWallpaperNull() {
        return wallpaperView.getVisibility() == View.GONE;
    }

    public void setOrgResult(OrgResultListener result) {
        orgResult = result;
    }

    public void setRlAll(RelativeLayout layout) {
        rlAll = layout;
    }

    /**
     * Adds no behavior here beyond exposing the outer layout as workspace.
     */
    public final class HomeDragCallback implements DragController.DragHost, DockCallback {
        public final WorkspaceLayout workspace = WorkspaceLayout.this;
    }

    public final class DockHolder implements RadialMenuLayout.ActionListener {
        public final WorkspaceLayout workspace = WorkspaceLayout.this;

        /**
         * Detaches the long-press menu and drops the selection.
         */
        public void onCollapsed() {
            if (rlAll.indexOfChild(folderOverlay) != -1)
                rlAll.removeView(folderOverlay);

            draggedItem = null;
            // The blur is hidden only on app pages, with no folder, detail card or editor panel
            // still using it.
            if (pageIndex != 0 && indexOfChild(folderView) == -1)
                if (rlAll.indexOfChild(previewPanel) == -1 &&
                        rlAll.indexOfChild(bottomPanel) == -1)
                    blurView.setVisibility(GONE);
        }
    }

    public final class FolderListener implements FolderCallback {
        public final WorkspaceLayout workspace = WorkspaceLayout.this;
    }

    public final class HomeGestureCallback implements SwipeTouchListener.SwipeTarget {

        public void cancelPendingDrag() {
            // enable scrolling of all app widgets again
            for (SwipePage child : pages) {
                // Widget views on grid pages and on the widget page both get scrolling back.
                if (child instanceof AppGridLayout) {
                    for (DraggableAppView dragItem : ((AppGridLayout) child).launchers)
                        if (dragItem instanceof AppWidgetCardView)
                            ((AppWidgetCardView) dragItem).getAppWidgetHostView().setScrollEna(true);
                }
            }

            for (AnimatedCardView widget : firstPage.widgets) {
                if (widget instanceof AppWidgetCardView)
                    ((AppWidgetCardView) widget).getAppWidgetHostView().setScrollEna(true);
            }
        }
    }

    public final class ContentControllerCallback implements ActionHost {
        public final WorkspaceLayout outer = WorkspaceLayout.this;

        public void addWidget(WidgetItem state) {
            // pendingItem must be stored before placePendingItem runs, because that method reads
            // it.
            pendingItem = state;
            placePendingItem();
        }
    }

    /**
     * Adds no behavior here beyond exposing the outer layout as workspace.
     */
    public final class AppListCallback implements LibraryPageResult {
        public final WorkspaceLayout workspace = WorkspaceLayout.this;
    }
}
