/*
 * Lays out launcher views on a swipeable page whose grid is four cells wide and rowCount cells
 * tall, and tracks which cells are taken in matrix. Views are built from data items by
 * createLauncher, addLauncher and addWidget. They are kept in launchers and placed through
 * addToGrid and tryPlaceAt, which mark cells with the item's area and move the view to a pixel
 * position scaled from the display width. While an item is dragged, onPageChanged maps the hovered
 * cell index to an anchor, moves or swaps the dragged item, then frees the marks of smaller items
 * and re-packs them in LauncherOrder order. Removals free the removed item's cells before calling
 * placeAppsOnGrid, and page, drag and indicator events are passed on to every launcher.
 */
package app.homewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util2.AppSettings;
import app.dock2.IndicatorStyle;

import app.dragicon.AnimatedCardView;
import app.dragicon.AnimatedDrawableCardView;
import app.dragicon.AppWidgetCardView;
import app.dragicon.ClockCardView;
import app.dragicon.ContactCardView;
import app.dragicon.ContentCardView;
import app.dragicon.DragListener;
import app.dragicon.DraggableAppView;
import app.dragicon.FolderIcon;
import app.dragicon.PreviewImageView;
import app.dragicon.RingIcon;
import app.dragicon.SingleAppIcon;

import app.data.AppItem;
import app.data.Folder;
import app.data.GridItem;
import app.data.WidgetItem;

import app.theme3.AvatarTheme;
import app.theme3.BackgroundTheme;
import app.theme3.CalendarTheme;
import app.theme3.CityTheme;
import app.theme3.ChatTheme;
import app.theme3.ColorTheme;
import app.theme3.ContactList;
import app.theme3.ListTheme;
import app.theme3.NoteTheme;
import app.theme3.PhotoList;
import app.theme3.PlainTheme;

import java.util.ArrayList;
import java.util.Collections;

public final class AppGridLayout extends SwipePage {

    /**
     * Launcher views in placement order: the re-pack passes walk this list front to back, so
     * earlier entries claim free cells first, and sortLaunchers reorders it by LauncherOrder.
     * Removal paths take an entry out of the list before re-packing, so a removed view is not
     * placed again.
     */
    public final ArrayList<DraggableAppView> launchers = new ArrayList<>();

    // Grid occupancy: 0=free, 1=small (1x1), 4=medium (2x2), 8=large (2x4), 16=extra-large (4x4)
    public int[][] matrix;
    /**
     * Receives touch results from every launcher registered by addToGrid or addLauncher, and page
     * notifications when a BackgroundTheme item is added or removed.
     */
    public DragListener dragCallback;
    /**
     * View being dragged; bindItem sets it and removeItem(DraggableAppView) clears it.
     * onPageChanged does nothing while it is null, but placeSmallerApps and swapDraggedWith
     * dereference it, so they must run only during a drag.
     */
    public DraggableAppView selected;

    /**
     * True when the ratio computed in initLayout is below 0.465; it raises the grid's top offset
     * from 6.4% to 7.4% of the display width.
     */
    public boolean narrowScreen;
    /**
     * Grid height in cells; setRow and setMatrixApp use it as the second dimension of a new
     * matrix, whose first dimension is 4.
     */
    public int rowCount;

    public AppGridLayout(Context context) {
        super(context);
    }

    /**
     * Removes the app from the first folder that holds it and redraws that folder's icon; later
     * folders are not checked. A launcher whose item is a Folder is cast to FolderIcon, so folder
     * items must be shown by FolderIcon views.
     */
    public final void refreshGroupFor(AppItem app) {
        for (DraggableAppView launcher : launchers) {
            if (launcher.getApps() instanceof Folder && ((Folder) launcher.getApps()).removeItem(app.packageName, app.className)) {
                ((FolderIcon) launcher).refreshFolder();
                break;
            }
        }
    }

    /**
     * Re-packs 1x1 items when filterExclude is null or is itself 1x1. Every other item of area at
     * most 1 is moved, in list order, to the first cell still at 0 and that cell is marked. The
     * scan runs the second index (the vertical one, named column here) in the outer loop and the
     * horizontal index 0 to 3 in the inner loop. Callers clear the 1x1 marks first so the pass
     * rebuilds them; for example, with (0,0) and (1,0) held by a widget, the first icon lands at
     * (2,0).
     */
    public final void placeAppsOnGrid(GridItem filterExclude) {
        // Margins and cell sizes are percentages of the display width, so the grid scales with it:
        // at 1000 px wide a cell is 230 by 244 px, the left margin is 40 px and the top offset is
        // 64 px (74 px on a narrow screen) plus marTop.
        float pixelSizeTop;
        if (narrowScreen) {
            pixelSizeTop = getResources().getDisplayMetrics().widthPixels * 7.4F / 100.0F;
        } else {
            pixelSizeTop = getResources().getDisplayMetrics().widthPixels * 6.4F / 100.0F;
        }

        float pixelSizeLeft = getResources().getDisplayMetrics().widthPixels * 4.0F / 100.0F;
        float mWidth = getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F;
        float mHeight = getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;

        for (DraggableAppView launcher : launchers) {
            GridItem gridItem = launcher.getApps();

            if (filterExclude == null || filterExclude != gridItem) {
                if (filterExclude != null && filterExclude.area() != 1) {
                    if (filterExclude == null ? gridItem.area() <= 1 : gridItem.area() < filterExclude.area()) {
                        int cellHeight = matrix[0].length;
                    }
                } else if (gridItem.area() <= 1) {
                    int column = 0;
                    boolean placed = false;
                    // Only the first free cell is tried
                    while (column < matrix[0].length && !placed) {
                        int row = 0;
                        while (row < 4) {
                            if (matrix[row][column] == 0) {
                                // The horizontal index times the cell width plus the left margin
                                // gives x; the vertical index times the cell height plus the top
                                // offset gives y. With the sizes above, cell (1,2) maps to x 270
                                // and y 552 plus marTop.
                                float targetX = row * mWidth + pixelSizeLeft;
                                float targetY = column * mHeight + (marTop + pixelSizeTop);
                                if (gridItem.area() == 1) {
                                    markBlock(row, column, gridItem.area());
                                    launcher.moveTo(targetX, targetY, dragging);
                                } else if (gridItem.area() == 4) {
                                    if ((row % 2 == 0) && (column % 2 == 0) && column < matrix[0].length - 1) {
                                        markBlock(row, column, gridItem.area());
                                        launcher.moveTo(targetX, targetY, dragging);
                                        ((WidgetItem) gridItem).positionX = row;
                                        ((WidgetItem) gridItem).positionY = column;
                                    }
                                } else if (gridItem.area() == 8) {
                                    if ((row == 0) && (column % 2 == 0) && column < matrix[0].length - 1) {
                                        markBlock(row, column, gridItem.area());
                                        launcher.moveTo(targetX, targetY, dragging);
                                        ((WidgetItem) gridItem).positionX = row;
                                        ((WidgetItem) gridItem).positionY = column;
                                    }
                                } else if (gridItem.area() == 16 && (row == 0) && (column % 2 == 0) && column < matrix[0].length - 3) {
                                    markBlock(row, column, gridItem.area());
                                    launcher.moveTo(targetX, targetY, dragging);
                                    ((WidgetItem) gridItem).positionX = row;
                                    ((WidgetItem) gridItem).positionY = column;
                                }
                                placed = true;
                                break;
                            }
                            row++;
                        }
                        column++;
                    }
                }
            }
        }
    }

