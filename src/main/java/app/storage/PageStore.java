/*
 * Converts launcher state between live views and the Gson-friendly app.model3 forms kept in the
 * Prefe shared preferences. findMatchingApp and buildGroup rebuild saved apps and folders from a
 * list of installed apps, consuming matches from that list. saveAll snapshots the view lists on
 * the caller's thread. A worker then writes one page_N and matrix_N per grid page, the page count,
 * and the dock under view_bot, through toSavedApp, toSavedGroup and toSavedItem. Two generation
 * counters under one lock let a newer save make an older pending one skip its writes.
 */
package app.storage;

import com.google.gson.Gson;

import android.content.Context;


import app.dragicon.AnimatedCardView;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.data.AppItem;
import app.data.Folder;
import app.homewidget.AppGridLayout;
import app.homewidget.SwipePage;
import app.model3.DesktopItem;
import app.model3.FolderItem;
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
import launcher.DockLayout;

import java.util.ArrayList;

public final class PageStore {
    /**
     * Guards both generation counters and makes the worker bodies of concurrent saves run one at a
     * time, so their preference edits are made one save after another.
     */
    private static final Object SAVE_LOCK = new Object();
    /**
     * Bumped by each saveAll call that passes pages; a worker writes pages only if its value is
     * still current when it takes the lock. For example, calls A and B get 1 and 2; if A's worker
     * runs after B's call, 1 != 2 and A skips the pages.
     */
    private static int saveGeneration = 0;
    /**
     * Same scheme for the dock, counted apart from pages.
     */
    private static int dockGeneration = 0;
    /**
     * Builds an app from its saved form, taking the data of the matching installed app
     * and removing that app from the list. Returns null if no app matches.
     */
    public static AppItem findMatchingApp(app.model3.AppItem templateApp, ArrayList<AppItem> allApps) {
        // The name check below reads resultApp, so the package and class compared are the ones the
        // AppItem constructor took from the template; both must match.
        AppItem resultApp = new AppItem(templateApp);
        for (AppItem currentApp : allApps) {
            if (currentApp.packageName.equals(resultApp.packageName) && currentApp.className.equals(resultApp.className)) {
                resultApp.iconBitmap = currentApp.getIconBitmap();
                resultApp.system = currentApp.system;
                resultApp.user = currentApp.user;
                resultApp.iconRes = currentApp.iconRes;
                resultApp.label = currentApp.label;
                resultApp.category = currentApp.category;
                // Removing inside the for-each is followed at once by return, so the iterator is
                // never advanced after the change. Because the match is consumed, a second saved
                // entry for the same app finds nothing and gets null.
                allApps.remove(currentApp);
                return resultApp;
            }
        }
        return null;
    }

    /**
     * Builds a folder from its saved form; returns null if none of its apps is found.
     */
    public static Folder buildGroup(FolderItem folderSource, ArrayList<AppItem> allApps) {
        Folder resultGroup = new Folder(folderSource.label);
        // Each lookup removes its match from allApps, so an app already placed by an earlier call
        // with the same list is not found again.
        for (app.model3.AppItem entry : folderSource.apps) {
            AppItem resultApp = findMatchingApp(entry, allApps);
            if (resultApp != null) {
                resultGroup.addItem(resultApp);
            }
        }
        // A folder whose saved apps are all gone, such as three entries none of which is
        // installed, yields null rather than an empty folder.
        if (resultGroup.items.size() == 0) {
            return null;
        }
        return resultGroup;
    }

