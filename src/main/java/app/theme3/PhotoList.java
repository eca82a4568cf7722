package app.theme3;

import app.data.WidgetItem;

import app.annotation.FieldKey;

import java.util.ArrayList;

public final class PhotoList extends WidgetItem {

    @FieldKey("pos")
    public int position;

    /**
     * Final, so photos are added or removed in place, never replaced.
     */
    @FieldKey("arrPhoto")
    public final ArrayList<String> photos = new ArrayList<>();

    public PhotoList(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
    }
}
