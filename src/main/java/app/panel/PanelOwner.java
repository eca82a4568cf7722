package app.panel;

/**
 * The owner handed to ViewRemoveTask, told when the app list has loaded.
 */
public interface PanelOwner {
}
