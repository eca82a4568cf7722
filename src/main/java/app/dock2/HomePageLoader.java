/*
 * Builds the home screen after the installed-app list arrives: it sizes the icon grid from stored
 * or measured screen metrics, fills the dock and grid pages, builds the app-library page and its
 * category folders, then adds buttons and drag drop zones. On a first run (no saved page count) it
 * picks default dock apps, groups apps whose package name contains the platform prefix into one
 * new folder, spreads the rest over fresh pages and saves the result. Otherwise it rebuilds the
 * dock, pages, widgets and cell matrices from JSON in preferences and places any apps left over.
 * All state lives on the shared WorkspaceLayout, and its `locked` flag is cleared only at the very
 * end.
 */
package app.dock2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltadex.iscreen.HomeCallback;
import com.zaltadex.iscreen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.data.AppItem;
import app.data.Folder;
import app.data.GridItem;
import app.dragicon.AnimatedDrawableCardView;
import app.dragicon.DraggableAppView;
import app.dragicon.DragListener;
import app.dragicon.PreviewImageView;
import app.dragicon.ClockCardView;
import app.dragicon.ContactCardView;
import app.dragicon.AppWidgetCardView;
import app.dragicon.ContentCardView;
import app.folder.AppListLayout;
import app.folder.FolderView;
import app.homewidget.AppGridLayout;
import app.homewidget.AppLibraryPage;
import app.homewidget.SwipePage;
import com.google.gson.Gson;
import app.model2.ComponentInfo;
import app.model3.DesktopItem;
import app.model4.NamedCategory;
import app.picker.SearchAdapter;
import com.google.gson.reflect.TypeToken;
import app.storage.MatrixTypeToken;
import app.storage.PageStore;
import app.storage.PageTypeToken;
import app.theme3.AvatarTheme;
import app.theme3.BackgroundTheme;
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
import app.util2.AppsLoadCallback;
import app.util2.DeviceAppHelper;
import launcher.DockLayout;

/**
 * Callback that turns the loaded app list into the workspace's pages, dock and library page; it
 * holds no state of its own beyond the workspace.
 */
public final class HomePageLoader implements AppsLoadCallback {
    /**
     * Workspace that every step reads from and adds views to.
     */
    public final WorkspaceLayout homeView;

