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
     * code and code1 become spanX and spanY; positions stay -1.
     */
    public WidgetItem(long id, int code, int code1, String s) {
        super(s);
        this.itemId = id;
        this.spanX = code;
        this.spanY = code1;
    }
}
