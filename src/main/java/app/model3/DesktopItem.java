/*
 * Gson model for one placed desktop element: an x/y position, one slot per widget type, and slots
 * for an app and a folder, each under its own JSON key. Gson leaves any slot null when its key is
 * absent. Field types do not follow the key names; the clock slot holds a CityTheme and the
 * weather slot a PlainTheme, so the JSON key tells what each slot holds.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

import app.theme3.AvatarTheme;
import app.theme3.BackgroundTheme;
import app.theme3.CalendarTheme;
import app.theme3.ChatTheme;
import app.theme3.ColorTheme;
import app.theme3.ContactList;
import app.theme3.CityTheme;
import app.theme3.ListTheme;
import app.theme3.NoteTheme;
import app.theme3.PhotoList;
import app.theme3.PlainTheme;

public final class DesktopItem
{
    @SerializedName("x")
    public float posX;

    @SerializedName("y")
    public float posY;

    @SerializedName("itemWidgetClock")
    public CityTheme clockWidget;

    @SerializedName("itemWidgetWeather")
    public PlainTheme weatherWidget;

    @SerializedName("itemWidgetCalendar")
    public CalendarTheme calendarWidget;

    @SerializedName("itemWidgetDayCounter")
    public ChatTheme dayCounterWidget;

    @SerializedName("itemWidgetCountdown")
    public NoteTheme countdownWidget;

    @SerializedName("itemWidgetPhoto")
    public PhotoList photoWidget;

    @SerializedName("itemWidgetBattery")
    public AvatarTheme batteryWidget;

    @SerializedName("itemWidgetSystem")
    public BackgroundTheme systemWidget;

    @SerializedName("itemWidgetAnalog")
    public ColorTheme analogWidget;

    @SerializedName("itemWidgetColorClock")
    public ListTheme colorClockWidget;

    @SerializedName("itemWidgetContact")
    public ContactList contactWidget;

    @SerializedName("ItemDataApp")
    public AppItem appItem;

    @SerializedName("ItemDataFolder")
    public FolderItem folderItem;
}
