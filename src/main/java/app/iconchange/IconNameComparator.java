/*
 * Orders AppItem objects by label using case-sensitive String comparison, so "Zoom" sorts before
 * "apple"; a null label throws.
 */
package app.iconchange;

import app.data.AppItem;

import java.util.Comparator;

public final class IconNameComparator implements Comparator {
    public IconNameComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((AppItem) obj).label.compareTo(((AppItem) obj2).label);
    }
}
