/*
 * Plain holder for a calendar event's title, description, start and end, all-day flag and color.
 * The status field is not set by the constructor and stays 0 until it is assigned.
 */
package app.calendar.model;

/**
 * One event read from the device calendar.
 */
public final class CalendarEvent {
    public String title;
    public String description;
    public long startTime;
    public long endTime;
    public int allDay;
    public int color;
    public int status;

    public CalendarEvent(String title, String description, long startTime, long endTime, int allDay, int color) {
        this.title = title;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.color = color;
    }
}