    /**
     * Moves each item smaller than maxArea, except the dragged one, into the first free cell,
     * scanned row by row, where its block may start. The larger block just placed keeps its cells.
     */
    public final void placeSmallerApps(int maxArea) {
        float pixelSizeTop;
        if (narrowScreen) {
            pixelSizeTop = getResources().getDisplayMetrics().widthPixels * 7.4F / 100.0F;
        } else {
            pixelSizeTop = getResources().getDisplayMetrics().widthPixels * 6.4F / 100.0F;
        }

        float pixelSizeLeft = getResources().getDisplayMetrics().widthPixels * 4.0F / 100.0F;
        float mWidth = getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F;
        float mHeight = getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;

        for (DraggableAppView launcher : launchers) {
            GridItem gridItem = launcher.getApps();
            // selected must be set, because its item is compared here to skip the dragged item. An
            // item whose block can start in no free cell stays where it is and marks nothing.
            if (gridItem.area() < maxArea && gridItem != selected.getApps() && matrix[0].length > 0) {
                // Labeled so that a successful placement leaves both scanning loops at once and
                // the next launcher is handled.
                search:
                for (int y = 0; y < matrix[0].length; y++)
                for (int row = 0; row < 4; row++) {
                    // Alignment follows tryPlaceAt: a 2x2 needs an even horizontal index and an
                    // even y below the last row, so with five rows it may start only at y 0 or 2.
                    // 4x2 and 4x4 blocks must start at horizontal index 0.
                    if (matrix[row][y] == 0) {
                        float targetX = row * mWidth + pixelSizeLeft;
                        float targetY = y * mHeight + (marTop + pixelSizeTop);
                        if (gridItem.area() == 1) {
                            markBlock(row, y, gridItem.area());
                            launcher.moveTo(targetX, targetY, dragging);
                            break search;
                        }

                        if (gridItem.area() == 4) {
                            if (row % 2 == 0 && y % 2 == 0 && y < matrix[0].length - 1) {
                                markBlock(row, y, gridItem.area());
                                launcher.moveTo(targetX, targetY, dragging);
                                ((WidgetItem) gridItem).positionX = row;
                                ((WidgetItem) gridItem).positionY = y;
                                break search;
                            }
                        } else if (gridItem.area() == 8) {
                            if (row == 0 && y % 2 == 0 && y < matrix[0].length - 1) {
                                markBlock(row, y, gridItem.area());
                                launcher.moveTo(targetX, targetY, dragging);
                                ((WidgetItem) gridItem).positionX = row;
                                ((WidgetItem) gridItem).positionY = y;
                                break search;
                            }
                        } else if (gridItem.area() == 16 && row == 0) {
                            if (y % 2 == 0 && y < matrix[0].length - 3) {
                                markBlock(row, y, gridItem.area());
                                launcher.moveTo(targetX, targetY, dragging);
                                ((WidgetItem) gridItem).positionX = row;
                                ((WidgetItem) gridItem).positionY = y;
                                break search;
                            }
                            row++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Zeroes the cells markBlock sets for a block of this size anchored at (x, y). An anchor of -1
     * on either axis means the item holds no cells, and nothing is cleared. Sizes 8 and 16 reach
     * x+3, so their anchor must have x = 0.
     */
    public final void clearBlock(int x, int y, int size) {
        if (x != -1 && y != -1) {
            matrix[x][y] = 0;
            if (size >= 4) {
                matrix[x + 1][y] = 0;
                matrix[x][y + 1] = 0;
                matrix[x + 1][y + 1] = 0;
            }

            if (size >= 8) {
                matrix[x + 2][y] = 0;
                matrix[x + 3][y] = 0;
                matrix[x + 2][y + 1] = 0;
                matrix[x + 3][y + 1] = 0;
            }

            if (size >= 16) {
                matrix[x][y + 2] = 0;
                matrix[x + 1][y + 2] = 0;
                matrix[x + 2][y + 2] = 0;
                matrix[x + 3][y + 2] = 0;
                matrix[x][y + 3] = 0;
                matrix[x + 1][y + 3] = 0;
                matrix[x + 2][y + 3] = 0;
                matrix[x + 3][y + 3] = 0;
            }
        }
    }

    /**
     * Frees every cell whose mark is at most maxLevel. clearCellsAtMost(1) drops all 1x1 marks and
     * keeps widget blocks, so a following placeAppsOnGrid can re-pack the icons.
     */
    public final void clearCellsAtMost(int maxLevel) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                if (matrix[i][j] <= maxLevel) {
                    matrix[i][j] = 0;
                }
            }
        }
    }

    /**
     * Strict version of clearCellsAtMost: clearCellsBelow(8) frees 1x1 and 2x2 marks and keeps 4x2
     * and 4x4 blocks, so placeSmallerApps can re-pack everything smaller than the block just
     * placed.
     */
    public final void clearCellsBelow(int minLevel) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                if (matrix[i][j] < minLevel) {
                    matrix[i][j] = 0;
                }
            }
        }
    }

