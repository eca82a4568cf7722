/*
 * Gson-mapped settings for a widget item with a style number, background image, colors, font,
 * colorOther and a circle flag.
 */
package app.theme3;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

public final class ColorTheme extends WidgetItem {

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

    @SerializedName("colorOther")
    public int colorOther;

    @SerializedName("circle")
    public boolean circle;

    public ColorTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
        // Style starts at 6, while the colors start at 0, the strings at null and circle at false.
        this.style = 6;
    }

    /**
     * Copies every field, including style and circle, into a new object with the source's itemId,
     * spans and label, so edits to the copy leave the source unchanged.
     */
    public ColorTheme(ColorTheme colorTheme) {
        super(colorTheme.itemId, colorTheme.spanX, colorTheme.spanY, colorTheme.label);
        this.style = colorTheme.style;
        this.backgroundImage = colorTheme.backgroundImage;
        this.color1 = colorTheme.color1;
        this.color2 = colorTheme.color2;
        this.color3 = colorTheme.color3;
        this.colorText = colorTheme.colorText;
        this.font = colorTheme.font;
        this.colorOther = colorTheme.colorOther;
        this.circle = colorTheme.circle;
    }
}
