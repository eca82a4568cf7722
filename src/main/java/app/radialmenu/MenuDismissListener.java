package app.radialmenu;

/**
 * Told when the assistive menu closes; StatusOverlay.MenuDismissCallback is the one in use.
 */
public interface MenuDismissListener {
}
