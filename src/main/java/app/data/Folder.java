/*
 * Groups app items under one label inside a single grid cell, kept in insertion order. Each lookup
 * scans the list, acts on the first item matching package and class name, then stops.
 */
package app.data;

import java.util.ArrayList;

public final class Folder extends GridItem {
    public final ArrayList<AppItem> items = new ArrayList<>();

    public Folder(String s) {
        super(s);
    }

    public Folder(AppItem _item, String s) {
        super(s);
        items.add(_item);
    }

    public final void addItem(AppItem _item) {
        items.add(_item);
    }

    /**
     * Returns whether an item was removed; a null className matches on package alone, so the first
     * item of that package goes. Returning right after remove keeps the loop from continuing over
     * the changed list.
     */
    public final boolean removeItem(String packageName, String className) {
        for (AppItem ai : items) {
            if (className != null) {
                if (ai.packageName.equals(packageName) && ai.className.equals(className)) {
                    items.remove(ai);
                    return true;
                }
            } else if (ai.packageName.equals(packageName)) {
                items.remove(ai);
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the first exact package and class match the icon path and style.
     */
    public final boolean updateIcon(int iconStyle, String packageName, String className, String path) {
        for (AppItem ai : this.items) {
            if (ai.packageName.equals(packageName) && ai.className.equals(className)) {
                ai.iconPath = path;
                ai.iconStyle = iconStyle;
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when no item matches.
     */
    public final void setCustomLabel(String packageName, String className, String label) {
        for (AppItem ai : items) {
            if (ai.packageName.equals(packageName) && ai.className.equals(className)) {
                ai.customLabel = label;
                return;
            }
        }
    }

}
