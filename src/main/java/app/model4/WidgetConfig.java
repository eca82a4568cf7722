/*
 * Gson model of a widget's settings. Its constructors build presets told apart by type: 0 is the
 * no-arg default, 5 uses four bundled wallpapers, 1 one given image path, 2 a fixed bundled image,
 * 3 colors from a TripleValue, and 4 emojis with one color. Every preset sets widgetId and color
 * to -1.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

public final class WidgetConfig {
    @SerializedName(value = "id")
    public int widgetId;
    @SerializedName(value = "color")
    public int color;
    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "styleDate")
    public int styleDate;
    @SerializedName(value = "font")
    public String font;

    @SerializedName(value = "itemBackground")
    public ShapeConfig background;

    @SerializedName(value = "listWidget")
    public ArrayList<Integer> widgetList;

    /**
     * Builds the list of ten font file names on each call and returns one picked uniformly by
     * nextInt over its size, 0 to 9.
     */
    public final String randomFont() {
        ArrayList fonts;
        fonts = new ArrayList();
        fonts.add("font4.otf");
        fonts.add("font5.otf");
        fonts.add("font6.ttf");
        fonts.add("font7.ttf");
        fonts.add("font8.ttf");
        fonts.add("font9.otf");
        fonts.add("font10.otf");
        fonts.add("IOS_0.ttf");
        fonts.add("IOS_1.otf");
        fonts.add("IOS_2.ttf");

        int rand = new Random().nextInt(fonts.size());
        return (String) fonts.get(rand);
    }

    /**
     * The default has widgetId 0, unlike the presets' -1, and leaves styleDate 0 and background
     * null.
     */
    public WidgetConfig() {
        this.widgetId = 0;
        this.color = -1;
        this.font = "font10.otf";
        this.type = 0;
    }

    /**
     * The variant argument is not read and only selects this overload. The background gets four
     * bundled paths in order.
     */
    public WidgetConfig(int variant) {
        this.widgetId = -1;
        this.color = -1;
        this.font = "font10.otf";
        this.type = 5;
        this.background = new ShapeConfig("file:///android_asset/wallpaper/image1.jpg");
        this.background.addPath("file:///android_asset/wallpaper/image2.jpg");
        this.background.addPath("file:///android_asset/wallpaper/image3.jpg");
        this.background.addPath("file:///android_asset/wallpaper/image4.jpg");
    }

    public WidgetConfig(int styleDate, String path) {
        this.widgetId = -1;
        this.color = -1;
        this.type = 1;
        this.background = new ShapeConfig(path);
        // The font is random per instance, so two configs built from the same path can differ.
        this.font = this.randomFont();
        this.styleDate = styleDate;
    }

    /**
     * Neither argument is read; the two ints only select this overload, which fixes styleDate at
     * 5.
     */
    public WidgetConfig(int variant, int extra) {
        this.widgetId = -1;
        this.color = -1;
        this.type = 2;
        this.background = new ShapeConfig("file:///android_asset/wallpaper/im_weather.jpg");
        this.font = this.randomFont();
        this.styleDate = 5;
    }

    public WidgetConfig(TripleValue colors) {
        this.widgetId = -1;
        this.color = -1;
        this.type = 3;
        // toArray drops -1 slots, so a one-value TripleValue yields a single color.
        this.background = new ShapeConfig(colors.toArray());
        this.font = this.randomFont();
        // nextInt(6) gives a styleDate from 0 to 5.
        this.styleDate = new Random().nextInt(6);
    }

    public WidgetConfig(int emojiType, ArrayList emojis, int color) {
        this.widgetId = -1;
        this.color = -1;
        this.type = 4;
        this.background = new ShapeConfig(emojiType, emojis);
        // The background's colors become just this value, while the top-level color field stays
        // -1.
        this.background.setColors(color);
        this.font = this.randomFont();
        this.styleDate = new Random().nextInt(6);
    }
}
