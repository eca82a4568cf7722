/*
 * Gson-mapped settings for a widget item with a style number, a CityItem saved as itemTimeShow, a
 * background image, colors and two fonts, where secondaryFont maps to the key font1.
 */
package app.theme3;

import app.city.CityItem;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

public final class ListTheme extends WidgetItem {

    @SerializedName("style")
    public int style;

    @SerializedName("itemTimeShow")
    public CityItem timeShow;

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

    public ListTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
        // Style starts at 7; timeShow and the other fields stay null or 0 until set.
        this.style = 7;
    }

    public ListTheme(ListTheme listTheme) {
        super(listTheme.itemId, listTheme.spanX, listTheme.spanY, listTheme.label);
        this.style = listTheme.style;
        // The CityItem is shared by reference, so changing its fields through the copy also
        // changes the source theme.
        this.timeShow = listTheme.timeShow;
        this.backgroundImage = listTheme.backgroundImage;
        this.color1 = listTheme.color1;
        this.color2 = listTheme.color2;
        this.color3 = listTheme.color3;
        this.colorText = listTheme.colorText;
        this.font = listTheme.font;
        this.secondaryFont = listTheme.secondaryFont;
    }
}
