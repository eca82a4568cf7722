/*
 * Settings record for a widget item: background image, avatar, three colors, a text color and a
 * font, each read and written by Gson under its SerializedName key, so changing a key breaks data
 * saved under the old one.
 */
package app.theme3;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

public final class AvatarTheme extends WidgetItem {

    @SerializedName("imBg")
    public String backgroundImage;

    @SerializedName("avatar")
    public String avatar;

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

    public AvatarTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
    }

    /**
     * Passes the source's itemId, spans and label to the base constructor and copies every field;
     * the strings are shared, which is harmless because String is immutable.
     */
    public AvatarTheme(AvatarTheme avatarTheme) {
        super(avatarTheme.itemId, avatarTheme.spanX, avatarTheme.spanY, avatarTheme.label);
        this.backgroundImage = avatarTheme.backgroundImage;
        this.avatar = avatarTheme.avatar;
        this.color1 = avatarTheme.color1;
        this.color2 = avatarTheme.color2;
        this.color3 = avatarTheme.color3;
        this.colorText = avatarTheme.colorText;
        this.font = avatarTheme.font;
    }
}
