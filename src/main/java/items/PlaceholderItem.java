package items;

/**
 * One icon of the day-counter icon picker.
 */
public final class PlaceholderItem {
}
