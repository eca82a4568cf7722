/*
 * Gson-mapped triple of integer ids stored under the JSON keys id, text and image; the empty
 * constructor lets Gson create instances.
 */
package app.fav;

import com.google.gson.annotations.SerializedName;

public final class ViewIds {
    @SerializedName("id")
    public int id;

    @SerializedName("text")
    public int textId;

    @SerializedName("image")
    public int imageId;

    public ViewIds() {}

    public ViewIds(int id, int textId, int imageId) {
        this.id = id;
        this.textId = textId;
        this.imageId = imageId;
    }
}