    /**
     * Writes size into every cell of the block. Size 1 covers (x,y), 4 adds the 2x2 square, 8
     * widens it to four columns over two rows, and 16 makes it four by four. For example,
     * markBlock(0, 2, 8) fills x 0 to 3 at y 2 and 3 with 8. Existing marks are overwritten, so
     * callers check or clear the cells first.
     */
    public final void markBlock(int x, int y, int size) {
        matrix[x][y] = size;
        if (size >= 4) {
            matrix[x + 1][y] = size;
            matrix[x][y + 1] = size;
            matrix[x + 1][y + 1] = size;
        }

        if (size >= 8) {
            matrix[x + 2][y] = size;
            matrix[x + 3][y] = size;
            matrix[x + 2][y + 1] = size;
            matrix[x + 3][y + 1] = size;
        }

        if (size >= 16) {
            matrix[x][y + 2] = size;
            matrix[x + 1][y + 2] = size;
            matrix[x + 2][y + 2] = size;
            matrix[x + 3][y + 2] = size;
            matrix[x][y + 3] = size;
            matrix[x + 1][y + 3] = size;
            matrix[x + 2][y + 3] = size;
            matrix[x + 3][y + 3] = size;
        }

    }

    /**
     * Stores the top margin and the drag listener, and sets narrowScreen from
     * AppSettings.getSmallSize as the first value divided by the second. A second value of zero is
     * replaced by the display height so the ratio stays finite. For example, 1080 over 2400 gives
     * 0.45, below 0.465, so the screen counts as narrow; 1080 over 1920 gives 0.5625, which does
     * not.
     */
    public final void initLayout(int marTop, DragListener listener) {
        this.marTop = marTop;
        dragCallback = listener;
        int[] smallSettings = AppSettings.getSmallSize(getContext());
        if (smallSettings[1] == 0) {
            smallSettings[1] = getResources().getDisplayMetrics().heightPixels;
        }
        final float aspectRatio = (float) smallSettings[0] / smallSettings[1];
        narrowScreen = !(aspectRatio >= 0.465f);
    }

    /**
     * Marks the block anchored at (gridX, gridY), adds the view sized to the block when asked, and
     * moves it to the cell's pixel position. It returns false and changes nothing when the anchor
     * breaks the alignment rule for the item's area. Occupancy is not checked here. Items larger
     * than 1x1 are cast to WidgetItem, and their anchor is stored in positionX and positionY.
     */
    public final boolean tryPlaceAt(int gridX, int gridY, DraggableAppView launcher, boolean addToView) {
        float pixelSizeTop;
        if (narrowScreen) {
            pixelSizeTop = getResources().getDisplayMetrics().widthPixels * 7.4F / 100.0F;
        } else {
            pixelSizeTop = getResources().getDisplayMetrics().widthPixels * 6.4F / 100.0F;
        }

        float mWidth = getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F;
        float mHeight = getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;
        float pixelSizeLeft = getResources().getDisplayMetrics().widthPixels * 4.0F / 100.0F;
        float screenTarget = gridX * mWidth + pixelSizeLeft;
        float mY = gridY * mHeight + (pixelSizeTop + marTop);
        GridItem gridItem = launcher.getApps();

        // A 1x1 item fits at any anchor, so this branch always returns true.
        if (gridItem.area() == 1) {
            markBlock(gridX, gridY, gridItem.area());
            if (addToView) {

                addView(launcher, (int) mWidth, (int) mHeight);
            }
            launcher.moveTo(screenTarget, mY, false);
            return true;
        }
        if (gridItem.area() == 4) {
            // With six rows a 2x2 may start at x 0 or 2 and y 0, 2 or 4; gridY must be below the
            // last row so the block's lower half stays in the grid.
            if ((gridX % 2 == 0 && gridY % 2 == 0) && gridY < matrix[0].length - 1) {
                markBlock(gridX, gridY, gridItem.area());
                if (addToView) {

                    // The cast binds before the multiplication, so the width is the truncated cell
                    // width doubled, as in addSizedView: at 1080 px wide that is 248 times 2, or
                    // 496 px.
                    addView(launcher, (int) mWidth * 2, (int) mHeight * 2);
                }
                launcher.moveTo(screenTarget, mY, false);
                ((WidgetItem) launcher.getApps()).positionX = gridX;
                ((WidgetItem) launcher.getApps()).positionY = gridY;
                return true;
            }
        } else if (gridItem.area() == 8) {
            if ((gridX == 0 && gridY % 2 == 0) && gridY < matrix[0].length - 1) {
                markBlock(gridX, gridY, gridItem.area());
                if (addToView) {

                    addView(launcher, (int) mWidth * 4, (int) mHeight * 2);
                }
                launcher.moveTo(screenTarget, mY, false);
                ((WidgetItem) launcher.getApps()).positionX = gridX;
                ((WidgetItem) launcher.getApps()).positionY = gridY;
                return true;
            }
        } else if (gridItem.area() == 16 && (gridX == 0 && gridY % 2 == 0) && gridY < matrix[0].length - 3) {
            markBlock(gridX, gridY, gridItem.area());
            if (addToView) {

                addView(launcher, (int) mWidth * 4, (int) mHeight * 4);
            }
            launcher.moveTo(screenTarget, mY, false);
            ((WidgetItem) launcher.getApps()).positionX = gridX;
            ((WidgetItem) launcher.getApps()).positionY = gridY;
            return true;
        }

        return false;
    }

