/*
 * Grid entry for a widget, carrying an id, an explicit span, and a grid position stored under the
 * keys locX and locY.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class WidgetItem extends GridItem {
    @SerializedName("id")
    public long itemId;
    @SerializedName("locX")
    public int positionX = -1;
    @SerializedName("locY")
    public int positionY = -1;

    /**
     * Positions stay -1 until the widget is placed.
     */
    public WidgetItem(long id, int spanX, int spanY, String s) {
        super(s);
        this.itemId = id;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
