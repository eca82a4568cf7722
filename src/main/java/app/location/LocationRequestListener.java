package app.location;

/**
 * Told when a location request of the widget picker has finished.
 */
public interface LocationRequestListener {
    void onComplete();
}
