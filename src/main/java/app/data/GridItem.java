/*
 * Base for grid entries: a label plus a cell span, 1 by 1 by default; area() multiplies them, so 2
 * by 3 gives 6.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

public class GridItem {
    @SerializedName("spanX")
    public int spanX = 1;
    @SerializedName("spanY")
    public int spanY = 1;
    @SerializedName("label")

    public String label;
    public final int area() {
        return spanX * spanY;
    }

    public GridItem(String _label) {
        label = _label;
    }
}
