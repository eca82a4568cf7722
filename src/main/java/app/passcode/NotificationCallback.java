package app.passcode;

/**
 * What a notification card hands its taps and swipes to; the group's ClearAllAction is the one in use.
 */
public interface NotificationCallback {
}
