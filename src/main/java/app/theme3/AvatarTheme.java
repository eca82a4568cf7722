package app.theme3;

import app.data.WidgetItem;

import app.annotation.FieldKey;

public final class AvatarTheme extends WidgetItem {

    @FieldKey("imBg")
    public String backgroundImage;

    @FieldKey("avatar")
    public String avatar;

    @FieldKey("color1")
    public int color1;

    @FieldKey("color2")
    public int color2;

    @FieldKey("color3")
    public int color3;

    @FieldKey("colorText")
    public int colorText;

    @FieldKey("font")
    public String font;

    /**
     * Id is the current time in milliseconds with a 2 by 2 span; no field gets a default.
     */
    public AvatarTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
    }

    /**
     * Keeps the source's id, spans and label; every field is copied across.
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
