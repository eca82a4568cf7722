package app.theme3;

import android.graphics.Color;

import app.data.WidgetItem;

import app.annotation.FieldKey;

public final class BackgroundTheme extends WidgetItem {

    @FieldKey("pkg")
    public String packageName;

    @FieldKey("colorBg")
    public int backgroundColor = Color.parseColor("#30111111");

    @FieldKey("showBg")
    public boolean showBackground = true;

    public BackgroundTheme(String str) {
        // Fixed id of -1 instead of the current time used elsewhere.
        super(-1L, 2, 2, str);
    }
}
