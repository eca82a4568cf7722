package app.icon;

/**
 * One icon of a day-counter or countdown widget, stored in the theme's icon list.
 */
public final class IconItem {
}
