/*
 * Gson-mapped settings for a widget item with a style number, background image, colors, two fonts,
 * a time value, a list of IconItem entries, text content and one avatar string. A new item starts
 * with style 5; the copy constructor carries every field over.
 */
package app.theme3;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

import app.icon.IconItem;

import java.util.ArrayList;

public final class NoteTheme extends WidgetItem {

    @SerializedName("style")
    public int style;

    @SerializedName("imBg")
    public String backgroundImage;

    @SerializedName("color1")
    public int color1;

    @SerializedName("color2")
    public int color2;

    @SerializedName("color3")
    public int color3;

    @SerializedName("colorText")
    public int colorText;

    @SerializedName("font")
    public String font;

    @SerializedName("font1")
    public String secondaryFont;

    @SerializedName("time")
    public long time;

    @SerializedName("arrIcon")
    public ArrayList<IconItem> icons;

    @SerializedName("content")
    public String content;

    @SerializedName("ava1")
    public String avatar1;

    public NoteTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
        // Style starts at 5; time starts at 0 and the list, strings and fonts at null.
        this.style = 5;
    }

    public NoteTheme(NoteTheme noteTheme) {
        super(noteTheme.itemId, noteTheme.spanX, noteTheme.spanY, noteTheme.label);
        this.style = noteTheme.style;
        this.backgroundImage = noteTheme.backgroundImage;
        this.color1 = noteTheme.color1;
        this.color2 = noteTheme.color2;
        this.color3 = noteTheme.color3;
        this.colorText = noteTheme.colorText;
        this.font = noteTheme.font;
        this.secondaryFont = noteTheme.secondaryFont;
        this.time = noteTheme.time;
        // The icon list is shared, not copied, so changes to its entries or size show in both the
        // copy and the source.
        this.icons = noteTheme.icons;
        this.content = noteTheme.content;
        this.avatar1 = noteTheme.avatar1;
    }
}
