/*
 * Gson-mapped settings for a widget item with a style number and four CityItem slots saved under
 * the keys t1 to t4.
 */
package app.theme3;

import app.city.CityItem;

import app.data.WidgetItem;

import com.google.gson.annotations.SerializedName;

public final class CityTheme extends WidgetItem {

    @SerializedName("style")
    public int style;

    @SerializedName("t1")
    public CityItem zone1;

    @SerializedName("t2")
    public CityItem zone2;

    @SerializedName("t3")
    public CityItem zone3;

    @SerializedName("t4")
    public CityItem zone4;

    public CityTheme(String str) {
        super(System.currentTimeMillis(), 2, 2, str);
        // A new item starts with style 0 and four preset cities, so it shows four entries before
        // any are chosen; the strings include IANA zone IDs such as Europe/Paris.
        this.style = 0;
        this.zone1 = new CityItem("VNM", "Viet Nam", "Asia/Ho_Chi_Minh", "+0700", "Ha Noi");
        this.zone2 = new CityItem("FRA", "France", "Europe/Paris", "+0100", "Paris");
        this.zone3 = new CityItem("USA", "United States", "America/New_York", "-0400", "New York");
        this.zone4 = new CityItem("GBR", "United Kingdom", "Europe/London", "+0000", "London");
    }
}
