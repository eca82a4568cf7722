package app.model3;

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

/**
 * Annotation keys and field types do not match by name, e.g. itemWidgetClock holds a CityTheme and
 * itemWidgetBattery an AvatarTheme.
 */
public final class DesktopItem
{
    @b8.b_2("x")
    public float posX;

    @b8.b_2("y")
    public float posY;

    @b8.b_2("itemWidgetClock")
    public CityTheme clockWidget;

    @b8.b_2("itemWidgetWeather")
    public PlainTheme weatherWidget;

    @b8.b_2("itemWidgetCalendar")
    public CalendarTheme calendarWidget;

    @b8.b_2("itemWidgetDayCounter")
    public ChatTheme dayCounterWidget;

    @b8.b_2("itemWidgetCountdown")
    public NoteTheme countdownWidget;

    @b8.b_2("itemWidgetPhoto")
    public PhotoList photoWidget;

    @b8.b_2("itemWidgetBattery")
    public AvatarTheme batteryWidget;

    @b8.b_2("itemWidgetSystem")
    public BackgroundTheme systemWidget;

    @b8.b_2("itemWidgetAnalog")
    public ColorTheme analogWidget;

    @b8.b_2("itemWidgetColorClock")
    public ListTheme colorClockWidget;

    @b8.b_2("itemWidgetContact")
    public ContactList contactWidget;

    /**
     * Keys ItemDataApp and ItemDataFolder begin with a capital letter, unlike the other keys.
     */
    @b8.b_2("ItemDataApp")
    public AppItem appItem;

    @b8.b_2("ItemDataFolder")
    public FolderItem folderItem;
}
