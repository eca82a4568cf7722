package launcher;

/**
 * Callback the dock reports drags and taps to.
 */
public interface DockCallback {
}