    /**
     * Runs once per app load and does all the work in a fixed order: metrics, pages, library page,
     * chrome, drop zones, then unlock. The library page is appended after the grid pages, so
     * layout and the dot indicator count it as the last page.
     */
    @Override
    public final void onAppsLoaded(ArrayList<AppItem> apps, ArrayList<AppItem> arrAppHide) {
        WorkspaceLayout workspace = homeView;
        Objects.requireNonNull(workspace);
        Log.e("onListenApp--", "onListenApp--");
        HomeCallback mainActivity = (HomeCallback) workspace.orgResult;
        // The loading dialog is cancelled only while the hosting activity is still alive.
        if (!mainActivity.outer.isDestroyed()) {
            if (mainActivity.outer.loadingDialog.isShowing()) {
                mainActivity.outer.loadingDialog.cancel();
            }
        }
        // The array holds width, height and top inset in slots 0, 1 and 2; a zero inset means
        // nothing was stored yet, so all three are measured here.
        int[] ints = AppSettings.getSmallSize(workspace.getContext());
        if (ints[2] == 0) {
            Rect r = new Rect();
            Window w = ((Activity) workspace.getContext()).getWindow();
            w.getDecorView().getWindowVisibleDisplayFrame(r);
            // The top inset is the distance between the top of the visible display frame and the
            // top of the window's content view, taken as an absolute value.
            ints[2] = Math.abs(w.findViewById(16908290).getTop() - r.top);
            ints[0] = workspace.getWidth();
            ints[1] = workspace.getHeight();
            Context contextVar = workspace.getContext();
            // Each value is saved only when non-zero, so a view that has not been laid out yet
            // does not store zeros.
            if (ints[0] != 0) {
                contextVar.getSharedPreferences("ioslauncher", 0).edit().putInt("width_s", ints[0]).apply();
            }
            if (ints[1] != 0) {
                contextVar.getSharedPreferences("ioslauncher", 0).edit().putInt("height_s", ints[1]).apply();
            }
            if (ints[2] != 0) {
                contextVar.getSharedPreferences("ioslauncher", 0).edit().putInt("noti_s", ints[2]).apply();
            }
        }
        // Falls back to the display height when no height could be read or measured.
        if (ints[1] == 0) {
            ints[1] = workspace.getResources().getDisplayMetrics().heightPixels;
        }
        // Rows are what fits in the height left after the inset and a 44.8%-of-width band, at
        // 24.4% of width per row. Example: height 2000, inset 60, width 1000 gives (2000 - 60 -
        // 448) / 244 = 6.11, truncated to 6.
        workspace.row = (int) ((ints[1] - ints[2] - workspace.screenWidth * 44.8f / 100.0f)
                / (workspace.screenWidth * 24.4 / 100.0));
        // Six rows is the fallback when the height is too short, so the result is zero or
        // negative.
        if (workspace.row <= 0) {
            workspace.row = 6;
        }
        // The saved page count decides the path: -1 means no layout was ever saved, so a default
        // layout is built; any other value is the number of pages to restore.
        int page = workspace.getContext().getSharedPreferences("Prefe", 0).getInt("all_page", -1);
        // A first run stores the incoming list as the full app list without removing hidden apps.
        if (page == -1) {
            workspace.allApps = apps;
            ArrayList pkgs = new ArrayList<String>();
            // default SMS app
            String sms = null;
            try {
                sms = Telephony.Sms.getDefaultSmsPackage(workspace.getContext());
            } catch (Exception e) {
            }
            if (sms != null && !sms.isEmpty()) {
                pkgs.add(sms);
            }
            String the = DeviceAppHelper.getDefaultDialerPackage(workspace.getContext());
            if (the != null && !the.isEmpty()) {
                pkgs.add(the);
            }
            // first app that can pick an image
            String pkgv2;
            try {
                Intent pick = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                List<ResolveInfo> galleries = workspace.getContext().getPackageManager().queryIntentActivities(pick, 64);
                if (galleries != null && !galleries.isEmpty()) {
                    pkgv2 = galleries.get(0).activityInfo.packageName;
                } else {
                    pkgv2 = null;
                }
            } catch (Exception e) {
                pkgv2 = null;
            }
            if (pkgv2 != null && !pkgv2.isEmpty()) {
                pkgs.add(pkgv2);
            }
            // default browser
            String pkg = null;
            try {
                PackageManager packageManager = workspace.getContext().getPackageManager();
                pkg = packageManager.resolveActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://")), 65536)
                        .activityInfo.packageName;
            } catch (Exception e) {
            }
            if (pkg != null && !pkg.isEmpty()) {
                pkgs.add(pkg);
            }
            // The camera app is only a candidate when fewer than four default packages were found,
            // since the dock holds four items.
            if (pkgs.size() < 4) {
                // first camera app
                String pkgcap = null;
                try {
                    List<ResolveInfo> cameras = workspace.getContext().getPackageManager()
                            .queryIntentActivities(new Intent("android.media.action.IMAGE_CAPTURE"), 0);
                    if (cameras != null && cameras.size() > 0) {
                        pkgcap = cameras.get(0).activityInfo.packageName;
                    }
                } catch (Exception e) {
                }
                if (pkgcap != null && !pkgcap.isEmpty()) {
                    pkgs.add(pkgcap);
                }
            }
            // Folder that collects every app whose package name contains the platform prefix; it
            // is placed on the grid page at index 1 after the loop.
            String foldername = workspace.getContext().getString(R.string.new_folder);
            Folder arrName = new Folder(foldername);
            Log.e("mypackagename6666", String.valueOf(0));
            Log.e("mypackagename777", "" + apps.size());
            // `flag` records whether the current app went to the dock; `other` counts apps placed
            // on grid pages and drives when a new page starts.
            boolean flag = false;
            int other = 0;
            int i = 0;
            while (i < apps.size()) {
                Log.e("mypackagename6", ((AppItem) apps.get(i)).packageName);
                Iterator<String> pName = pkgs.iterator();
                while (true) {
                    if (!pName.hasNext()) {
                        Log.e("mypackagename1", ((AppItem) apps.get(i)).packageName);
                        flag = false;
                        break;
                    }
                    String next = pName.next();
                    if (next.equals(((AppItem) apps.get(i)).packageName)) {
                        Log.e("mypackagename2", ((AppItem) apps.get(i)).packageName);
                        // A matching app goes to the dock only while the dock has fewer than four
                        // items; its package is removed from the candidates so a second activity
                        // of the same package is not docked too.
                        if (workspace.dock.items.size() != 4) {
                            workspace.dock.addApp((AppItem) apps.get(i));
                            pkgs.remove(next);
                            flag = true;
                        }
                        break;
                    }
                }
                if (!flag) {
                    Log.e("mypackagename3000", ((AppItem) apps.get(i)).packageName);
                    if (((AppItem) apps.get(i)).packageName.contains("com.google.android")) {
                        arrName.addItem((AppItem) apps.get(i));
                        Log.e("mypackagename3", ((AppItem) apps.get(i)).packageName);
                    } else {
                        Log.e("mypackagename4", ((AppItem) apps.get(i)).packageName);
                        Log.e("mypackagename444", "" + other);
                        // A new page starts at the first grid app and again at the fourth, so the
                        // first new page holds three apps. After that a page is added whenever the
                        // last one holds a multiple of 24 launchers: apps 0-2 land on one page,
                        // apps 3-26 on the next, and so on.
                        if (other == 0 || other == 3) {
                            AppGridLayout xpage1 = new AppGridLayout(workspace.getContext());
                            xpage1.setOnSwipeTouchListener(workspace.swipeListener);
                            xpage1.setRow(workspace.row);
                            xpage1.startDrag();
                            xpage1.initLayout(ints[2], workspace.dragListener);
                            workspace.addView(xpage1, -1, -1);
                            workspace.pages.add(xpage1);
                        } else {
                            AppGridLayout xpage = (AppGridLayout) workspace.pages.get(workspace.pages.size() - 1);
                            ArrayList list = xpage.getArrLauncher();
                            Log.e("MyLog21", (workspace.pages.size() - 1) + "");
                            if (list.size() % 24 == 0) {
                                Log.e("MyLog2", other + "");
                                AppGridLayout xpage1 = new AppGridLayout(workspace.getContext());
                                xpage1.setOnSwipeTouchListener(workspace.swipeListener);
                                xpage1.setRow(workspace.row);
                                xpage1.startDrag();
                                xpage1.initLayout(ints[2], workspace.dragListener);
                                workspace.addView(xpage1, -1, -1);
                                workspace.pages.add(xpage1);
                            }
                        }
                        // The app always goes onto the last page in the list, which is the one
                        // just created when a new page was needed.
                        other++;
                        ((AppGridLayout) workspace.pages.get(workspace.pages.size() - 1)).createLauncher((AppItem) apps.get(i));
                    }
                }
                i++;
            }
            ((AppGridLayout) workspace.pages.get(1)).createLauncher(arrName);
            // Saves the generated pages and dock so the next load takes the restore path.
            PageStore.saveAll(workspace.getContext(), workspace.pages, workspace.dock);
        } else {
            // Drops each hidden app, matched on both package and class name, before the remaining
            // apps become the full app list; `break` stops at the first match, so removing from
            // the list cannot disturb the iterator.
            ArrayList<ComponentInfo> arrAppHide2 = AppSettings.getHiddenApps(workspace.getContext());
            if (arrAppHide2 != null) {
                for (ComponentInfo appinfo : arrAppHide2) {
                    Iterator<AppItem> appIterator = apps.iterator();
                    while (appIterator.hasNext()) {
                        AppItem appItem = appIterator.next();
                        if (appItem.packageName.equals(appinfo.packageName) &&
                                appItem.className.equals(appinfo.className)) {
                            apps.remove(appItem);
                            break;
                        }
                    }
                }
            }
            // The restore path adds to the existing full list instead of replacing it.
            workspace.allApps.addAll(apps);

            String allPages;
            DockLayout dock = workspace.dock;
            // The dock is stored as a JSON array of desktop items; an empty string means no saved
            // dock.
            allPages = workspace.getContext().getSharedPreferences("Prefe", 0).getString("view_bot", "");
            ArrayList<DesktopItem> desktopItems;
            if (allPages.isEmpty()) {
                desktopItems = null;
            } else {
                desktopItems = (ArrayList<DesktopItem>) new Gson().fromJson(allPages, new MatrixTypeToken().getType());
            }
            dock.touchResult = workspace.dragListener;

            // Each dock entry is either a single app or a folder rebuilt against the current app
            // list; entries whose app or folder cannot be rebuilt are skipped.
            if (desktopItems != null)
                for (DesktopItem dekitem : desktopItems) {
                    if (dekitem != null) {
                        if (dekitem.appItem != null) {
                            AppItem dektop = PageStore.findMatchingApp(dekitem.appItem, apps);
                            if (dektop != null) dock.addApp(dektop);
                        }
                        else if (dekitem.folderItem != null) {
                            Folder fmod = PageStore.buildGroup(dekitem.folderItem, apps);
                            if (fmod != null) dock.addApp(fmod);
                        }
                    }
                }


            // Recreates each saved page from its `page_N` JSON and then its `matrix_N` cell map,
            // keeping the saved order.
            for (int p = 0; p < page; p++) {
                AppGridLayout xpage = new AppGridLayout(workspace.getContext());
                xpage.setOnSwipeTouchListener(workspace.swipeListener);
                xpage.setRow(workspace.row);
                xpage.startDrag();
                xpage.initLayout(ints[2], workspace.dragListener);
                workspace.addView(xpage, -1, -1);
                // The same `allPages` variable is reused for each JSON string read.
                allPages = workspace.getContext().getSharedPreferences("Prefe", 0).getString("page_" + p, "");
                ArrayList<DesktopItem> pageItems;
                if (allPages.isEmpty()) {
                    pageItems = null;
                } else {
                    pageItems = (ArrayList<DesktopItem>) new Gson().fromJson(allPages, new PageTypeToken().getType());
                }
                if (pageItems != null)
                    for (DesktopItem pageItem : pageItems) {
                        if (pageItem.appItem != null) {
                            AppItem appitems = PageStore.findMatchingApp(pageItem.appItem, apps);
                            if (appitems != null)
                                xpage.addLauncher(appitems).moveTo(pageItem.posX, pageItem.posY, false);
                        }
                        else if (pageItem.folderItem != null) {
                            Folder folders = PageStore.buildGroup(pageItem.folderItem, apps);
                            if (folders != null)
                                xpage.addLauncher(folders).moveTo(pageItem.posX, pageItem.posY, false);
                        }
                        else {
                            // An entry that is neither app nor folder is a widget; the first
                            // non-null widget field, in this fixed order, is used.
                            GridItem gritem = null;
                            if (pageItem.batteryWidget != null) gritem = pageItem.batteryWidget;
                            else if (pageItem.calendarWidget != null) gritem = pageItem.calendarWidget;
                            else if (pageItem.clockWidget != null) gritem = pageItem.clockWidget;
                            else if (pageItem.colorClockWidget != null) gritem = pageItem.colorClockWidget;
                            else if (pageItem.photoWidget != null) gritem = pageItem.photoWidget;
                            else if (pageItem.weatherWidget != null) gritem = pageItem.weatherWidget;
                            else if (pageItem.systemWidget != null) gritem = pageItem.systemWidget;
                            else if (pageItem.contactWidget != null) gritem = pageItem.contactWidget;
                            else if (pageItem.countdownWidget != null) gritem = pageItem.countdownWidget;
                            else if (pageItem.dayCounterWidget != null) gritem = pageItem.dayCounterWidget;
                            else if (pageItem.analogWidget != null) gritem = pageItem.analogWidget;
                            if (gritem != null) {
                                DraggableAppView widget = null;
                                // The widget view is created only if the page has room for the
                                // widget's area, and its view class is picked from the theme
                                // class; a theme that matches none of these leaves the widget out.
                                if (xpage.hasFreeSpace(gritem.area())) {
                                    if (gritem instanceof CalendarTheme || gritem instanceof AvatarTheme || gritem instanceof PhotoList || gritem instanceof ListTheme || gritem instanceof NoteTheme || gritem instanceof ChatTheme) {
                                        widget = new PreviewImageView(xpage.getContext());
                                    } else if (gritem instanceof CityTheme) {
                                        widget = new ClockCardView(xpage.getContext());
                                    } else if (gritem instanceof PlainTheme) {
                                        widget = new AnimatedDrawableCardView(xpage.getContext());
                                    } else if (gritem instanceof BackgroundTheme) {
                                        widget = new AppWidgetCardView(xpage.getContext());
                                    } else if (gritem instanceof ContactList) {
                                        widget = new ContactCardView(xpage.getContext());
                                    } else if (gritem instanceof ColorTheme) {
                                        widget = new ContentCardView(xpage.getContext());
                                    }
                                }
                                // The widget is registered in the page's launcher list and added
                                // as a view before it is moved to its saved cell.
                                if (widget != null) {
                                    widget.setApps(gritem);
                                    widget.setItemTouchResult(workspace.dragListener);
                                    xpage.launchers.add(widget);
                                    xpage.addSizedView(widget);
                                    // Only the system app widget card is also passed to the drag
                                    // listener's `onPageSelected`.
                                    if (widget instanceof AppWidgetCardView)
                                        workspace.dragListener.onPageSelected((AppWidgetCardView) widget);
                                    widget.moveTo(pageItem.posX, pageItem.posY, false);
                                }
                            }
                        }
                    }

                // The page's occupancy matrix is restored from JSON; a missing entry passes null
                // to `setMatrixApp`.
                allPages = workspace.getContext().getSharedPreferences("Prefe", 0).getString("matrix_" + p, "");
                int[][] matrix;
                if (allPages.isEmpty()) {
                    matrix = null;
                } else {
                    matrix = (int[][]) new Gson().fromJson(allPages, new TypeToken<int[][]>() {}.getType());
                }
                xpage.setMatrixApp(matrix);
                workspace.pages.add(xpage);
            }

            // Hidden apps are filtered out of the remaining list a second time before those apps
            // are placed.
            if (apps.size() > 0) {
                ArrayList<ComponentInfo> arrAppHide3 = AppSettings.getHiddenApps(workspace.getContext());
                if (arrAppHide3 != null && arrAppHide3.size() > 0) {
                    for (ComponentInfo appinfo : arrAppHide3) {
                        if (apps.size() == 0) {
                            break;
                        }

                        Iterator<AppItem> appIterator = apps.iterator();
                        while (appIterator.hasNext()) {
                            AppItem appItem = appIterator.next();
                            if (appItem.packageName.equals(appinfo.packageName) &&
                                    appItem.className.equals(appinfo.className)) {
                                apps.remove(appItem);
                                break;
                            }
                        }
                    }
                }
            }
            // Each app still in the list goes onto the last page if that page is a grid with room
            // for it; otherwise a new grid page is appended and the app is placed there.
            if (apps.size() > 0) {
                for (int i = 0; i < apps.size(); ++i) {
                    if (workspace.pages.get(workspace.pages.size() - 1) instanceof AppGridLayout) {
                        if (((AppGridLayout) workspace.pages.get(workspace.pages.size() - 1)).hasFreeSpace(((AppItem) apps.get(i)).area())) {
                            ((AppGridLayout) workspace.pages.get(workspace.pages.size() - 1)).createLauncher((AppItem) apps.get(i));
                            continue;
                        }
                    }

                    AppGridLayout xpage = new AppGridLayout(workspace.getContext());
                    xpage.setOnSwipeTouchListener(workspace.swipeListener);
                    xpage.setRow(workspace.row);
                    xpage.startDrag();
                    xpage.initLayout(ints[2], workspace.dragListener);
                    workspace.addView(xpage, -1, -1);
                    workspace.pages.add(xpage);
                    ((AppGridLayout) workspace.pages.get(workspace.pages.size() - 1)).createLauncher((AppItem) apps.get(i));
                }

                // Only the pages are saved here; the dock argument is null.
                PageStore.saveAll(workspace.getContext(), workspace.pages, null);
            }
            // Gathers every app on the dock and on grid pages, including the contents of folders.
            ArrayList<AppItem> list = new ArrayList<>();
            for (DraggableAppView iCell : workspace.dock.getArrLauncher()) {
                if (iCell.getApps() instanceof AppItem) {
                    list.add((AppItem) iCell.getApps());
                } else if (iCell.getApps() instanceof Folder) {
                    list.addAll(((Folder) iCell.getApps()).items);
                }
            }

            for (SwipePage pager : workspace.pages) {
                if (pager instanceof AppGridLayout) {
                    for (DraggableAppView cell : ((AppGridLayout) pager).getArrLauncher()) {
                        if (cell.getApps() instanceof AppItem) {
                            list.add((AppItem) cell.getApps());
                        } else if (cell.getApps() instanceof Folder) {
                            list.addAll(((Folder) cell.getApps()).items);
                        }
                    }
                }
            }

            // Carry custom labels and icons over to the matching entry of the full app list
            for (AppItem objs : list) {
                // Only apps with a non-empty custom label or icon path are copied; both fields are
                // overwritten on the first full-list entry with the same package and class name.
                if (objs.customLabel != null && !objs.customLabel.isEmpty() || objs.iconPath != null && !objs.iconPath.isEmpty()) {
                    for (AppItem item : workspace.allApps) {
                        if (item.packageName.equals(objs.packageName) && item.className.equals(objs.className)) {
                            item.iconPath = objs.iconPath;
                            item.customLabel = objs.customLabel;
                            break;
                        }
                    }
                }
            }
        }
        Log.e("arrPage0000", workspace.pages.size() + "");
        // The library page is appended after all grid pages.
        workspace.pages.add(workspace.libraryPage);
        // Lays out each page with its index and the total page count; grid pages use their own top
        // margin, other pages use the measured top inset.
        for (int p = 0; p < workspace.pages.size(); p++) {
            if (workspace.pages.get(p) instanceof AppGridLayout) {
                SwipePage gridPage = workspace.pages.get(p);
                gridPage.layoutPage(gridPage.marTop, p, workspace.pages.size(), 1);
                continue;
            }
            workspace.pages.get(p).layoutPage(ints[2], p, workspace.pages.size(), 1);
        }

        AppLibraryPage library = workspace.libraryPage;
        DragListener listener = workspace.dragListener;
        ArrayList<AppItem> libraryApps = workspace.allApps;
        AppListLayout appList = library.libraryPanel;
        // The first load creates the search adapter over the full app list and attaches it with a
        // vertical linear layout; later loads only reset the filter to an empty query.
        if (appList.apps == null) {
            appList.apps = libraryApps;
            SearchAdapter adapter = new SearchAdapter(libraryApps, appList);
            appList.adapter = adapter;
            adapter.topHeight = appList.index;
            appList.rvApp.setAdapter(adapter);
            RecyclerView recyclerView = appList.rvApp;
            recyclerView.setLayoutManager(new LinearLayoutManager(appList.getContext()));
        } else {
            appList.adapter.filter("");
        }
        // Library sizes scale with screen width. Example: width 1080 gives a list top of 98 px
        // plus the page's top margin.
        int widthPixels = library.getResources().getDisplayMetrics().widthPixels;
        float widthF = widthPixels;
        int listTop = (int) (9.1f * widthF / 100.0f + library.marTop);
        ArrayList<NamedCategory> categories = AppSettings.getSuggestCategories(library.getContext());
        // Centred anchor that the two columns of category folders are placed against
        View anchor = new FolderView(library.getContext());
        anchor.setId(4440);
        // At width 1080 the anchor is 64 px wide and 43 + listTop + 133 px tall, which pushes the
        // first folder row below the list area.
        int anchorWidth = widthPixels * 6 / 100;
        int anchorHeight = widthPixels * 4 / 100 + listTop + (int) (widthF * 12.4f / 100.0f);
        RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(anchorWidth, anchorHeight);
        anchorParams.addRule(14);
        library.scrollContent.addView(anchor, anchorParams);
        int textColor = AppSettings.getColorLabel(library.getContext());
        View above = anchor;
        // Folders take ids 4441 and up, so each can be named by the rule of the folder placed
        // after it.
        for (int index = 0; index < categories.size(); index++) {
            FolderView folderView = new FolderView(library.getContext());
            folderView.titleView.setTextColor(textColor);
            library.libraryViews.add(folderView);
            folderView.setId(index + 4441);
            // Category -2 is the folder set up from the drag listener and stored as the library
            // view; dock apps are added to it further down.
            if (categories.get(index).category == -2) {
                folderView.setData(listener);
                library.libraryView = folderView;
            } else {
                NamedCategory category = categories.get(index);
                folderView.category = category;
                folderView.titleView.setText(category.name);
                folderView.itemTouchListener = listener;
                // Other folders are filled with every app in the full list whose category equals
                // the folder's.
                for (AppItem app : libraryApps) {
                    if (app.category == category.category) {
                        folderView.apps.add(app);
                    }
                }
                folderView.layoutWithFolder();
            }
            // Each folder is 2/5 of the width by 47% of the width with a top margin of width/40;
            // at width 1080 that is 432 x 507 px with a 27 px margin.
            RelativeLayout.LayoutParams folderParams = new RelativeLayout.LayoutParams(widthPixels * 2 / 5, widthPixels * 47 / 100);
            folderParams.setMargins(0, widthPixels / 40, 0, 0);
            // Even indexes get one rule against the anchor and odd indexes another, so folders sit
            // in pairs. `above` advances only after the odd member of a pair, so both folders of a
            // pair use the same row reference.
            if (index % 2 == 0) {
                folderParams.addRule(16, anchor.getId());
                folderParams.addRule(3, above.getId());
            } else {
                folderParams.addRule(17, anchor.getId());
                folderParams.addRule(3, above.getId());
                above = folderView;
            }
            library.scrollContent.addView(folderView, folderParams);
            // The last folder always becomes `above`, so the spacer below also clears a final
            // unpaired folder.
            if (index == categories.size() - 1) {
                above = folderView;
            }
        }
        // Spacer a quarter of the width tall, placed against the last folder so the scroll content
        // ends with empty space.
        View spacer = new View(library.getContext());
        RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(-1, widthPixels / 4);
        spacerParams.addRule(3, above.getId());
        library.scrollContent.addView(spacer, spacerParams);
        // Every single app on the dock is also listed in the library folder; folders on the dock
        // are not.
        for (DraggableAppView cell : workspace.dock.getArrLauncher()) {
            if (cell.getApps() instanceof AppItem) {
                workspace.libraryPage.libraryView.addApp((AppItem) cell.getApps());
            }
        }

        workspace.layoutDock();
        workspace.pageIndex = 1;
        workspace.addView(workspace.blurView, -1, -1);
        workspace.rlAll.addView(workspace.firstPage, -1, -1);
        workspace.rlAll.addView(workspace.libraryPage, -1, -1);
        // The add and done buttons are each 15% of the width by 6.4% of the width, both lowered by
        // the top inset. The add button is inset width/25 from the left, the done button by the
        // same amount on its right margin.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(workspace.screenWidth * 3 / 20, (int) ((float) workspace.screenWidth * 6.4f / 100.0f));
        params.setMargins(workspace.screenWidth / 25, ints[2], 0, 0);
        workspace.addView(workspace.addButton, (ViewGroup.LayoutParams) params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(workspace.screenWidth * 3 / 20, (int) ((float) workspace.screenWidth * 6.4f / 100.0f));
        params1.addRule(21);
        params1.setMargins(0, ints[2], workspace.screenWidth / 25, 0);
        workspace.addView(workspace.doneButton, (ViewGroup.LayoutParams) params1);
        // Page index 1 is the starting page, and the dot count includes the library page.
        workspace.pageIndicator.populateDots(workspace.pageIndex, workspace.pages.size());
        DragController dragController = workspace.dragController;
        int rows = workspace.row;
        int viewWidth = dragController.container.getContext().getResources().getDisplayMetrics().widthPixels;
        // The integer product is divided before conversion, so the spacing is truncated. At width
        // 1080 it is exactly 162.
        float spacing = viewWidth * 3 / 20;

        float screenHeightPercentage = 6.4f;


        // Screen metrics are read again here; a missing height falls back to the display height,
        // as above.
        int[] smallSize = AppSettings.getSmallSize(dragController.container.getContext());
        if (smallSize[1] == 0) {
            smallSize[1] = dragController.container.getResources().getDisplayMetrics().heightPixels;
        }

        // Screens narrower than 0.465 width-to-height use a 7.4% top band instead of 6.4%.
        // Example: 1080 x 2400 gives 0.45, so marginTop = 79.92 + inset.
        float aspectRatio = (float) smallSize[0] / smallSize[1];
        if (aspectRatio < 0.465f) {
            screenHeightPercentage = 7.4f;
        }

        float marginTop = (viewWidth * screenHeightPercentage / 100.0f) + (float) ints[2];

        // Drop zone width
        int cellWidth = (viewWidth * 2) / 25;

        // Calculate row height based on screen percentage
        float rowHeight = (viewWidth * 24.4f) / 100.0f;

        // Create drop zones
        for (int r = 0; r < rows; ++r) {
            // Builds a grid of `rows` x 4 hidden drop zones, each 8% of the width wide and one row
            // tall. At width 1080 the zones are 86 px wide, and columns start at x = 0, 248, 496
            // and 744.
            for (int c = 0; c < 4; ++c) {
                View dropZone = new View(dragController.container.getContext());
                dropZone.setOnDragListener(new ItemDragListener(dragController));

                // Add drop zone to container
                dragController.container.addView(dropZone, cellWidth, (int) rowHeight + 1);

                // Position the drop zone
                float xPos = (cellWidth + spacing) * c;
                // Zones are positioned by translation, so they all stay children of the same
                // container at its origin.
                float yPos = (r * rowHeight) + marginTop;
                dropZone.setTranslationX(xPos);
                dropZone.setTranslationY(yPos);

                dragController.hiddenViews.add(dropZone);
                dropZone.setVisibility(View.GONE);

                // `lastIndex` is set only while it is -1, so it keeps the container index of the
                // first drop zone created.
                if (dragController.lastIndex == -1) {
                    dragController.lastIndex = dragController.container.indexOfChild(dropZone);
                }
            }
        }

        // Set up side drop zones
        dragController.leftZone.setTranslationY(marginTop);
        // Both side zones start at the same top as the grid of drop zones.
        dragController.rightZone.setTranslationY(marginTop);

        // Add left zone
        int zoneWidth = viewWidth * 3 / 50;
        // Side zones are 6% of the width wide and span every row. Example: 6 rows at 263.52 px
        // gives 1581 px.
        int zoneHeight = (int) (rows * rowHeight);
        dragController.container.addView(dragController.leftZone, zoneWidth, zoneHeight);

        // Position right zone
        RelativeLayout.LayoutParams rightZoneParams = new RelativeLayout.LayoutParams(zoneWidth, zoneHeight);
        // The right zone carries a layout rule, while the left zone is added with plain width and
        // height.
        rightZoneParams.addRule(21);
        dragController.container.addView(dragController.rightZone, rightZoneParams);

        // Set drag listeners
        dragController.leftZone.setOnDragListener(new ContainerDragListener(dragController));
        // The two side zones get different listener classes, so each handles drops on its own
        // side.
        dragController.rightZone.setOnDragListener(new DockDragListener(dragController));

        // Initially hide the zones
        dragController.leftZone.setVisibility(View.GONE);
        // Every drop zone, including the side ones, starts as GONE.
        dragController.rightZone.setVisibility(View.GONE);

        workspace.searchView.setTopOffset(ints[2]);
        workspace.requestWallpaperPermission();
        HomeCallback homeCallback = (HomeCallback) workspace.orgResult;
        // A local broadcast with `data_service` 3 is sent only when notification access is granted
        // and badges are turned on.
        if (DeviceAppHelper.hasNotificationAccess(homeCallback.outer)
                && AppSettings.isNotificationBadges(homeCallback.outer)) {
            Intent data = new Intent("com.zaltadex.iscreen.action_notification");
            data.putExtra("data_service", 3);
            LocalBroadcastManager.getInstance(homeCallback.outer.getApplicationContext())
                    .sendBroadcast(data);
        }

        workspace.firstPage.loadWidgets();
        // Clearing `locked` is the last step, after all pages, views and drop zones exist.
        homeView.locked = false;
    }



    /**
     * Keeps the workspace that `onAppsLoaded` will fill.
     */
    public HomePageLoader(WorkspaceLayout homeView) {
        this.homeView = homeView;
    }
}
