package app.widget8;

/**
 * Receives taps on the entries of the widget picker's lists.
 */
public interface AppClickListener {
}
