/*
 * Callbacks for choosing or deleting a WidgetConfig from an item list.
 */
package app.color;

import app.model4.WidgetConfig;

public interface ItemActionListener {
    void onItemSelected(WidgetConfig widgetConfig);
    void onItemDeleted(WidgetConfig widgetConfig);
}
