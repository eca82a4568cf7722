package app.preview2;

/**
 * Receives the widget chosen in an add-widget panel.
 */
public interface ActionHost {
}
