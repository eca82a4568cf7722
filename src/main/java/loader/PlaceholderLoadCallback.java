package loader;

/**
 * Receives the icons a PlaceholderLoader read.
 */
public interface PlaceholderLoadCallback {
}
