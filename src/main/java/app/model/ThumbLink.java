/*
 * Gson model pairing a thumbnail string with a link, read from the JSON keys thumb and link.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ThumbLink {
    @SerializedName("thumb") 
    public String thumb;

    @SerializedName("link") 
    public String link;

    public ThumbLink(String thumb, String link) {
        this.thumb = thumb;
        this.link = link;
    }
}
