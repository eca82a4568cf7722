package app.data;

import app.annotation.FieldKey;

public class WidgetItem extends GridItem {
    @FieldKey("id")
    public long itemId;
    @FieldKey("locX")
    public int positionX = -1;
    @FieldKey("locY")
    public int positionY = -1;

    /**
     * code and code1 become spanX and spanY; positions stay -1.
     */
    public WidgetItem(long id, int code, int code1, String s) {
        super(s);
        this.itemId = id;
        this.spanX = code;
        this.spanY = code1;
    }
}
