/*
 * Widget item with no settings of its own, created with 4 and 2 in the span positions.
 */
package app.theme3;

import app.data.WidgetItem;

public final class PlainTheme extends WidgetItem {

    public PlainTheme(String str) {
        super(System.currentTimeMillis(), 4, 2, str);
    }
}
