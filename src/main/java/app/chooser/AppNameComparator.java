/*
 * Orders app items by label with the label's compareTo; both arguments must be AppItem instances.
 */
package app.chooser;

import app.data.AppItem;
import app.data.GridItem;

import java.util.Comparator;

public final class AppNameComparator implements Comparator
{
    @Override
    public final int compare(Object o1, Object o2)
    {
        GridItem a1 = (AppItem) o1;
        GridItem a2 = (AppItem) o2;

        return a1.label.compareTo(a2.label);
    }
}
