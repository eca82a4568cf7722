/*
 * Sorts launcher lists for AppGridLayout.sortLaunchers, whose order decides which launcher claims
 * grid cells first.
 */
package app.homewidget;

import app.dragicon.DraggableAppView;

import java.util.Comparator;

/**
 * Orders launchers by area, largest first, then by location.
 **/
public final class LauncherOrder implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        DraggableAppView launcher = (DraggableAppView) obj;
        DraggableAppView launcher2 = (DraggableAppView) obj2;
        // Equal areas compare by the difference of getLoc values; otherwise the larger area comes
        // first, so 4 sorts before 1.
        return launcher.getApps().area() == launcher2.getApps().area() ? launcher.getLoc() - launcher2.getLoc() : launcher2.getApps().area() - launcher.getApps().area();
    }
}
