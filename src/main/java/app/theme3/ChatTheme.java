/*
 * Gson-mapped settings for a widget item with a style number, background image, colors, font, a
 * time value, a list of IconItem entries, text content and two avatar strings. A new item starts
 * with style 8 and the current time as its base id argument; the copy constructor carries
 * everything over.
 */
package app.theme3;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

import app.icon.IconItem;

import java.util.ArrayList;

public final class ChatTheme extends WidgetItem {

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

    @SerializedName("time")
    public long time;

    @SerializedName("arrIcon")
    public ArrayList<IconItem> icons;

    @SerializedName("content")
    public String content;

    @SerializedName("ava1")
    public String avatar1;

    @SerializedName("ava2")
    public String avatar2;

    public ChatTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
        // Style starts at 8; every other field stays 0 or null until set.
        this.style = 8;
    }

    public ChatTheme(ChatTheme chatTheme) {
        super(chatTheme.itemId, chatTheme.spanX, chatTheme.spanY, chatTheme.label);
        this.style = chatTheme.style;
        this.backgroundImage = chatTheme.backgroundImage;
        this.color1 = chatTheme.color1;
        this.color2 = chatTheme.color2;
        this.color3 = chatTheme.color3;
        this.colorText = chatTheme.colorText;
        this.font = chatTheme.font;
        this.time = chatTheme.time;
        // The icon list is shared, not copied, so adding to or removing from it changes the source
        // theme too.
        this.icons = chatTheme.icons;
        this.content = chatTheme.content;
        this.avatar1 = chatTheme.avatar1;
        this.avatar2 = chatTheme.avatar2;
    }
}
