/*
 * Orders app items by comparing their label strings with String.compareTo, which is case-sensitive
 * and lexicographic.
 */
package app.hiddenapps;

import app.data.AppItem;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator<AppItem> {
	@Override
	public final int compare(AppItem lhs, AppItem rhs) {
		return lhs.label.compareTo(rhs.label);
	}
}
