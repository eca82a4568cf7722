package app.tiles;

/**
 * Receives the outcome of a screen recording started from the record tile.
 */
public interface RecordScreenResult {
    /**
     * Starts or stops a screen recording; false when it waits for the user first.
     */
    boolean toggleRecording();
}
