package app.listener;

/**
 * Receives the reorder drags of a widget card; the edit panel's handler is what the card's drag listener casts it to.
 */
public interface DragResultListener {
}
