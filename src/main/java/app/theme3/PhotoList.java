/*
 * Widget item holding a list of photo strings under arrPhoto and an int position under pos; the
 * list is final and filled in place.
 */
package app.theme3;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class PhotoList extends WidgetItem {

    @SerializedName("pos")
    public int position;

    @SerializedName("arrPhoto")
    public final ArrayList<String> photos = new ArrayList<>();

    public PhotoList(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
    }
}
