/*
 * Copies an AppItem's fields into its own public fields when constructed, so later reassignments
 * on the item do not show here.
 */
package app.model4;

import app.data.AppItem;

public final class ItemSnapshot {
    public String title;
    public String url;
    public String note;
    public int count;

    public String text;

    public String tag;
    public int type;
    public int level;

    public ItemSnapshot(AppItem item) {
        this.title = item.label;
        // Fields are not matched by name: customLabel goes to url, packageName to note, iconRes to
        // count.
        this.url = item.customLabel;
        this.note = item.packageName;
        this.count = item.iconRes;

        this.text = item.className;

        this.tag = item.iconPath;
        this.type = item.iconStyle;
        this.level = item.category;

    }

}