    @Override
    public final void scrollToPage(int page, int offset) {
        // Scrolling is handled only when there are more than three pages. With the RING indicator,
        // launchers enter ring state if the requested page is less than two pages from
        // currentPage, and are reset otherwise.
        if (pageCount > 3) {
            super.scrollToPage(page, offset);
            if (statusListener == IndicatorStyle.RING) {
                if (Math.abs(page - currentPage) < 2) {
                    for (DraggableAppView launcher : launchers) {
                        launcher.enterRingState();
                    }
                } else {
                    for (DraggableAppView launcher : launchers) {
                        launcher.resetState();
                    }
                }
            }
        }
    }

    @Override
    public final void bindItem(DraggableAppView launcher) {
        this.selected = launcher;
        if (indexOfChild(launcher) == -1) {
            addToGrid(launcher);
        }
    }

    @Override
    public final void reset() {
        final boolean themeLauncher = AppSettings.isThemeLauncher(getContext());
        for (DraggableAppView launcher : launchers) {
            launcher.updateDeleteTheme(themeLauncher);
        }
    }

    @Override
    public final void updateEntry(String packageName, String className) {
        for (int index = launchers.size() - 1; index >= 0; index--) {
            GridItem gridItem = launchers.get(index).getApps();
            if (gridItem instanceof AppItem) {
                AppItem appItem = (AppItem) gridItem;
                if (packageName.equals(appItem.packageName) && className.equals(appItem.className)) {
                    animateRemove(launchers.get(index));
                    continue;
                }
            } else if (gridItem instanceof Folder) {
                FolderIcon folder = (FolderIcon) launchers.get(index);
                ArrayList<AppItem> folderItems = ((Folder) folder.getApps()).items;
                boolean found = false;
                for (int i = 0; i < folderItems.size(); i++) {
                    if (packageName.equals(folderItems.get(i).packageName) && className.equals(folderItems.get(i).className)) {
                        folderItems.remove(i);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue;
                }
                if (folderItems.size() > 1) {
                    folder.persistFolder((Folder) folder.getApps());
                    continue;
                }
                // The folder view now shows the remaining app alone. Its delete button is hidden
                // in ring state when that app is flagged system.
                if (folderItems.size() == 1) {
                    boolean removedSystem = folderItems.get(0).system;
                    folder.setApps(folderItems.get(0));
                    folder.animateIn();
                    if (removedSystem && folder.state == IndicatorStyle.RING) {
                        folder.hideDeleteButton();
                    }
                }
            } else if (gridItem instanceof BackgroundTheme) {
                // BackgroundTheme items match on package alone. The listener gets the item's id,
                // narrowed to int, before the view is animated out.
                BackgroundTheme namedEntry = (BackgroundTheme) gridItem;
                if (namedEntry.packageName.equals(packageName)) {
                    dragCallback.onPageChanged((int) namedEntry.itemId);
                    animateRemove(launchers.get(index));
                }
            }
        }

    }

    @Override
    public final void onPageChanged(int cell) {
        try {
            if ((selected != null) && (indexOfChild(selected)) != -1) {
                if (selected.getApps().area() == 1) {
                    int col = cell % 4;
                    int row = cell / 4;
                    // A 1x1 item moves only onto a free cell or another icon, never onto a widget
                    // block. The other icons are packed around it, the list is sorted, and all
                    // icons, the dragged one included, are packed again in sorted order, so its
                    // list position decides its final cell.
                    if (matrix[col][row] <= 1) {
                        clearCellsAtMost(1);
                        tryPlaceAt(col, row, selected, false);
                        placeAppsOnGrid(selected.getApps());
                        sortLaunchers();
                        clearCellsAtMost(1);
                        placeAppsOnGrid(null);
                    }
                    return;
                } else if (selected.getApps().area() == 4) {
                    // Cells 0, 1, 4 and 5 form the top-left quadrant anchored at (0,0), and the
                    // later tests map the other quadrants the same way. The anchor must hold
                    // nothing larger than a 2x2. If another 2x2 is there, swapDraggedWith moves it
                    // to the dragged item's old anchor, whose cells still hold 4, so nothing is
                    // cleared; otherwise the dragged item's old block is freed.
                    if (containsIndex(cell, 0, 1, 4, 5) && matrix[0][0] <= 4) {
                        if (matrix[0][0] == 4) {
                            swapDraggedWith(0, 0);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        tryPlaceAt(0, 0, selected, false);
                        // Only 1x1 marks are freed here, so other 2x2 and larger blocks keep their
                        // cells while the icons are re-packed around them.
                        clearCellsBelow(4);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                    if (containsIndex(cell, 2, 3, 6, 7) && matrix[2][0] <= 4) {
                        if (matrix[2][0] == 4) {
                            swapDraggedWith(2, 0);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        tryPlaceAt(2, 0, selected, false);
                        clearCellsBelow(4);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                    if (containsIndex(cell, 8, 9, 12, 13) && matrix[0][2] <= 4) {
                        if (matrix[0][2] == 4) {
                            swapDraggedWith(0, 2);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        tryPlaceAt(0, 2, selected, false);
                        clearCellsBelow(4);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                    if (containsIndex(cell, 10, 11, 14, 15) && matrix[2][2] <= 4) {
                        if (matrix[2][2] == 4) {
                            swapDraggedWith(2, 2);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        tryPlaceAt(2, 2, selected, false);
                        clearCellsBelow(4);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                    // The third pair of rows exists only when the grid has six rows.
                    if (containsIndex(cell, 16, 17, 20, 21) && matrix[0].length > 5 && matrix[0][4] <= 4) {
                        if (matrix[0][4] == 4) {
                            swapDraggedWith(0, 4);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        tryPlaceAt(0, 4, selected, false);
                        clearCellsBelow(4);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                    if (containsIndex(cell, 18, 19, 22, 23) && matrix[0].length > 5 && matrix[2][4] <= 4) {
                        if (matrix[2][4] == 4) {
                            swapDraggedWith(2, 4);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        tryPlaceAt(2, 4, selected, false);
                        clearCellsBelow(4);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                } else if (selected.getApps().area() == 8) {
                    // A 4x2 block spans the full width: cells 0 to 7 choose y 0, cells 8 to 15
                    // choose y 2, and cells from 16 on choose y 4 when there are six rows.
                    if (cell < 8 && matrix[0][0] <= 8) {
                        if (matrix[0][0] == 8) {
                            swapDraggedWith(0, 0);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        // Clearing below 8 also frees the 2x2 widgets, so placeSmallerApps places
                        // them again together with the icons once the 4x2 block is marked.
                        clearCellsBelow(8);
                        tryPlaceAt(0, 0, selected, false);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                    if (cell >= 8 && cell < 16 && matrix[0][2] <= 8) {
                        if (matrix[0][2] == 8) {
                            swapDraggedWith(0, 2);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        clearCellsBelow(8);
                        tryPlaceAt(0, 2, selected, false);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                    if (cell >= 16 && matrix[0].length > 5 && matrix[0][4] <= 8) {
                        if (matrix[0][4] == 8) {
                            swapDraggedWith(0, 4);
                        } else {
                            clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                        }
                        clearCellsBelow(8);
                        tryPlaceAt(0, 4, selected, false);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                } else if (selected.getApps().area() == 16) {
                    // A 4x4 block is always freed and re-anchored at y 0 for cells 0 to 7, or at y
                    // 2 otherwise; every smaller item is then re-packed around it.
                    clearBlock(((WidgetItem) selected.getApps()).positionX, ((WidgetItem) selected.getApps()).positionY, selected.getApps().area());
                    if (cell < 8) {
                        clearCellsBelow(16);
                        tryPlaceAt(0, 0, selected, false);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    } else {
                        clearCellsBelow(16);
                        tryPlaceAt(0, 2, selected, false);
                        placeSmallerApps(selected.getApps().area());
                        sortLaunchers();
                        return;
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    public final void onPageScrolled(float fraction, int position) {
        if (pageCount > 3) {
            super.onPageScrolled(fraction, position);
        }
    }

    @Override
    public final void removeItem(String itemKey) {
        for (int index = launchers.size() - 1; index >= 0; index--) {
            GridItem gridItem = launchers.get(index).getApps();
            if (gridItem instanceof AppItem) {
                if (itemKey.equals(((AppItem) gridItem).packageName)) {
                    animateRemove(launchers.get(index));
                    continue;
                }
            } else if (gridItem instanceof Folder) {
                FolderIcon folder = (FolderIcon) launchers.get(index);
                ArrayList<AppItem> folderItems = ((Folder) folder.getApps()).items;
                boolean found = false;
                for (int i = 0; i < folderItems.size(); i++) {
                    if (itemKey.equals(folderItems.get(i).packageName)) {
                        folderItems.remove(i);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    continue;
                }
                if (folderItems.size() > 1) {
                    folder.persistFolder((Folder) folder.getApps());
                    continue;
                }
                if (folderItems.size() == 1) {
                    boolean removedSystem = folderItems.get(0).system;
                    folder.setApps(folderItems.get(0));
                    folder.animateIn();
                    if (removedSystem && folder.state == IndicatorStyle.RING) {
                        folder.hideDeleteButton();
                    }
                }
            } else if (gridItem instanceof BackgroundTheme) {
                BackgroundTheme namedEntry = (BackgroundTheme) gridItem;
                if (namedEntry.packageName.equals(itemKey)) {
                    dragCallback.onPageChanged((int) namedEntry.itemId);
                    animateRemove(launchers.get(index));
                }
            }
        }
    }

    @Override
    public final void removeItem(DraggableAppView launcher) {
        selected = null;
        if (indexOfChild(launcher) != -1) {
            removeView(launcher);
            launchers.remove(launcher);

            if (launcher instanceof FolderIcon) {
                clearCellsAtMost(launcher.getApps().area());
            } else if ((launcher.getApps()) instanceof WidgetItem) {

                WidgetItem item = (WidgetItem) (launcher.getApps());
                clearBlock(item.positionX, item.positionY, item.area());
                clearCellsBelow(launcher.getApps().area());
            }

            placeAppsOnGrid(launcher.getApps());
        }
    }

    @Override
    public final void refreshItems() {
        for (DraggableAppView launcher : launchers) {
            if (launcher instanceof AnimatedCardView) {
                ((AnimatedCardView) launcher).clearState();
            }
        }
    }

    @Override
    public final void onPageHidden() {
        if (dragging) {
            for (DraggableAppView launcher : launchers) {
                launcher.onReset();
            }
        }
    }

    @Override
    public final void onPageShown() {
        for (DraggableAppView launcher : launchers) {
            if (launcher instanceof AnimatedDrawableCardView) {
                ((AnimatedDrawableCardView) launcher).clearState();
            }
        }
    }

    /**
     * Picks the view type from the item. An AppItem with iconStyle 1 gets RingIcon, 2 gets
     * SingleAppIcon and any other style gets FolderIcon; a WidgetItem gets AnimatedCardView, and
     * anything else gets FolderIcon. The view is placed only when hasFreeSpace finds room for its
     * area; otherwise it is returned unregistered and unattached.
     */
    public final DraggableAppView createLauncher(GridItem mApps) {
        DraggableAppView launcher = null;
        if (mApps instanceof AppItem) {
            AppItem appItem = (AppItem) mApps;
            if (appItem.iconStyle == 1) {
                launcher = new RingIcon(getContext());
            } else if (appItem.iconStyle == 2) {
                launcher = new SingleAppIcon(getContext());
            } else {
                launcher = new FolderIcon(getContext());
            }
        } else if (mApps instanceof WidgetItem) {
            launcher = new AnimatedCardView(getContext());
        }
        if (launcher == null) {
            launcher = new FolderIcon(getContext());
        }
        launcher.setApps(mApps);
        int colorLabel = AppSettings.getColorLabel(getContext());
        launcher.labelView.setTextColor(colorLabel);
        if (hasFreeSpace(mApps.area())) {
            addToGrid(launcher);
        }
        return launcher;
    }

    /**
     * Registers the launcher and places it; createLauncher and addWidget call hasFreeSpace before
     * calling this.
     */
    public final void addToGrid(DraggableAppView launcher) {
        launcher.setItemTouchResult(dragCallback);
        launchers.add(launcher);

        // Defaults to the top-left cell when no free block is found
        int cellColumn = 0;
        int cellRow = 0;
        int area = launcher.getApps().area();
        search:
        {
            // Card views look for the first fully free block: a 2x2 scans even y downward with x 0
            // and then 2, and a 4x2 scans even y across the full width.
            if (area == 4) {
                for (int i = 0; i < matrix[0].length - 1; i += 2) {
                    for (int j = 0; j < 2; ++j) {
                        if (matrix[j * 2][i] == 0 && matrix[j * 2 + 1][i] == 0 && matrix[j * 2][i + 1] == 0 && matrix[j * 2 + 1][i + 1] == 0) {
                            cellColumn = j * 2;
                            cellRow = i;
                            break search;
                        }
                    }
                }
            } else if (area == 8) {
                for (int i = 0; i < matrix[0].length - 1; i += 2) {
                    if (matrix[0][i] == 0 && matrix[1][i] == 0 && matrix[2][i] == 0 && matrix[3][i] == 0 && matrix[0][i + 1] == 0 && matrix[1][i + 1] == 0 && matrix[2][i + 1] == 0 && matrix[3][i + 1] == 0) {
                        cellColumn = 0;
                        cellRow = i;
                        break search;
                    }
                }
            } else {
                // Other areas test anchors y 0 and 2, and the number of rows checked follows the
                // grid height: four rows with six, three with five, and two otherwise.
                for (int i = 0; i < 3; i += 2) {
                    if (matrix[0].length == 6) {
                        if (matrix[0][i] == 0 && matrix[1][i] == 0 && matrix[2][i] == 0 && matrix[3][i] == 0 && matrix[0][i + 1] == 0 && matrix[1][i + 1] == 0 && matrix[2][i + 1] == 0 && matrix[3][i + 1] == 0 && matrix[0][i + 2] == 0 && matrix[1][i + 2] == 0 && matrix[2][i + 2] == 0 && matrix[3][i + 2] == 0 && matrix[0][i + 3] == 0 && matrix[1][i + 3] == 0 && matrix[2][i + 3] == 0 && matrix[3][i + 3] == 0) {
                            cellColumn = 0;
                            cellRow = i;
                            break search;
                        }
                    } else if (matrix[0].length == 5) {
                        if (matrix[0][i] == 0 && matrix[1][i] == 0 && matrix[2][i] == 0 && matrix[3][i] == 0 && matrix[0][i + 1] == 0 && matrix[1][i + 1] == 0 && matrix[2][i + 1] == 0 && matrix[3][i + 1] == 0 && matrix[0][i + 2] == 0 && matrix[1][i + 2] == 0 && matrix[2][i + 2] == 0 && matrix[3][i + 2] == 0) {
                            cellColumn = 0;
                            cellRow = i;
                            break search;
                        }
                    } else if (matrix[0][i] == 0 && matrix[1][i] == 0 && matrix[2][i] == 0 && matrix[3][i] == 0 && matrix[0][i + 1] == 0 && matrix[1][i + 1] == 0 && matrix[2][i + 1] == 0 && matrix[3][i + 1] == 0) {
                        cellColumn = 0;
                        cellRow = i;
                        break search;
                    }
                }
            }
        }

        // Cards go straight to the anchor found above. Other views take the first free cell,
        // scanned with y outer and x inner, at which tryPlaceAt accepts the item. If no cell
        // qualifies, the launcher stays listed without being added as a view.
        if (launcher instanceof AnimatedCardView) {
            tryPlaceAt(cellColumn, cellRow, launcher, true);
        } else {

            for (int j = 0; j < matrix[0].length; ++j) {
                for (int i = 0; i < 4; ++i) {
                    if (matrix[i][j] == 0 && tryPlaceAt(i, j, launcher, true)) {
                        return;
                    }
                }
            }

        }
    }

    /**
     * Builds the same view type as createLauncher, registers it and attaches it sized to its area,
     * but marks no cells and sets no position, leaving placement to the caller.
     */
    public final DraggableAppView addLauncher(GridItem mApps) {
        DraggableAppView launcher = null;
        if (mApps instanceof AppItem) {
            AppItem appItem = (AppItem) mApps;
            if (appItem.iconStyle == 1) {
                launcher = new RingIcon(getContext());
            } else if (appItem.iconStyle == 2) {
                launcher = new SingleAppIcon(getContext());
            } else {
                launcher = new FolderIcon(getContext());
            }
        } else if (mApps instanceof WidgetItem) {
            launcher = new AnimatedCardView(getContext());
        }
        if (launcher == null) {
            launcher = new FolderIcon(getContext());
        }
        launcher.setApps(mApps);
        launcher.setItemTouchResult(dragCallback);
        launchers.add(launcher);
        addSizedView(launcher);
        return launcher;
    }

    /**
     * Sizes the view to its block in cells: 1 gives one cell, 4 two by two, 8 four wide by two
     * tall, and 16 four by four. At 1080 px wide a cell is 248 by 263 px, so a 2x2 widget is 496
     * by 526. Any other area leaves the view unattached.
     */
    public final void addSizedView(DraggableAppView launcher) {
        int mWidth = (int) ((getResources().getDisplayMetrics().widthPixels * 23.0F) / 100f);
        int mHeight = (int) ((getResources().getDisplayMetrics().widthPixels * 24.4F) / 100f);

        GridItem gridItem = launcher.getApps();
        if (gridItem.area() == 1) {
            addView(launcher, mWidth, mHeight);
        } else if (gridItem.area() == 4) {

            addView(launcher, mWidth * 2, mHeight * 2);
        } else if (gridItem.area() == 8) {

            addView(launcher, mWidth * 4, mHeight * 2);
        } else if (gridItem.area() == 16) {

            addView(launcher, mWidth * 4, mHeight * 4);
        }
    }

    /**
     * Returns false only when hasFreeSpace finds no room. Otherwise the widget class picks the
     * card view, which gets onDragEnded(true), is placed by addToGrid and is confirmed with a
     * long-press haptic. A BackgroundTheme card is also handed to the listener, and items of no
     * listed class create no view.
     */
    public final boolean addWidget(WidgetItem data) {
        if (!hasFreeSpace(data.area())) {
            return false;
        }

        AnimatedCardView launcher = null;

        if (data instanceof CalendarTheme || data instanceof AvatarTheme || data instanceof PhotoList || data instanceof ListTheme || data instanceof NoteTheme || data instanceof ChatTheme) {
            launcher = new PreviewImageView(getContext());
        } else if (data instanceof CityTheme) {
            launcher = new ClockCardView(getContext());
        } else if (data instanceof PlainTheme) {
            launcher = new AnimatedDrawableCardView(getContext());
        } else if (data instanceof BackgroundTheme) {
            launcher = new AppWidgetCardView(getContext());
        } else if (data instanceof ContactList) {
            launcher = new ContactCardView(getContext());
        } else if (data instanceof ColorTheme) {
            launcher = new ContentCardView(getContext());
        }

        if (launcher != null) {
            launcher.setApps(data);
            launcher.onDragEnded(true);
            addToGrid(launcher);
            this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            if (data instanceof BackgroundTheme) {
                dragCallback.onPageSelected((AppWidgetCardView) launcher);
            }
        }
        return true;
    }

    public final void applyBlurBitmap(View preview, Bitmap wallpaper, float opacity, int iconColor) {
        // Tints only folder icons that hold a Folder, and only when the target page is less than
        // two pages from the current one. The wallpaper, page position, opacity and colour are
        // passed on to sampleWallpaperTint.
        if (Math.abs(currentPage - targetPage) < 2) {
            for (DraggableAppView launcher : launchers) {
                GridItem gridItem = launcher.getApps();
                if (launcher instanceof FolderIcon && (gridItem instanceof Folder)) {
                    ((FolderIcon) launcher).sampleWallpaperTint(wallpaper, currentPage, pageCount, opacity, iconColor);
                }
            }
        }
    }

    /**
     * Finds the first widget anchored at (x, y), gives it the dragged item's stored anchor and
     * animates it to the dragged view's current translation. The matrix is left as it is: callers
     * swap only on an equal mark, so the dragged item's old cells already carry the right value
     * for the moved widget. selected must hold a WidgetItem.
     */
    public final void swapDraggedWith(int x, int y) {
        int draggedX = ((WidgetItem) selected.getApps()).positionX;
        int draggedY = ((WidgetItem) selected.getApps()).positionY;
        for (DraggableAppView launcher : launchers) {
            if (!(launcher.getApps() instanceof WidgetItem)) {
                continue;
            }
            WidgetItem widget = (WidgetItem) launcher.getApps();
            if (widget.positionX == x && widget.positionY == y) {
                widget.positionX = draggedX;
                widget.positionY = draggedY;
                launcher.moveTo(selected.getTranX(), selected.getTranY(), true);
                break;
            }
        }
    }

    /**
     * Reports, without changing the grid, whether a block of this area could fit. Area 1 needs any
     * zero cell, and 4 needs a free 2x2 at even x and even y. Area 8 needs two consecutive free
     * full-width rows starting at any row. Other values test a full-width block whose height
     * follows the grid height as in addToGrid.
     */
    public final boolean hasFreeSpace(int area) {
        switch (area) {
            case 1:
                for (int col = 0; col < 4; col++) {
                    for (int row = 0; row < matrix[col].length; row++) {
                        if (matrix[col][row] == 0) return true;
                    }
                }
                return false;
            case 4:
                for (int row = 0; row < matrix[0].length - 1; row += 2) {
                    for (int col = 0; col < 4; col += 2) {
                        if (matrix[col][row] == 0 && matrix[col + 1][row] == 0 && matrix[col][row + 1] == 0 && matrix[col + 1][row + 1] == 0)
                            return true;
                    }
                }
                return false;
            case 8:
                for (int row = 0; row < matrix[0].length - 1; row++) {
                    if (matrix[0][row] == 0 && matrix[1][row] == 0 && matrix[2][row] == 0 && matrix[3][row] == 0 && matrix[0][row + 1] == 0 && matrix[1][row + 1] == 0 && matrix[2][row + 1] == 0 && matrix[3][row + 1] == 0)
                        return true;
                }
                return false;
            default:
                for (int row = 0; row < matrix[0].length - 3; row++) {
                    if (matrix[0].length == 6) {
                        if (matrix[0][row] == 0 && matrix[1][row] == 0 && matrix[2][row] == 0 && matrix[3][row] == 0 && matrix[0][row + 1] == 0 && matrix[1][row + 1] == 0 && matrix[2][row + 1] == 0 && matrix[3][row + 1] == 0 && matrix[0][row + 2] == 0 && matrix[1][row + 2] == 0 && matrix[2][row + 2] == 0 && matrix[3][row + 2] == 0 && matrix[0][row + 3] == 0 && matrix[1][row + 3] == 0 && matrix[2][row + 3] == 0 && matrix[3][row + 3] == 0) {
                            return true;
                        }
                    } else if (matrix[0].length == 5) {
                        if (matrix[0][row] == 0 && matrix[1][row] == 0 && matrix[2][row] == 0 && matrix[3][row] == 0 && matrix[0][row + 1] == 0 && matrix[1][row + 1] == 0 && matrix[2][row + 1] == 0 && matrix[3][row + 1] == 0 && matrix[0][row + 2] == 0 && matrix[1][row + 2] == 0 && matrix[2][row + 2] == 0 && matrix[3][row + 2] == 0) {
                            return true;
                        }
                    } else {
                        if (matrix[0][row] == 0 && matrix[1][row] == 0 && matrix[2][row] == 0 && matrix[3][row] == 0 && matrix[0][row + 1] == 0 && matrix[1][row + 1] == 0 && matrix[2][row + 1] == 0 && matrix[3][row + 1] == 0) {
                            return true;
                        }
                    }
                }
                return false;
        }
    }

    /**
     * Takes the launcher out of the list at once, so re-packs that run during the animation skip
     * it, then shrinks and fades it about its centre to nothing over 300 ms. When the animation
     * ends, the view is detached and, if any launchers remain, its cells are freed as in
     * removeItem before placeAppsOnGrid runs.
     */
    public final void animateRemove(final DraggableAppView launcher) {
        Log.e("bottom---" + 4, "bottom---" + 4);
        launchers.remove(launcher);
        launcher.resetState();
        launcher.setPivotX(launcher.getWidth() / 2);
        launcher.setPivotY(launcher.getHeight() / 2);
        launcher.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setDuration(300L).setInterpolator(new LinearInterpolator()).withEndAction(new Runnable() {
            @Override
            public final void run() {
                AppGridLayout.this.removeView(launcher);
                if (AppGridLayout.this.launchers.size() != 0) {
                    if (launcher instanceof FolderIcon) {
                        AppGridLayout.this.clearCellsAtMost(launcher.getApps().area());
                    } else if (launcher.getApps() instanceof WidgetItem) {
                        WidgetItem item = (WidgetItem) launcher.getApps();
                        AppGridLayout.this.clearBlock(item.positionX, item.positionY, item.area());
                        AppGridLayout.this.clearCellsBelow(launcher.getApps().area());
                    }
                    AppGridLayout.this.placeAppsOnGrid(launcher.getApps());
                }
            }
        }).start();
    }

    /**
     * Puts the largest areas first and breaks ties by getLoc, so the re-pack passes let bigger
     * items claim cells before smaller ones.
     */
    public final void sortLaunchers() {
        Collections.sort(launchers, new LauncherOrder());
    }

    /**
     * Returns the list itself, not a copy, so changes to it change what the grid places.
     */
    public ArrayList<DraggableAppView> getArrLauncher() {
        return launchers;
    }

    /**
     * Returns the occupancy array itself, not a copy.
     */
    public int[][] getMatrixApp() {
        return matrix;
    }

    /**
     * Replaces matrix with an empty 4 by rowCount grid and drops every mark; no view is moved.
     */
    public void setRow(int rowCount) {
        this.rowCount = rowCount;
        matrix = new int[4][this.rowCount];
    }


    /**
     * True when value equals any of args; false when none are given.
     */
    public final boolean containsIndex(int value, int... args) {
        for (int arg : args) {
            if (value == arg) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void startDrag() {
        dragging = true;
        for (DraggableAppView launcher : launchers) {
            launcher.onDragEnded(true);
        }
    }

    @Override
    public final void setDragState(boolean z, String pkgName) {
        this.dragging = z;
        for (DraggableAppView launcher : launchers) {
            launcher.onDragEnded(z);
            if (launcher instanceof FolderIcon) {
                ((FolderIcon) launcher).playAddAnimation(pkgName);
            }
        }
    }

    /**
     * Counts free cells: a 4 by 6 grid holding one 2x2 widget and three icons has 24 minus 4 minus
     * 3, or 17.
     */
    public int getEmptyBox() {
        int cnt = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < matrix[i].length; j++) {
                if (matrix[i][j] == 0) cnt++;
            }
        }
        return cnt;
    }

    /**
     * Adopts the given array itself, or an empty 4 by rowCount grid for null, then drops the 1x1
     * marks and re-packs icons in list order; widget marks are kept as given.
     */
    public void setMatrixApp(int[][] matrixApp) {
        this.matrix = matrixApp;

        if (this.matrix == null) {
            matrix = new int[4][rowCount];
        }

        clearCellsAtMost(1);
        placeAppsOnGrid(null);
    }

    @Override
    public void setStatus(IndicatorStyle status) {
        super.setStatus(status);
        if (status == IndicatorStyle.DEFAULT) {
            for (DraggableAppView launcher : launchers) {
                launcher.resetState();
            }
        } else if (status == IndicatorStyle.RING) {
            if (Math.abs(targetPage - currentPage) < 2) {
                for (DraggableAppView launcher : launchers) {
                    launcher.enterRingState();
                }
            }
        }
    }

    public final boolean isEmpty() {
        return launchers.size() == 0;
    }
}
