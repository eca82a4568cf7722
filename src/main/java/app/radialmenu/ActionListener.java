package app.radialmenu;

/**
 * What the floating button hands its taps to; OverlayActionHandler is the one in use.
 */
public interface ActionListener {
}