    /**
     * Saves the card's position and its content object. The instanceof tests run in order and the
     * first match fills one field, so content of no listed type keeps only the position.
     */
    public static DesktopItem toSavedItem(AnimatedCardView currentWidget) {
        DesktopItem savedWidget = new DesktopItem();
        savedWidget.posX = currentWidget.getTranX();
        savedWidget.posY = currentWidget.getTranY();
        if (currentWidget.getApps() instanceof AvatarTheme)
            savedWidget.batteryWidget = (AvatarTheme) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof CalendarTheme)
            savedWidget.calendarWidget = (CalendarTheme) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof CityTheme)
            savedWidget.clockWidget = (CityTheme) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof ListTheme)
            savedWidget.colorClockWidget = (ListTheme) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof PhotoList)
            savedWidget.photoWidget = (PhotoList) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof BackgroundTheme)
            savedWidget.systemWidget = (BackgroundTheme) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof ContactList)
            savedWidget.contactWidget = (ContactList) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof PlainTheme)
            savedWidget.weatherWidget = (PlainTheme) currentWidget.getApps();
        else if (currentWidget.getApps()  instanceof NoteTheme)
            savedWidget.countdownWidget = (NoteTheme) currentWidget.getApps();
        else if (currentWidget.getApps()  instanceof ChatTheme)
            savedWidget.dayCounterWidget = (ChatTheme) currentWidget.getApps();
        else if (currentWidget.getApps() instanceof ColorTheme)
            savedWidget.analogWidget = (ColorTheme) currentWidget.getApps();
        return savedWidget;
    }

    /**
     * The saved label is customLabel, not label; findMatchingApp later refills label from the
     * installed app. No bitmap is stored, only iconPath and iconStyle.
     */
    public static app.model3.AppItem toSavedApp(AppItem sourceApp) {
        app.model3.AppItem targetApp = new app.model3.AppItem();
        targetApp.label = sourceApp.customLabel;
        targetApp.pkg = sourceApp.packageName;
        targetApp.pathIcon = sourceApp.iconPath;
        targetApp.className = sourceApp.className;
        targetApp.iconChanged = sourceApp.iconStyle;
        return targetApp;
    }

    /**
     * Anything whose content is not a Folder must hold an AppItem, or the cast in the else branch
     * throws.
     */
    public static DesktopItem toSavedGroup(FolderIcon sourceGroup) {
        DesktopItem targetGroup = new DesktopItem();
        targetGroup.posX = sourceGroup.getTranX();
        targetGroup.posY = sourceGroup.getTranY();
        if (sourceGroup.getApps() instanceof Folder) {
            Folder sourceFolder = (Folder) sourceGroup.getApps();
            FolderItem targetFolder = new FolderItem();
            targetFolder.label = sourceFolder.label;
            ArrayList<app.model3.AppItem> innerItems = new ArrayList<>();
            // Folder members are saved with toSavedApp only, without positions, in folder order.
            for (AppItem item : sourceFolder.items) {
                app.model3.AppItem savedItem = toSavedApp(item);
                innerItems.add(savedItem);
            }
            targetFolder.apps = innerItems;
            targetGroup.folderItem = targetFolder;
        } else {
            targetGroup.appItem = toSavedApp((AppItem) sourceGroup.getApps());
        }
        return targetGroup;
    }

    /**
     * Saves the pages and the dock to the preferences on a background thread.
     */
    public static void saveAll(Context appContext, ArrayList<SwipePage> swipePages, DockLayout dockLayout) {
        // Pages and dock count their saves apart, so a pages-only save does not skip a dock save.
        final int generation;
        // Each value records the counter value this call owns. A null argument leaves its counter
        // alone, and the worker then skips that part anyway because the matching copy or argument
        // is null.
        final int dockSave;
        synchronized (SAVE_LOCK) {
            generation = swipePages != null ? ++saveGeneration : saveGeneration;
            dockSave = dockLayout != null ? ++dockGeneration : dockGeneration;
        }
        // Copies of the view lists, taken on the calling thread
        final ArrayList<SwipePage> pagesCopy = swipePages == null ? null : new ArrayList<>(swipePages);
        // Only the lists are copied; the worker still reads positions and contents from the live
        // views later. Non-grid pages get an empty list and a null matrix, so both lists stay
        // indexed like pagesCopy.
        final ArrayList<ArrayList<DraggableAppView>> launcherCopies = new ArrayList<>();
        final ArrayList<String> matrixCopies = new ArrayList<>();
        if (pagesCopy != null) {
            for (SwipePage page : pagesCopy) {
                ArrayList<DraggableAppView> views = new ArrayList<>();
                String matrix = null;
                if (page instanceof AppGridLayout) {
                    for (DraggableAppView view : ((AppGridLayout) page).getArrLauncher()) views.add(view);
                    // The matrix is serialized now, on the caller's thread, unlike the page items.
                    matrix = new Gson().toJson(((AppGridLayout) page).getMatrixApp());
                }
                launcherCopies.add(views);
                matrixCopies.add(matrix);
            }
        }
        final ArrayList<DraggableAppView> dockCopy = new ArrayList<>();
        if (dockLayout != null) {
            for (DraggableAppView view : dockLayout.getArrLauncher()) dockCopy.add(view);
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (SAVE_LOCK) {
                // Starts at -1 and grows once per grid page, so saved indexes count grid pages
                // only. For example, pages [grid, other, grid] write page_0 and page_1.
                int desktopAmendment = -1;
                if (pagesCopy != null && generation == saveGeneration) {
                    for (int pageNumber = 0; pageNumber < pagesCopy.size(); pageNumber++) {
                        if (pagesCopy.get(pageNumber) instanceof AppGridLayout) {
                            desktopAmendment++;
                            ArrayList<DesktopItem> pageList = new ArrayList<>();
                            // Apps keep their view position, folders need the view to be a
                            // FolderIcon for toSavedGroup, and widgets are detected by view type.
                            // Any other view is left out.
                            for (DraggableAppView currentDraggable : launcherCopies.get(pageNumber)) {
                                if (currentDraggable.getApps() instanceof AppItem) {
                                    DesktopItem editedApp = new DesktopItem();
                                    editedApp.posX = currentDraggable.getTranX();
                                    editedApp.posY = currentDraggable.getTranY();
                                    editedApp.appItem = toSavedApp((AppItem) currentDraggable.getApps());
                                    pageList.add(editedApp);
                                } else if (currentDraggable.getApps() instanceof Folder) {
                                    DesktopItem editedFolder = toSavedGroup((FolderIcon) currentDraggable);
                                    pageList.add(editedFolder);
                                } else if (currentDraggable instanceof AnimatedCardView) {
                                    DesktopItem editedWidget = toSavedItem((AnimatedCardView) currentDraggable);
                                    pageList.add(editedWidget);
                                }
                            }
                            // The clearing loop below builds the same keys as "page_" + i and
                            // "matrix_" + i.
                            appContext.getSharedPreferences("Prefe", 0).edit()
                                    .putString("matrix_" + desktopAmendment, matrixCopies.get(pageNumber)).apply();
                            appContext.getSharedPreferences("Prefe", 0).edit()
                                    .putString("page_" + desktopAmendment, new Gson().toJson(pageList)).apply();
                        }
                    }
                    // Turns the last index into a count: the example above gives all_page = 2, and
                    // no grid pages gives 0.
                    desktopAmendment++;
                    appContext.getSharedPreferences("Prefe", 0).edit()
                            .putInt("all_page", desktopAmendment).apply();
                    // Clear the stale pages left behind by an earlier, longer save
                    for (int i = desktopAmendment; i < 100; i++) {
                        // Stops at the first empty page_i, so only a contiguous run of old keys is
                        // cleared, at most up to page_99.
                        if (!appContext.getSharedPreferences("Prefe", 0).getString("page_" + i, "").isEmpty()) {
                            appContext.getSharedPreferences("Prefe", 0).edit().putString("page_" + i,
                                    "").apply();
                            appContext.getSharedPreferences("Prefe", 0).edit().putString("matrix_" + i,
                                    "").apply();
                        } else break;
                    }
                }
                // The dock check is independent of the page check, so a save whose page generation
                // is stale can still write the dock if its dock generation is current.
                if (dockLayout != null && dockSave == dockGeneration) {
                    ArrayList<DesktopItem> dockList = new ArrayList<>();
                    // Dock entries are apps or folders only; any other view is left out of
                    // view_bot.
                    for (DraggableAppView currentDraggable : dockCopy) {
                        if (currentDraggable.getApps() instanceof AppItem) {
                            DesktopItem editedApp = new DesktopItem();
                            editedApp.posX = currentDraggable.getTranX();
                            editedApp.posY = currentDraggable.getTranY();
                            editedApp.appItem = toSavedApp((AppItem) currentDraggable.getApps());
                            dockList.add(editedApp);
                        } else if (currentDraggable.getApps() instanceof Folder) {
                            DesktopItem editedFolder = toSavedGroup((FolderIcon) currentDraggable);
                            dockList.add(editedFolder);
                        }
                    }
                    appContext.getSharedPreferences("Prefe", 0).edit().putString("view_bot", new Gson().toJson(dockList)).apply();
                }
                }
            }
        })).start();
    }
}
