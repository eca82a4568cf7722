package app.model;

import b8.b_2;

/**
 * Plain mutable pair of a thumbnail string and a link string.
 */
public final class ThumbLink {
    @b_2("thumb") 
    public String thumb;

    @b_2("link") 
    public String link;

    public ThumbLink(String thumb, String link) {
        this.thumb = thumb;
        this.link = link;
    }
}
