package app.data;

import app.annotation.FieldKey;

public class GridItem {
    @FieldKey("spanX")
    public int spanX = 1;
    @FieldKey("spanY")
    public int spanY = 1;
    @FieldKey("label")

    public String label;
    /**
     * Cells covered, e.g. spanX 2 by spanY 3 gives 6.
     */
    public final int area() {
        return spanX * spanY;
    }

    public GridItem(String _label) {
        label = _label;
    }
}
