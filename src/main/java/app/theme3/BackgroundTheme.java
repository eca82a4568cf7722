/*
 * Gson-mapped settings for a widget item holding a package name, a background color and a flag for
 * showing the background.
 */
package app.theme3;

import android.graphics.Color;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

public final class BackgroundTheme extends WidgetItem {

    @SerializedName("pkg")
    public String packageName;

    @SerializedName("colorBg")
    public int backgroundColor = Color.parseColor("#30111111");

    @SerializedName("showBg")
    public boolean showBackground = true;

    public BackgroundTheme(String str) {
        // The first base argument is a fixed -1 here, where the other themes pass the current
        // time.
        super(-1L, 2, 2, str);
    }
}
